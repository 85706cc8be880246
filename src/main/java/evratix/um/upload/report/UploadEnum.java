/*
 * Outcomes reported to OnUploadListener2: full success, main-body failure, or attachment failure.
 */
package evratix.um.upload.report;

public enum UploadEnum
{
    Succeed,
    MainFailed,
    AttachFailed
}
