package evratix.um.cache;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import evratix.um.common.PathManager;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploaderList;
import evratix.um.upload.core.UploaderTask;

/**
 * <Description>文件序列化保存上传信息</Description>
 *
 */
public class TaskCacheManager {

    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private static String rootTask = PathManager.getTaskSucceedPath();

    private TaskCacheManager() {

    }

    /**
     * <title>clearEvent(清除队列)</title>
     */
    public static void clearEvent() {
        // Both times 0 means no filter, so every stored task file and its attachments are deleted.
        UploaderList datas = getEvent(0, 0);
        for (IUploader item : datas) {
            deleteItem((UploaderTask) item);
        }
    }

    /**
     * <title>getEvent(查询队列)</title>
     */
    public static UploaderList getEvent(long startTime, long endTime) {
        UploaderList para = new UploaderList();
        try {
            File file = new File(rootTask);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                Arrays.sort(files, new FileComparator());
                for (File file2 : files) {
                    try {
                        String fileName = file2.getAbsolutePath();
                        UploaderTask item = (UploaderTask) Serializer.readObject(fileName);
                        // Items outside the time range are still read, then skipped.
                        if (item != null && checkTime(new File(fileName), startTime, endTime)) {
                            item.path = fileName;
                            para.add(item);
                        }
                    } catch (Exception e) {
                        // Unlike the event cache, there is no retry. Any read or cast failure
                        // deletes the file at once.
                        e.printStackTrace();
                        PathManager.delete(file2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return para;
    }

    /**
     * <title>checkTime(时间验证)</title>
     * @param file 文件
     * @return 符合时间返回true
     */
    private static boolean checkTime(File file, long startTime, long endTime) {
        boolean result = false;
        if (startTime == 0 && endTime == 0) {
            result = true;

        } else {
            // The range is inclusive at both ends, in milliseconds of the file's last-modified
            // time.
            long time = file.lastModified();
            if (time >= startTime  && time <= endTime) {
                result = true;

            }
        }

        return result;
    }

    public static void deleteItem(UploaderTask item) {
        if (item != null) {
            try {
                File file = new File(item.path);
                if (file.exists()) {
                    file.delete();
                }

                // Attachments are always cleared here. This method has no flag to keep them.
                if (item.mainBody.attchs != null) {
                    item.mainBody.attchs.clearFiles();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * <title>insertEvent(添加上传队列)</title>
     * @param item 插入的对象
     */
    public static void insertEvent(IUploader item) {
        if (item != null ) {
            try {
                if (TextUtils.isEmpty(item.path)) {
                    Calendar now = Calendar.getInstance();
                    Date date = now.getTime();

                    // Names have one-second resolution; a taken name gets a numeric suffix.
                    item.path = PathManager.freePath(rootTask  + "/" + sdf.format(date));
                    
                }
                Serializer.writeObject(item, item.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }

}
