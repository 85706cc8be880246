/*
 * Hands out three-digit, zero-padded sequence numbers that cycle from 1 to 999 and are kept in a
 * per-user file. getNumber returns the stored value, then advances it and writes it back. remove
 * steps the stored value back by one. Both use the shared static file and instance, and remove
 * relies on the file that getNumber assigned.
 */
package evratix.um.common;

import java.io.File;
import java.io.Serializable;

import evratix.um.cache.Serializer;

public class RunningNumber implements Serializable{

	private int value = 1;
	
	private static final long serialVersionUID = 1L;
	
	private static String path=PathManager.getUserPath()+"/Number.xml";
	
	private static File file=null;
	
	private static RunningNumber number=null;
	
	public static String getNumber()
	{
		String result=null;
		try
		{
			file=new File(path);
			if(!file.exists())
			{
				number=new RunningNumber();
				number.value=1;
				// With no file yet, the first call returns "001" and stores 2.
				result=String.format("%03d", number.value);
				number.value++;
				Serializer.writeObject(number, path);
			}
			else
			{
				number=(RunningNumber) Serializer.readObject(path);
				if(number!=null)
				{
					// At 999 the call returns "999" and stores 1, so the next call gives "001".
					if(number.value==999)
					{
						result=String.format("%03d", number.value);
						number.value=1;
					}
					else
					{
						result=String.format("%03d", number.value);
						number.value++;
					}
					Serializer.writeObject(number, path);
				}
			}
		}
		catch(Exception ex){}
		// If the file can't be read or anything throws, this is null.
		return result;
	}
	
	public static void remove()
	{
		try
		{
			if(file.exists())
			{
				number=(RunningNumber) Serializer.readObject(path);
				// Undoes one getNumber call; a stored 1 steps back to 999, mirroring the wrap.
				number.value = (number.value==1) ? 999 : number.value-1;
				Serializer.writeObject(number, path);
			}
		}
		catch(Exception ex){}
	}
}
