/*
 * Combines a part renewal request and its workflow data into one message. It writes para and then
 * wfPara as nested objects and reads them back in that order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportPartPara")
public class ReportPartPara extends BasePara 
{
	/**
	 * Both start as fresh instances, so writeData on a new object has non-null nested objects to
	 * write.
	 */
	public ReportPartRenewPara para=new ReportPartRenewPara();
	public ReportPartRenewWfPara wfPara=new ReportPartRenewWfPara();
	
	
	public ReportPartPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		para=(ReportPartRenewPara) reader.readObject();
		wfPara=(ReportPartRenewWfPara) reader.readObject();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeObject(para);
		writer.writeObject(wfPara);
	}
}
