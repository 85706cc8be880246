/*
 * Paged, date-bounded query parameters with an optional NotebookInfo filter. writeData sends the
 * page index, page size, begin date and end date, then the NotebookInfo object, and readData
 * consumes them in the same order. Left untouched, an instance asks for page 1 of 10 rows, with
 * both dates at DateTime.MIN_VALUE and a null noteBook.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

/**
 * 获取领导批示参数
 *
 */
@RemoteClassAlias("RO.GetNotebookPara")
public class GetNotebookPara extends BasePara {
    public int pageIndex = 1;
    public int pageSize = 10;
    public DateTime beginDate = DateTime.MIN_VALUE;
    public DateTime endDate = DateTime.MIN_VALUE;

    public NotebookInfo noteBook;
    public GetNotebookPara()
    {
        noteBook = null;
    }

    public void readData(IObjectBinaryReader reader)
    {
        // Any exception is rethrown unchecked, so a partly read instance is not returned.
        try {
            pageIndex = reader.readInt32();
            pageSize = reader.readInt32();
            beginDate = reader.readDateTime();
            endDate = reader.readDateTime();
            // A stream object of another type fails this cast; the catch below turns that into the
            // same unchecked rethrow as a reader error.
            noteBook = (NotebookInfo)reader.readObject();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt32(this.pageIndex);
        writer.writeInt32(this.pageSize);
        writer.writeDateTime(this.beginDate);
        writer.writeDateTime(this.endDate);

        writer.writeObject(noteBook);
    }
}
