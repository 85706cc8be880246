/*
 * Adds no fields to BasePara. Its readData and writeData are empty, so this input parameter puts
 * no data of its own into the stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 通讯对象输入参数
 */
@RemoteClassAlias("RO.BaseInPara")
public class BaseInPara extends BasePara {
	@Override
	public void readData(IObjectBinaryReader reader) {
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
	}
}
