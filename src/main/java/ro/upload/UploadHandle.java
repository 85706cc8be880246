package ro.upload;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import ro.AttachInfo;
import ro.AttachInfoCollection;

import evratix.framework.io.MemoryStream;
import evratix.framework.io.StreamBinaryReader;
import evratix.framework.io.StreamBinaryWriter;
import evratix.framework.udp.UdpServiceSendMonitoring;
import evratix.um.net.UmUdpService;

/**
 * 附件上传：每个本地文件作为一条 UPLOAD 消息发给服务器，
 * 消息体为 Guid id | UTF name | Int32 type | Int32 length | bytes，服务器回复收下的字节数
 */
public class UploadHandle {

	/**
	 * 全部上传成功（或没有要上传的）时为 true；已在服务器上的 http 地址跳过
	 */
	public static boolean UploadCore(AttachInfoCollection attachs) {
		if (attachs == null) {
			return true;
		}
		for (AttachInfo info : attachs) {
			if (info.uri.startsWith("http")) {
				continue;
			}
			byte[] bytes = read(new File(info.uri));
			MemoryStream ms = new MemoryStream();
			StreamBinaryWriter writer = new StreamBinaryWriter(ms);
			writer.writeGuid(info.id);
			writer.writeUTF(info.name);
			writer.writeInt32(info.type);
			writer.writeInt32(bytes.length);
			writer.writeBytes(bytes);
			UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(UmUdpService.UPLOAD, ms.toByteArray());
			monitoring.waitComplete();
			if (monitoring.state != 2) {
				return false;
			}
			StreamBinaryReader reader = new StreamBinaryReader(new MemoryStream(monitoring.callbackData, 0, monitoring.callbackData.length));
			if (reader.readInt32() != bytes.length) {
				return false;
			}
		}
		return true;
	}

	private static byte[] read(File file) {
		byte[] bytes = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
			// 不抛受检异常：IUploader.upload 直接返回 UploadCore 的结果
			throw new RuntimeException(e);
		}
		return bytes;
	}
}
