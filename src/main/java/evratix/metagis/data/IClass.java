/*
 * Members for a dataset with object IDs: its field set, OID field, OID field name and hasOID.
 */
package evratix.metagis.data;

public interface IClass extends IDataset
{
	String getOIDFieldName();

	boolean hasOID();

	IFields getFields();

	IField getOIDField();
}
