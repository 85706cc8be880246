/*
 * Callback for uploader status changes, delivered by UploadListenerManager's handler.
 */
package evratix.um.upload.core;

public interface UploadStatusListener {
	  public void notifyUploadStatus(IUploader items);
	  public int getNotifyPRI();
}
