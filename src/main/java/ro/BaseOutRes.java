/*
 * Adds nothing to BaseRes. Its empty readData and writeData put no result data of its own into the
 * stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 通讯对象输出结果
 */
@RemoteClassAlias("RO.BaseOutRes")
public class BaseOutRes extends BaseRes {
	@Override
	public void readData(IObjectBinaryReader reader) {
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
	}
}
