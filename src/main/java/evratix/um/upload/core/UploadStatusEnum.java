/*
 * Upload states with fixed integer codes 0 to 9 returned by value(), so a status can be stored or
 * compared by number.
 */
package evratix.um.upload.core;

import evratix.framework.system.IIntEnumValue;

public enum UploadStatusEnum implements IIntEnumValue{
/**
 * 准备上传  
 */
none(0),
/**
 * 开始上传任何(事件,任务，文件)
 */
uploading(1),
/**
 * 上传成功
 */
succeed(2),
/**
 * 上传失败
 */
failed(3),
/**
 * 上传失败body数据
 */
failedBody(4),
/**
 * 上传失败附件
 */
failedAttach(5),
/**
 * 等待中,失败上传后，截断处理
 */
timeInterval(6),
/**
 *其他
 */
other(7),
/**
 *上传body中
 */
uploadingBody(8),
/**
 *上传附件中  
 */
uploadingAttach(9);
	

	UploadStatusEnum(int aValue) {
		this.mValue = aValue;
	}

	@Override
	public final int value() {
		return this.mValue;
	}

	private final int mValue;
}
