/*
 * Handover reply with no payload of its own; it also provides one shared errorVal instance,
 * prepared when the class loads.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 交接返回对象 只做请求成功 和 失败用
 * 
 */
@RemoteClassAlias("RO.MutualHandsRes")
public class MutualHandsRes extends BaseRes {
	
	/**
	 * Shared instance, passed to setNullValueError during static initialization before any caller
	 * can reach it.
	 */
	public final static MutualHandsRes errorVal = new MutualHandsRes();
	static
	{
		setNullValueError(errorVal);
	}
	
        @Override
        public void readData(IObjectBinaryReader reader) {

        }

        @Override
        public void writeData(IObjectBinaryWriter writer) {

        }

}
