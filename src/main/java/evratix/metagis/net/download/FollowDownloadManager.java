/*
 * Keeps resume records for part files, both in an SQLite table and in an in-memory list. Each
 * record holds a part file's absolute path, the byte length that part should reach, and a version
 * string. loadDB must run first: once per process it creates the table and loads the rows,
 * dropping any row whose file no longer exists. canUseFollowDownload checks a record against a new
 * request and drops it on a mismatch, saveFollowState updates or inserts a record, and
 * removeStateByFile deletes one. Every database call opens the database and closes it again before
 * returning, and the public methods are synchronized on the single shared instance.
 */
package evratix.metagis.net.download;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.LinkedList;

import evratix.metagis.util.LogUtil;

/**
 * 续传信息管理器
 */
public class FollowDownloadManager {
    private static final String DATABASE_NAME = "ContinueDownload.db"; // 续传信息数据库名字
    private static final String TABLE_NAME = "continue_download_state"; // 表名
    private static final int DATABASE_VERSION = 1; // 数据库版本
    private static FollowDownloadManager instance; // 实例对象
    /**
     * Guards loadDB so the table is created and the rows are read only once.
     */
    private boolean isLoad; // 是否从数据库加载过续传记录
    /**
     * Mirrors the table rows: a state enters this list only after its insert succeeded, and leaves
     * it only after its delete succeeded.
     */
    private LinkedList<FollowDownloadState> mStateList = new LinkedList<FollowDownloadState>(); // 续传状态列表
    /**
     * Created lazily in initDB, so any method that touches the database needs loadDB to have run
     * first.
     */
    private SQLiteOpenHelper mDBOperator; // 数据库操作对象
    /**
     * The order matches the column indexes 0, 1 and 2 read in loadStates.
     */
    private static final String[] COLUMN = { // 表里的字段
    "Key", "EndByte", "Version"};
    
    /**
     * Lazily created single instance, shared by all downloaders.
     */
    public static synchronized FollowDownloadManager getInstance() {
        if(instance == null)
            instance = new FollowDownloadManager();
        return instance;
    }
    
    /**
     * 通过文件获得唯一标识文件的KEY
     * @param targetFile 目标文件
     * @return 文件的标准路径
     */
    private String getKeyByFile(File targetFile) {
        // The absolute path is the key, so each record belongs to one part file location.
        return targetFile.getAbsolutePath();
    }

    /**
     * 初始化数据库
     * @param context 上下文环境
     */
    private void initDB(Context context) {
        // The helper's onCreate is empty, so the table is created here with CREATE TABLE IF NOT
        // EXISTS, which does nothing when the table already exists.
        if(mDBOperator == null)
            mDBOperator = new DatabaseOperation(context, DATABASE_NAME, null, DATABASE_VERSION);

        SQLiteDatabase db = mDBOperator.getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "ID INTEGER PRIMARY KEY,"
        + "Key VARCHAR" +  "," + "EndByte INTEGER" + "," + "Version VARCHAR"
        + ");";
        try {
            // A failure here is only printed.
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(db != null)
                db.close();
        }

    }

    /**
     * 向数据库插入一条下载状态记录
     * @param downloadState 下载状态
     * @return 操作是否成功
     */
    private boolean insertState(FollowDownloadState downloadState) {
        boolean result = true;
        SQLiteDatabase db = mDBOperator.getWritableDatabase();
        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("insert into ").append(TABLE_NAME).append(" (Key, EndByte, Version) values (?,?,?)");
            String sql = sqlBuilder.toString();
            LogUtil.i("insert sql:" + sql);
            // String.valueOf turns a null version into the text null.
            db.execSQL(sql, new Object[] {downloadState.key, downloadState.len, String.valueOf(downloadState.version)});
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.close();
            }
        }
        
        return result;
    }

    /**
     * 更新数据库中对应的下载状态记录
     * @param downloadState 下载状态
     * @return 操作是否成功
     */
    private boolean updateState(FollowDownloadState downloadState) {
        boolean result = true;
        SQLiteDatabase db = mDBOperator.getWritableDatabase();
        try {
            // Matches by key, so every row with this key is updated.
            String sql = "update " + TABLE_NAME + " set EndByte=?, Version=? where Key=?";
            db.execSQL(sql, new Object[] {downloadState.len, String.valueOf(downloadState.version), downloadState.key});
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * 载入数据库存储的下载状态信息，然后放入下载队列中
     */
    private void loadStates() {
        // Reads all rows, with no filter, order or limit.
        SQLiteDatabase db = mDBOperator.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME,
                              COLUMN,
                              null,
                              null,
                              null,
                              null, null);

            // 检索数据库
            cursor.moveToFirst();
            // Iterates by row count after moveToFirst; with zero rows the loop body never runs.
            for (int i = 0; i < cursor.getCount(); i++) {
                String key = cursor.getString(0);
                long len = cursor.getLong(1);
                String version = cursor.getString(2);
                FollowDownloadState state = new FollowDownloadState(key, len, version);
                
                // 检测对应的缓存文件是否存在，如果不存在，则删除数据库记录信息，否则添加至续传状态队列中
                if(new File(key).exists()) {
                    LogUtil.i("Filestate:" + state);
                    mStateList.add(state);
                } else {
                    // A row whose part file is gone is deleted from the table instead of being
                    // loaded.
                    removeState(state);
                }
                
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            if(db != null) {
                db.close();
            }
        }
    }

    /**
     * 移出这条下载状态记录
     * @param downloadState 下载状态
     */
    private void removeState(FollowDownloadState downloadState) {
        boolean result = removeStateFromDB(downloadState);
        if (result) {
            // The list entry is removed only if the delete succeeded, so the list and the table
            // stay in step.
            mStateList.remove(downloadState);
        }
    }

    /**
     * 从数据库中移除对应的下载状态记录
     * @param downloadState 下载状态
     * @return 操作是否成功
     */
    private boolean removeStateFromDB(FollowDownloadState downloadState) {
        boolean result = true;
        String key = downloadState.key;
        SQLiteDatabase db = mDBOperator.getWritableDatabase();
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM ").append(TABLE_NAME).append(" WHERE Key=?");
            String sql = builder.toString();
            LogUtil.i("remove sql:" + sql);
            // Deletes every row with this key.
            db.execSQL(sql, new Object[] {key});
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.close();
            }
        }

        return result;
    }
    
    /**
     * 清除该文件的下载队列中的信息，包括数据库中和列表中的
     * @param targetFile 当前文件
     */
    public synchronized void removeStateByFile(File targetFile) {
        if ((mStateList == null) || (targetFile == null)) {
            return;
        }
        String key = getKeyByFile(targetFile);
        FollowDownloadState fileState = null;
        // If the key appears more than once, the last matching entry is kept; the delete then
        // removes all rows with that key.
        for (FollowDownloadState localFollowDownloadState : mStateList){
            if (localFollowDownloadState.key.equals(key)) {
                fileState = localFollowDownloadState;
            }
        }
        if (fileState != null) {
            removeState(fileState); // 移出这条下载状态记录
        }
    }

    /**
     * 根据该缓存文件在下载队列中的信息保存该文件
     * 1、如果已经在列表中，则刷新长度与版本信息
     * 2、如果没在列表中，则新建记录信息，并写入数据库
     * @param targetFile 缓存文件
     * @param len 缓存文件的目标长度
     * @param version 文件版本
     */
    public synchronized void saveFollowState(File targetFile, long len, String version) {
        if (mStateList == null) {
            mStateList = new LinkedList<FollowDownloadState>();
        }
        String key = getKeyByFile(targetFile);

        // 检测该缓存文件是否在下载队列中
        FollowDownloadState fileState = null;
        // fileState is set to each entry and reset to null after a non-match, so after the loop it
        // is non-null only when the key was found and updated.
        for (FollowDownloadState localFileState : mStateList){
            fileState = localFileState;
            if (fileState.key.equals(key)) {
                // The in-memory entry and its stored row are both changed on this path.
                localFileState.len = len;
                localFileState.version = version;
                updateState(localFileState);
                break;
            }
            fileState = null;
        }

        if (fileState == null) {
            // A failed insert leaves the list unchanged, so the next check for this file finds no
            // record.
            fileState = new FollowDownloadState(key, len, version);
            
            // 续传信息写入数据库成功后，才放入下载队列
            boolean result = insertState(fileState);
            if(result) {
               mStateList.add(fileState); 
            }
        }
    }
    
    /**
     * 判断是否为合法的下载文件
     * @param targetFile 目标文件
     * @return 目标文件是否合法
     */
    public synchronized boolean isValidate(File targetFile) {
        // True when any record exists for the file, whatever its length or version.
        String key = getKeyByFile(targetFile);
        for (FollowDownloadState localFollowDownloadState : mStateList)
            if (localFollowDownloadState.key.equals(key)) {
                return true;
            }
        return false;
    }
    
    /**
     * Only the first call uses the context; later calls return at once.
     */
    public synchronized void loadDB(Context context) {
        if (!isLoad) {
            initDB(context);
            loadStates();
            isLoad = true;
        }
    }
    
    /**
     * 验证缓存文件是否可以续传
     * @param targetFile 当前缓存文件
     * @param version 当前文件版本
     * @param len 当前文件长度
     * @return 记录存在且版本、长度一致时返回true
     */
    public synchronized boolean canUseFollowDownload(File targetFile, String version, long len) {
        // Example: the stored record has len 333333 and version "2". Asking with version "2" and
        // len 333333 returns true. Asking with version "3" removes the record and returns false,
        // and addPartDownload then saves a new one.
        String key = getKeyByFile(targetFile);
        // 循环检查所有已下载项
        // 如果：缓存文件未被续传管理记录时，或版本、长度不一样时。返回false，不一致的记录会被移除
        FollowDownloadState localFileState = null;
        for (FollowDownloadState fileState : mStateList) {
            // Only the first entry with this key is checked.
            if (!fileState.key.equals(key)) {
                continue;
            }

            if ((fileState.version.equals(version)) && (fileState.len == len)) {
                return true;
            }
            localFileState = fileState;
            break;
        }
        if (localFileState != null) {
            removeState(localFileState);
        }
        return false;
    }
    
    /**
     * 数据库操作对象，主要用于初始化数据库，OnCreate与OnUpdate方法暂未实现。
     */
    private class DatabaseOperation extends SQLiteOpenHelper {
        /**
         * Plain pass-through; the file name and version come from the constants above.
         */
        public DatabaseOperation(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {}

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        
    }

    /**
     * 文件续传状态信息，保存该文件的续传信息。
     */
    public static class FollowDownloadState {
        /**
         * Absolute path of the part file, as built by getKeyByFile.
         */
        public String key; // 文件唯一标识
        /**
         * The length the part should reach, not the number of bytes already written.
         */
        public long len; // 续传文件块的目标长度
        public String version;// 续传文件的版本

        public FollowDownloadState(String key, long len, String version) {
            this.key = key;
            this.len = len;
            this.version = version;
        }

        @Override
        public String toString() {
            // Used for logging in loadStates.
            return "key:" + key + "len:" + len + "version:" + version;
        }
    }
}
