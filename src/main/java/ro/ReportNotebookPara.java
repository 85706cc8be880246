/*
 * Wraps a single NotebookInfo object, written with writeObject and read back by casting whatever
 * readObject returns.
 */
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
		
		// A failed read is passed on to the caller as an unchecked exception.
		try{
			// If the decoded object is of another type, the cast fails and surfaces as the wrapped
			// RuntimeException.
			noteBook = (NotebookInfo)reader.readObject();
		}catch(Exception e){
			throw new RuntimeException("Failed to read notebook", e);
		}
		
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeObject(noteBook);
	}
}
