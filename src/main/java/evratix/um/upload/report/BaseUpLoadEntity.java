/*
 * Serializable upload record whose IsMainUploadedSuccess flag Uploader2 reads and sets.
 */
package evratix.um.upload.report;

import java.io.Serializable;

public abstract class BaseUpLoadEntity implements Serializable {

    public String eventTitle;
    public String fileName;
    /**
     * 对象是否上传成功
     */
    public boolean IsMainUploadedSuccess = false;
    /**
     * 缓存状态
     */
    public int CacheState = 0;
    // 上传状态
    public int SubmitState =-1;

    /**
     * Transient, so it is dropped when the entity is serialized.
     */
    public transient boolean isChecked = false;

}
