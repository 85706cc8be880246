/*
 * Represents one node of a map tree: an id, a code, a department id used on top nodes, a map id
 * and type used on leaves, a name, a parent id, a sort position and a tree id. readObjectData and
 * writeObjectData move these nine values, seven int32 and two UTF strings, in one fixed order. The
 * fields start at 0 or the empty string until a read replaces them, and toString yields just the
 * name.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 地图树节点
 * 
 */
@RemoteClassAlias("RO.MapTree")
public class MapTree implements IBinarySerializable, Serializable{

        /**
         * 同actor中的id
         */
        public int id;
        /**
         * 地图代码
         */
        public String code = "";
        /**
         * 顶级节点 部门ID
         */
        public int deptId = 0;
        /**
         * 叶子节点 地图ID
         */
        public int mapID = 0;
        /**
         * 地图类型
         */
        public int mapType = 0;
        /**
         * 地图名称
         */
        public String name = "";
        /**
         * 父节点ID
         */
        public int parentID = 0;
        /**
         * 地图顺序
         */
        public int sort = 0;
        /**
         * 树ID（递归树的Ｉｄ)
         */
        public int treeID = 0;
        
        /**
         * Fields are read in the same order writeObjectData writes them. A failed read prints the
         * trace and throws an unchecked exception.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
            	try {
	                this.id = reader.readInt32();
	                this.code = reader.readUTF();
	                this.deptId = reader.readInt32();
	                this.mapID = reader.readInt32();
	                this.mapType = reader.readInt32();
	                this.name = reader.readUTF();
	                this.parentID = reader.readInt32();
	                this.sort = reader.readInt32();
	                this.treeID = reader.readInt32();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
        }

        /**
         * code and name are written as UTF strings between the integers. A field moved here must
         * be moved in readObjectData as well, because the reader relies on position alone.
         */
        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
            writer.writeInt32(this.id);
            writer.writeUTF(this.code);
            writer.writeInt32(this.deptId);
            writer.writeInt32(this.mapID);
            writer.writeInt32(this.mapType);
            writer.writeUTF(this.name);
            writer.writeInt32(this.parentID);
            writer.writeInt32(this.sort);
            writer.writeInt32(this.treeID);
        }

        /**
         * Returns name unchanged, which is the empty string until a read or an assignment sets it.
         */
        @Override
        public String toString() {
                return this.name;
        }

}
