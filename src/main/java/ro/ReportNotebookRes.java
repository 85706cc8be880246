package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportNotebookRes")
public class ReportNotebookRes extends BaseRes 
{
	public long id;
	
	public NotebookInfo notebookInfo;
	
	
	public ReportNotebookRes()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		// id is read before notebookInfo. A read failure is printed and rethrown, so a reply with
		// a new id but no notebook is never taken as a success.
		try{
			id = reader.readInt64();
			
			notebookInfo = (NotebookInfo)reader.readObject();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(id);
		
		writer.writeObject(notebookInfo);
	}
}
