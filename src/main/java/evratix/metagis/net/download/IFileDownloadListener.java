package evratix.metagis.net.download;

import java.io.File;

/**
 * 文件下载监听接口，定义文件下载过程中的回调接口。<br>
 * 在文件下载过程中三种方法：<br>
 * 1、网络下载：onProgress() <br>
 * 2、下载失败：onFail() <br>
 * 3、下载完成：onFinished() 
 */
public interface IFileDownloadListener {
    /**
     * 开始下载时的回调
     */
    public void onStart();
    
    /**
     * 下载过程中进度的回调接口
     * @param progress 当前下载的长度
     * @param max 需要下载的数据长度
     */
    public void onProgress(long progress, long max);
    
    /**
     * 下载失败的回调接口
     */
    public void onFail();
    
    /**
     * 数据下载成功回调接口
     */
    public void onDataFinished();
    
    /**
     * 下载完成时的回调接口
     * @param targetFile 目标文件
     */
    public void onFinished(File targetFile);
    
    /**
     * 取消下载时的回调接口
     */
    public void onCancel();
}
