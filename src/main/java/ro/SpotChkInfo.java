/*
 * Holds one spot-check record and converts it to and from the framework's binary stream under the
 * alias RO.SpotChkInfo. readObjectData and writeObjectData must visit the fields in exactly the
 * same sequence and with the same widths, because the stream carries values without field names. A
 * field added, removed or moved on one side only shifts every later value and corrupts the rest of
 * the record.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 抽查信息
 */
@RemoteClassAlias("RO.SpotChkInfo")
public class SpotChkInfo implements IBinarySerializable, Serializable {

    /**
     * The three identifiers travel as 64-bit integers, while c_is_eligible and c_db_create_id
     * travel as 32-bit integers; each read width must match the width written for the same
     * position.
     */
    public long c_id; //ID

    public long c_ob_id;//监督对象ID

    public long c_spot_chk_id;//任务ID

    public String c_summary;//抽查结果

    public Boolean c_is_notify_ob;//是否通知监督对象

    public int c_is_eligible;//是否合格：0代表不合格，1代表合格

    public String c_db_create_date;//创建时间

    public int c_db_create_id;//创建人ID

    public Boolean c_is_send;//是否上传

    public String c_name;

    public String notify_state;//是否已通知

    public String eligible_state;//是否合格

    public String c_over_date;//整改到期时间

    public String c_is_over_time;//是否超时整改

    public SpotChkInfo() {
    }

    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // A failing read is logged and passed on to the caller, since the fields may then hold a
        // mix of new and previous values.
        try {
            c_id = reader.readInt64();
            c_ob_id = reader.readInt64();
            c_spot_chk_id = reader.readInt64();
            c_summary = reader.readUTF();
            c_is_notify_ob = reader.readBoolean();
            c_is_eligible = reader.readInt32();
            c_db_create_date = reader.readUTF();
            c_db_create_id = reader.readInt32();
            c_is_send = reader.readBoolean();

            // The wire order differs from the declaration order here: notify_state and
            // eligible_state come before c_name, so reordering these reads to follow the fields
            // would break decoding.
            notify_state = reader.readUTF();
            eligible_state = reader.readUTF();
            c_name = reader.readUTF();

            // The rectification due date and overdue flag are carried as plain text, not as dates
            // or booleans, so no parsing happens on either side.
            c_over_date = reader.readUTF();
            c_is_over_time = reader.readUTF();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt64(c_id);
        writer.writeInt64(c_ob_id);
        writer.writeInt64(c_spot_chk_id);
        writer.writeUTF(c_summary);
        writer.writeBoolean(c_is_notify_ob);
        writer.writeInt32(c_is_eligible);
        writer.writeUTF(c_db_create_date);
        writer.writeInt32(c_db_create_id);
        writer.writeBoolean(c_is_send);

        // Mirrors the read sequence exactly, including c_name after eligible_state.
        writer.writeUTF(notify_state);
        writer.writeUTF(eligible_state);
        writer.writeUTF(c_name);

        writer.writeUTF(c_over_date);
        writer.writeUTF(c_is_over_time);

    }


}
