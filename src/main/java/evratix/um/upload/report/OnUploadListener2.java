/*
 * Callback that Uploader2 invokes with each upload outcome and with the uploader itself.
 */
package evratix.um.upload.report;

/**
 * 上传文件消息回调接口
 *
 */
public interface OnUploadListener2
{
    void notify(UploadEnum state,Uploader2 entity);
}
