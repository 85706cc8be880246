/*
 * Empty response: neither method reads or writes anything, so a reply of this type carries no data
 * of its own.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.LeaveWordRes")
public class LeaveWordRes extends BaseRes {

    @Override
    public void readData(IObjectBinaryReader reader) {
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
    }
}
