package evratix.um.cache;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import evratix.um.app.LogManager;
import evratix.um.common.PathManager;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploaderCase;
import evratix.um.upload.core.UploaderList;

/**
 * 文件序列化保存上传信息
 *
 */
public class EventCacheManager {

    /**
     * Names have one-second resolution; when a name is already taken a numeric suffix is added,
     * so items inserted in the same second without a path keep separate files.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private static String rootCase = PathManager.getCasePath();

    private EventCacheManager() {

    }

    /**
     * <title>clearEvent(清除队列)</title>
     * @param uploadStatus 清除的状态
     */
    public static void clearEvent(UploadStatusEnum uploadStatus) {
        // Passing 0 for both times turns off the time filter, so every cached item with this
        // status is removed.
        UploaderList datas = getEvent(uploadStatus, 0, 0);
        for (IUploader item : datas) {
            if (item.uploadStatus == uploadStatus) {

                // Passing true also clears the item's attachment files, not just its cache file.
                deleteItem((UploaderCase) item, true);
            }
        }
    }

    /**
     * <title>getEvent(查询队列)</title>
     */
    public static UploaderList getEvent(UploadStatusEnum uploadStatus, long startTime, long endTime) {
        UploaderList para = new UploaderList();
        UploaderList datas = getEvent();
        for (IUploader item : datas) {
            if (item.uploadStatus == uploadStatus) {
                // The time filter uses the cache file's last-modified time in milliseconds, and
                // both ends are inclusive.
                if (checkTime(new File(item.path), startTime, endTime)) {
                    para.add(item);
                }
            }
        }
        return para;
    }

    /**
     * <title>getEvent(查询队列)</title>
     */
    public static UploaderList getEvent() {
        UploaderList para = new UploaderList();

        try {
            File file = new File(rootCase);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // The returned list follows the order set by FileComparator.
                Arrays.sort(files, new FileComparator());
                for (File file2 : files) {
                    try {
                        String fileName = file2.getAbsolutePath();
                        // A file holding some other type fails the cast and takes the same
                        // retry-then-delete path as a corrupt file.
                        UploaderCase item = (UploaderCase) Serializer.readObject(fileName);
                        if (item != null) {
                            item.path = fileName;
                            para.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogManager.writeLog(e);
                        // The file is re-read once after 100 ms. If that read also fails, the file
                        // is deleted, so its item is lost for good.
                        sleep();
                        // 稍后重试一次，仍失败则删除该文件
                        try {
                            String fileName = file2.getAbsolutePath();
                            UploaderCase item = (UploaderCase) Serializer.readObject(fileName);
                            if (item != null) {
                                item.path = fileName;
                                para.add(item);
                            }
                        } catch (Exception e2) {
                            LogManager.writeLog(e2);
                            e2.printStackTrace();
                            PathManager.delete(file2);
                        }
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
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @return 符合时间返回true
     */
    private static boolean checkTime(File file, long startTime, long endTime) {
        boolean result = false;
        // Both bounds 0 means no filter. A start of 0 with a real end means everything up to that
        // end.
        if (startTime == 0 && endTime == 0) {
            result = true;

        } else {
            long time = file.lastModified();
            if (time >= startTime && time <= endTime) {
                result = true;

            }
        }

        return result;
    }

    /**
     * The result of deleting the file is ignored. Attachments are cleared only when status is
     * true.
     */
    public static void deleteItem(UploaderCase item, boolean status) {
        if (item != null) {
            try {
                File file = new File(item.path);
                if (file.exists()) {
                    file.delete();
                }
                if (item.mainBody.attachs != null && status) {
                    item.mainBody.attachs.clearFiles();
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
        if (item != null) {
            try {
                if (TextUtils.isEmpty(item.path)) {
                    Calendar now = Calendar.getInstance();
                    Date date = now.getTime();

                    item.path = PathManager.freePath(rootCase + "/" + sdf.format(date));
                }
                // An item that already has a path is written over its existing file, so an item
                // read back from the cache is updated in place.
                Serializer.writeObject(item, item.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }

    public static void sleep() {
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
