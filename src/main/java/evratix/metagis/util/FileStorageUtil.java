/*
 * Finds the app's storage directory, preferring mounted external storage and falling back to the
 * internal files directory. It also reports free and total space, clears cached data while keeping
 * a few files, and reads and writes length-prefixed strings. Once external storage is found
 * unmounted, hasSetupSDCard stays false and later lookups skip external storage for the rest of
 * the process.
 */
package evratix.metagis.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorageUtil
{
	public static final String APP_DIR = "/metagis/";
	private static boolean hasSetupSDCard = true;

	public static void clearData(Context context)
	{
		// Clearing only proceeds when the internal files directory exists.
		File filesDir = new File(Environment.getDataDirectory(), "/data/" + context.getPackageName() + "/files");
		if (filesDir.exists())
		{
			File dataDir = new File(getAppDir(context), "/metagis/data");
			if (dataDir.exists())
			{
				String raplaceName = "v1";
				// Top-level entries are deleted except version.dat and v1; inside v1 everything is
				// deleted except mapconfig.dat and openwater.dat.
				String filenames[] = dataDir.list();
				int size = filenames.length;
				for(int i = 0;i < size;i++)
				{
					String mName = filenames[i];
					if(mName.equals("version.dat"))//第一版本文件不删除
					{
						continue;
					}
					else if(mName.equals(raplaceName))//第二版本目录，保留 mapconfig.dat 和 openwater.dat
					{
						File tempDir = new File(dataDir, raplaceName);
						
						if(!tempDir.exists())
						{
							tempDir.mkdirs();
						}
						String tempFilenames[] = tempDir.list();
						int tempSize = tempFilenames.length;
						for(int j = 0;j < tempSize; j++)
						{
							String tempName = tempFilenames[j];
							
							if (!tempName.equals("mapconfig.dat") && !tempName.equals("openwater.dat"))
							{
								File tempFile = new File(tempDir, tempName);
								tempFile.delete();
							}
						}
						continue;
					}
					File file = new File(dataDir, mName);
					file.delete();
				}
			}
		}
	}

	/**
	 * 获取应用目录
	 * @param context
	 * @return
	 */
	public static File getAppDir(Context context)
	{
		// Returns null-free: the internal location is used when external storage is unavailable.
		File file = getSDCardFileDir(APP_DIR);
		
		if (file != null)
			return file;
		
		return getMemFile(context, APP_DIR);
	}
	
	/**
	 * 获取sd卡中可用容量，内存容量
	 * @param path
	 * @return
	 */
	public static long getAvailStorage(String path)
	{
        long size = 0;
        try
        {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            int availableBlocks = statFs.getAvailableBlocks();

            // blockSize is a long, so the product does not overflow int; 4096 bytes times 1000
            // blocks gives 4096000. Any failure, such as a bad path, returns 0.
            size = blockSize * availableBlocks;
        }
        catch (Exception e) {}

        return size;
     }
	
	/**
	 * 获取指定目录下的文件
	 * @param context
	 * @param dirName
	 * @return
	 */
	public static File getMemFile(Context context, String dirName)
	{
		// Creates the files directory if needed, but the returned child is not created.
		File filesDir = new File(Environment.getDataDirectory(), "/data/" + context.getPackageName() + "/files");
		if (!filesDir.exists())
		{
			filesDir.mkdirs();
		}

		return new File(filesDir, dirName);
	}
	
	/**
	 * 获取sd卡指定目录，如果此目录不存在，则创建
	 * @param dirName
	 * @return
	 */
	public static File getSDCardFileDir(String dirName)
	{
		if (!hasSetupSDCard)
		{
			return null;
		}

		// The directory is created on demand each time storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File dir = new File(Environment.getExternalStorageDirectory(), dirName);
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			return dir;
		}

		hasSetupSDCard = false;
		return null;
	}
	
	/**
	 * 获取sd卡和内存容量
	 * @param path
	 * @return
	 */
	public static long getTotalStorge(String path)
	{
        long totalSize = 0;
        try
        {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            int totalBlocks = stat.getBlockCount();
            totalSize = blockSize * totalBlocks;
        }
        catch (Exception e){}
        return totalSize;
	}
	
	/**
	 * 从输入流读出长字符串
	 * @param dataInput
	 * @return
	 * @throws Exception
	 */
	public static String readLongString(DataInputStream dataInput) throws Exception
	{
		String result = "";
		// A four-byte big-endian length precedes the bytes, which are decoded with the platform
		// default charset; a length of zero or less yields an empty string.
		int nLen = dataInput.readInt();
		if (nLen <= 0)
			return result;
		byte buff[] = new byte[nLen];
		dataInput.readFully(buff, 0, nLen);
		result = new String(buff);
		return result;
	}
	
	/**
	 * 从输入流读出短字符串
	 * @param dataStream
	 * @return
	 * @throws Exception
	 */
	public static String readShortString(InputStream dataStream) throws Exception
	{
		String result = "";
		// A single byte gives the length, 0 to 255; end of stream returns -1, which also yields an
		// empty string.
		int len = dataStream.read();
		if (len <= 0)
			return result;
		byte[] read = new byte[len];
		new DataInputStream(dataStream).readFully(read, 0, len);
		result = new String(read);
		return result;
	}
	
	/**
	 * 向输出流写入长字符串
	 * @param dataOutput
	 * @param content
	 * @throws Exception
	 */
	public static void writeLongString(DataOutputStream dataOutput, String content) throws Exception
	{
		if (content != null && content.length() != 0)
		{
			byte[] bytes = content.getBytes();
			// Byte length, not character count, is written, so multibyte text reads back with the
			// matching reader.
			dataOutput.writeInt(bytes.length);
			dataOutput.write(bytes);
		}
		else
		{
			dataOutput.writeInt(0);
		}
	}
	
	/**
	 * 向输出流写入短字符
	 * @param dataOutput
	 * @param content
	 * @throws Exception
	 */
	public static void writeShortString(OutputStream dataOutput, String content) throws Exception
	{
		if (content != null && content.length() != 0)
		{
			byte[] bytes = content.getBytes();
			// Only the low eight bits of the length are written; a 3-byte string writes the single
			// byte 3.
			dataOutput.write(bytes.length);
			dataOutput.write(bytes);
		}
		else
		{
			dataOutput.write(0);
		}
	}
}
