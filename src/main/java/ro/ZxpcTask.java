/*
 * Holds one special task's name, class, time span, status and audit data, serialized field by
 * field in a fixed order, and formats its begin and end times as text. Times use the framework's
 * DateTime type on the wire and are converted to java.util.Date only for display, through one
 * shared formatter.
 */
package ro;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

/**
 * 专项本次任务
 */
@RemoteClassAlias("RO.ZxpcTask")
public class ZxpcTask implements Serializable, IBinarySerializable {
    /**
     * One formatter, created once in the static block, is shared by every instance; the pattern
     * gives minute precision with no seconds, in the default locale and time zone.
     */
    private final static SimpleDateFormat sdf;
    private static final String pattern = "yyyy-MM-dd HH:mm";

    static {
        sdf = new SimpleDateFormat(pattern);
    }

    public int id;
    public String taskName;
    public String taskDesc;
    public int taskClassID;
    public String taskClassName;
    public DateTime taskBegin;
    public DateTime taskEnd;
    /**
     * status travels as a 16-bit value and isConvert2umevt as a single byte; read and write widths
     * must match these types.
     */
    public short status;
    public byte isConvert2umevt;
    public DateTime dbCreateDate;
    public int dbCreateID;
    public DateTime dbLastUpdateDate;
    public int dbLastUpdateID;
    /**
     * 是否选中
     */
    public boolean isChecked = false;

    public ZxpcTask() {
    }

    /**
     * A failing read is logged and rethrown as an unchecked exception, so the caller does not go on
     * with a partly read task.
     */
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        try {
            id = reader.readInt32();
            taskName = reader.readUTF();
            taskDesc = reader.readUTF();


            taskClassID = reader.readInt32();
            taskClassName = reader.readUTF();

            // The four DateTime values use the reader's own date encoding and sit between integer
            // and string fields, so their positions must match writeObjectData.
            taskBegin = reader.readDateTime();
            taskEnd = reader.readDateTime();

            status = reader.readInt16();
            isConvert2umevt = reader.readByte();
            dbCreateDate = reader.readDateTime();
            dbCreateID = reader.readInt32();
            dbLastUpdateDate = reader.readDateTime();
            dbLastUpdateID = reader.readInt32();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        // isChecked is not part of the stream, so it keeps its local value through a read and is
        // never sent.
        writer.writeInt32(id);
        writer.writeUTF(taskName);
        writer.writeUTF(taskDesc);

        writer.writeInt32(taskClassID);
        writer.writeUTF(taskClassName);

        writer.writeDateTime(taskBegin);
        writer.writeDateTime(taskEnd);

        writer.writeInt16(status);
        writer.writeByte(isConvert2umevt);
        writer.writeDateTime(dbCreateDate);
        writer.writeInt32(dbCreateID);
        writer.writeDateTime(dbLastUpdateDate);
        writer.writeInt32(dbLastUpdateID);

    }

    /**
     * Both getters delegate to getDateText, so a null taskBegin or taskEnd fails there when
     * toJavaDate is called on it.
     */
    public String getBeginDate() {
        return getDateText(taskBegin);

    }

    public String getEndDate() {
        return getDateText(taskEnd);
    }

    public String getDateText(DateTime time) {
        // Converts the framework DateTime to java.util.Date and formats it as year-month-day
        // hour:minute.
        return sdf.format(time.toJavaDate());
    }

}
