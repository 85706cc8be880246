/*
 * Answers an attendance request with no payload of its own. Its readData and writeData are both
 * empty, so only whatever BaseRes contributes goes into the stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * RO.CheckInOutRes
 */
@RemoteClassAlias("RO.CheckInOutRes")
public class CheckInOutRes extends BaseRes{
    @Override
    public void readData(IObjectBinaryReader reader) {

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {

    }
}
