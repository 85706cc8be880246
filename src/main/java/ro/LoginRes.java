/*
 * Carries the server's answer to a login: a passport UUID, the person's identity and area, shift
 * times, a version check result, upload and GPS periods, feature flags, map service addresses, a
 * remaining sign-in count and a work grid collection. readData and writeData move these
 * twenty-seven values in one fixed order, mixing GUID, 32-bit integer, byte, boolean, UTF string
 * and one nested object. The field initializers, such as sendPeriod 120000 ms and gpsPeriod 10000
 * ms, hold only until readData, which assigns every field, replaces them.
 */
package ro;

import java.util.UUID;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 登录请求返回参数传递对象
 * 
 */
@RemoteClassAlias("RO.LoginRes")
public class LoginRes extends BaseRes {

        /**
         * 返回的通行证号码
         */
        public UUID passportId;
        /**
         * 系统中人员id
         */
        public int id;
        /**
         * 人员名称
         */
        public String name;
        /**
         * 手机
         */
        public String phoneNumber;
        /**
         * 人员类型 
         */
        public byte type;
        /**
         * 所属区县 ID
         */
        public UUID districtId;
        /**
         * 所属区县 名称
         */
        public String districtName;
        /**
         * 所属城区ID
         */
        public UUID communityId;
        /**
         * 所属街道名称
         */
        public String streetName;
        /**
         * 所属街道ID
         */
        public UUID streetId;
        /**
         * 所属城区名称
         */
        public String communityName;
        /**
         * 主网格ID
         */
        public int customWorkGridId;
        /**
         * 主网格名称
         */
        public String customWorkgridCode;
        /**
         * 班次上班时间
         */
        public int checkIn = 0;
        /**
         * 班次下班时间
         */
        public int checkOut = 0;
        /**
         * 返回“0”时表示成功 返回大于“0”时表示有新的版本
         */
        public int versionResult = 0;
        /**
         * 版本名称
         */
        public String versionName = "";
        /**
         * 发送周期 数据上传PUSH周期(毫秒)
         */
        public int sendPeriod = 120000;
        /**
         * GPS卫星信息采集周期(毫秒)
         */
        public int gpsPeriod = 10000;
        /**
         * 部门ID
         */
        public int deptId;
        /**
         * 部门名称
         */
        public String deptName;
        /**
         * 是否检测坐标  true 通过坐标 false 不检测坐标 默认为 false
         */
        public boolean checkCoordinate = false;
		/**
		 * 是否检测附件 默认为 false
		 */
		public boolean checkAttachs = false;
        /**
         * 地图服务
         */
        public String mapInfoUrl = "http://203.0.113.10/MapService/Handlers/GetMapInfo.aspx";
        /**
         * 图片服务
         */
        public String tileImageUrl = "http://203.0.113.10/MapService/Handlers/PDAPublishHostImage.aspx";
        
        /**
         * 多次签到剩余
         */
        public int checkCountLeft = 4;
        
        /**
         * Starts as an empty collection, but readData replaces it with the object taken from the
         * stream instead of adding to it.
         */
        public WorkGirdCollection workGrids = new WorkGirdCollection();
        
        @Override
        public void readData(IObjectBinaryReader reader) {
        	// If any read throws, the trace is printed and the failure is rethrown, so a partly
        	// read object is never returned as if it were complete.
        	try {
                this.passportId = reader.readGuid();
                this.id = reader.readInt32();
                this.name = reader.readUTF();
                this.phoneNumber = reader.readUTF();
                this.type = reader.readByte();
                this.districtId = reader.readGuid();
                this.districtName = reader.readUTF();
                // The stream order here is communityId, streetName, streetId, communityName,
                // interleaving ids and names across the two areas. writeData uses the same order,
                // so any change has to be made in both methods.
                this.communityId = reader.readGuid();
                this.streetName = reader.readUTF();
                this.streetId = reader.readGuid();
                this.communityName = reader.readUTF();
                this.customWorkGridId = reader.readInt32();
                this.customWorkgridCode = reader.readUTF();
                this.checkIn = reader.readInt32();
                this.checkOut = reader.readInt32();
                // Taken as sent, with no range check. Any value above 0 overwrites the initial 0.
                this.versionResult = reader.readInt32();
                this.versionName = reader.readUTF();
                // The server's values replace the 120000 and 10000 millisecond defaults, even when
                // the stream carries 0.
                this.sendPeriod = reader.readInt32();
                this.gpsPeriod = reader.readInt32();
                this.deptId = reader.readInt32();
                this.deptName = reader.readUTF();
                this.checkCoordinate = reader.readBoolean();
                this.checkAttachs = reader.readBoolean();
                this.mapInfoUrl = reader.readUTF();
                this.tileImageUrl = reader.readUTF();
                this.checkCountLeft = reader.readInt32();
                // The nested object is cast to WorkGirdCollection. If the stream yields another
                // type, the ClassCastException is caught below and wrapped like any other read
                // failure.
                this.workGrids = (WorkGirdCollection)reader.readObject();

                
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
        }

        /**
         * Writes in the same order readData reads. Unlike readData, it has no catch, so a failure
         * here propagates as thrown.
         */
        @Override
        public void writeData(IObjectBinaryWriter writer) {
                writer.writeGuid(this.passportId);
                writer.writeInt32(this.id);
                writer.writeUTF(this.name);
                writer.writeUTF(this.phoneNumber);
                writer.writeByte(this.type);
                writer.writeGuid(this.districtId);
                writer.writeUTF(this.districtName);
                writer.writeGuid(this.communityId);
                writer.writeUTF(this.streetName);
                writer.writeGuid(this.streetId);
                writer.writeUTF(this.communityName);
                writer.writeInt32(this.customWorkGridId);
                writer.writeUTF(this.customWorkgridCode);
                writer.writeInt32(this.checkIn);
                writer.writeInt32(this.checkOut);
                writer.writeInt32(this.versionResult);
                writer.writeUTF(this.versionName);
                writer.writeInt32(this.sendPeriod);
                writer.writeInt32(this.gpsPeriod);
                writer.writeInt32(this.deptId );
                writer.writeUTF(this.deptName );
                writer.writeBoolean(this.checkCoordinate);
				writer.writeBoolean(this.checkAttachs);
                writer.writeUTF(this.mapInfoUrl);
                writer.writeUTF(this.tileImageUrl);
                writer.writeInt32(this.checkCountLeft);
                // The collection goes last, written as a whole object so that readData can get it
                // back with readObject.
                writer.writeObject(this.workGrids);

        }

}
