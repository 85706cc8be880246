/*
 * Runs an upload on a thread pool: UploadIt queues the instance, and run tries the attachment step
 * up to three times before uploading and checking the main body. Each outcome reaches the
 * listener, with Ex set on failure. Subclasses supply the attachment, body and result-check steps.
 */
package evratix.um.upload.report;

import ro.AttachInfoCollection;
import ro.upload.UploadHandle;

import evratix.android.core.ThreadPools;
import evratix.framework.commonModel.Log;

public abstract class Uploader2 implements Runnable
{
    private OnUploadListener2 listener;// 上传结果监听

    public Exception Ex;

    public BaseUpLoadEntity UploadEntity;

    private boolean isSuccess = false;// 附件是否上传成功


    private Object mainResult = null;// 主对象上传返回结果

    @Override
    public void run() {
        try {
            // 附件上传
            for (int i = 0; i < 3; i++) // 最多执行三次
            {
                if (this.isSuccess) {
                    break;
                }

                // mainResult is only assigned later in UploadBody, so on a first run this passes
                // null.
                isSuccess = UploadMainImages(this.mainResult);
            }

            if (isSuccess) {
                // 主数据上传
                UploadBody();
            } else {
                this.Ex = new Exception("附件上传失败");
                OnUploadListener(UploadEnum.AttachFailed);
            }
        } catch (Exception e) {
            this.Ex = e;
            OnUploadListener(UploadEnum.MainFailed);
        }
    }

    /**
     * 上传附件，返回是否上传成功
     *
     * @throws Exception
     */
    protected abstract boolean UploadMainImages(Object t) throws Exception;

    /**
     * 主上传数据上传
     *
     * @throws Exception
     */
    protected abstract Object UploadMainBody() throws Exception;

    protected abstract boolean CheckMainBodyRetrunResult(Object obj) throws Exception;

    /**
     * 上传文件
     */
    public void UploadIt() {

        ThreadPools.add(this);

    }

    private void UploadBody() {
        try {
            // If the entity already records a main success, nothing is sent and the listener is
            // not called.
            if (this.UploadEntity.IsMainUploadedSuccess == false) {
                this.mainResult = this.UploadMainBody();

                if (this.CheckMainBodyRetrunResult(this.mainResult)) {
                    this.UploadEntity.IsMainUploadedSuccess = true;

                    OnUploadListener(UploadEnum.Succeed);

                } else {

                    this.Ex = new Exception("上传失败");

                    OnUploadListener(UploadEnum.MainFailed);
                }
            }
        }
        catch (Exception e) {
            this.Ex = e;
            OnUploadListener(UploadEnum.MainFailed);
        }
    }

    public void setOnUploadListener(OnUploadListener2 listener) {
        this.listener = listener;
    }

    /**
     * The listener is optional; with none set, outcomes are dropped.
     */
    private void OnUploadListener(UploadEnum UploadEnum) {
        if (listener != null) {
            this.listener.notify(UploadEnum, Uploader2.this);
        }
    }

    /**
     * 上传文件集合
     */
    public boolean upload(AttachInfoCollection list) {
        boolean result = false;
        try {

            // Any exception is logged and turned into false, so callers see only a boolean.
            result = UploadHandle.UploadCore(list);

        } catch (Exception ex) {
            result = false;
            Log.value.write(ex);
        }


        return result;
    }

}
