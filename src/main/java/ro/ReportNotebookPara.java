package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportNotebookPara")
public class ReportNotebookPara extends BasePara 
{
	
	public NotebookInfo noteBook;
	
	
	public ReportNotebookPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		// A failed read is swallowed with no output, and noteBook keeps its previous value, which
		// is null for a new instance.
		try{
			noteBook = (NotebookInfo)reader.readObject();
		}catch(Exception e){

		}
		
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeObject(noteBook);
	}
}
