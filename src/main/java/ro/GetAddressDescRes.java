/*
 * Carries a postal address and two name-value collections as a response, converting them to and
 * from a binary stream. writeData emits the address string and then the two collections, and
 * readData consumes them in the same order, so the two methods must change together. The
 * constructor sets non-null defaults, so a new response can be written before anything is
 * assigned.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetAddressDescRes")
public class GetAddressDescRes extends BaseRes 
{
	
    public String address;     //邮政地址
    public NameValueCollection datasByBuild;  //以楼栋为中心加载的围绕的设备信息
    public NameValueCollection datasByRoad;  //以路为中心加载的围绕的路的名称
    
    public GetAddressDescRes() 
    {
        address = "";
        datasByBuild = new NameValueCollection();
        datasByRoad = new NameValueCollection();
    }

    @Override
    public void readData (IObjectBinaryReader reader) {
        // A read failure is printed and rethrown. Fields read before it keep the new values, and the rest
        // keep the constructor defaults.
        try {
            this.address = reader.readUTF ();
            // The cast requires the next serialized object to be a NameValueCollection. Any other
            // type raises ClassCastException, which the catch below wraps the same way as a stream
            // error.
            this.datasByBuild = (NameValueCollection) reader.readObject();
            this.datasByRoad = (NameValueCollection) reader.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public void writeData (IObjectBinaryWriter writer) {
            writer.writeUTF (this.address);
            writer.writeObject (this.datasByBuild);
            writer.writeObject (this.datasByRoad);
    }
    
    
}
