/*
 * Downloads one URL into a target file by splitting it into three byte ranges, fetching them in
 * parallel into part files in a shared cache directory, and then joining them. start launches run
 * on a new thread. run asks the server for the total length, has performPartDownload start one
 * PartDownloadTask per range, and then polls those tasks once a second to report progress and to
 * detect failure or completion. When every task is complete, the part files are joined in list
 * order into the target and then deleted. With an IFollowAdapter, part files whose stored length
 * and version still match are kept, so an interrupted download resumes from each part file's
 * current size.
 */
package evratix.metagis.net.download;

import android.content.Context;
import android.net.Proxy;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import evratix.metagis.net.NetUtil;
import evratix.metagis.util.FileStorageUtil;
import evratix.metagis.util.LogUtil;

/**
 * 文件下载器，可以从指定的文件中多线程下载大文件到指定的目录。
 */
public class FileDownloader implements Runnable {
    /**
     * Subdirectory of the app directory that holds part files; they stay there between runs, so a
     * later download can resume them.
     */
    public static final String FILE_DOWNLOAD_DIR = "file_download"; // 文件持续下载的目录
    /**
     * Number of byte ranges a file is split into, and so the number of concurrent part tasks.
     */
    private static final int THREAD_NUMBER = 3;// 分块数
    /**
     * Each request of a part task spans at most this many bytes plus one, because the Range end is
     * inclusive.
     */
    private static final long BYTES_PER_DOWNLOAD = 500 * 1024; // 每个线程每次下载字节数
    /**
     * Static, so the first constructor creates it once per process and all downloaders share it.
     */
    private static File downloadDir; // 文件下载目录
    private Context context; // 上下文环境
    private String url; // 待下载文件url地址
    private File targetFile; // 下载完成后文件路径
    /**
     * Set by cancel and cleared by start; run's polling loop stops when it becomes true.
     */
    private boolean isCancel; // 是否取消
    /**
     * Filled by run from the server before any part task starts; zero means the length could not
     * be obtained.
     */
    private long targetLen; // 下载总字节长度
    private IFileDownloadListener listener; // 文件下载监听
    /**
     * Null when the four-argument constructor is used, which makes every part download start from
     * an empty file.
     */
    private IFollowAdapter adapter; // 文件续传适配器接口
    /**
     * Tasks are added from the lowest range upward, and packageFile relies on that order when
     * joining; adding, polling and cancelling lock on this list.
     */
    private ArrayList<PartDownloadTask> partTaskList = new ArrayList<PartDownloadTask>(); // 文件块下载进程列表
    /**
     * Set by start so that later calls do not launch another thread.
     */
    private boolean isRunnning; // 是否在运行
    /**
     * Result flag of packageFile, read by run right after the call.
     */
    private boolean isPackageFailed; // 打包是否失败

    /**
     * @param context 上下文环境
     * @param url 待下载文件url地址
     * @param targetFile 下载完成后的目标文件
     * @param listener 下载过程中的监听
     */
    public FileDownloader(Context context, String url, File targetFile, IFileDownloadListener listener) {
        this.context = context;
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
        // Only the first instance creates the directory; later instances reuse it, even with
        // another context.
        if (downloadDir == null) {
            downloadDir = createFileDownloadDir(context);
        }
    }
    
    /**
     * @param context 上下文环境
     * @param url 待下载文件url地址
     * @param targetFile 下载完成后的目标文件
     * @param listener 下载过程中的监听
     * @param adapter 文件续传适配器接口
     */
    public FileDownloader(Context context, String url, File targetFile, IFileDownloadListener listener, IFollowAdapter adapter) {
        this(context, url, targetFile, listener);
        this.adapter = adapter;
        // Loads stored resume records once per process; this must happen before addPartDownload
        // asks the manager about part files.
        FollowDownloadManager.getInstance().loadDB(context);
    }
    
    /**
     * 添加文件块下载
     * @param startBytes 下载数据块起始字节位置
     * @param endBytes 下载数据块结束字节位置
     * @param partFile 数据块保存文件
     */
    private void addPartDownload(long startBytes, long endBytes, File partFile) {
        // The range is inclusive, so 0 to 333332 is 333333 bytes.
        long len = endBytes - startBytes + 1;
        boolean isNeedClean = true; // 是否删除缓存文件标记
        
        // 确保文件有效，否则删除文件，重新下载
        if(adapter != null) {
            // Only the version comes from the adapter; the record key is the part file's absolute
            // path.
            String downloadVersion = adapter.getFileVersion();
            // canUseFollowDownload also drops a record whose length or version differs, so
            // saveFollowState then writes a fresh record for the new range and version.
            isNeedClean = !FollowDownloadManager.getInstance().canUseFollowDownload(partFile, downloadVersion, len);
            if (isNeedClean) {
                FollowDownloadManager.getInstance().saveFollowState(partFile, len, downloadVersion);
            }
        }
        
        // 清空缓存目录
        if(isNeedClean) {
            // Without an adapter this always runs, so every download starts over; with a matching
            // record the existing bytes are kept and the task resumes after them.
            partFile.delete();
        }
        
        // 如果不存在文件，创建文件
        if (!partFile.exists()) {
            // A failure here is only printed; the task later opens the file for appending through
            // FileOutputStream, which creates it if it can.
            try {
                partFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PartFileInfo partFileInfo = new PartFileInfo(startBytes, endBytes, partFile);
        PartDownloadTask partTask = new PartDownloadTask();
        // The thread pool lets the three parts run at the same time instead of one after another
        // on AsyncTask's serial default executor.
        partTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, partFileInfo);
        
        // The task is added after it starts, so it may already be running when run first sees it.
        synchronized (partTaskList) {
            partTaskList.add(partTask);
        }
    }

    /**
     * 清除下载所有块文件
     */
    private void clearTemp() {
        // 删除文件
        for (PartDownloadTask task : partTaskList) {
            // The resume record goes too, so a later download to the same name cannot reuse the
            // finished parts.
            FollowDownloadManager.getInstance().removeStateByFile(task.partFile);
            task.partFile.delete();
        }
        // 删除任务队列
        partTaskList.clear();
    }

    /**
     * 关闭流，忽略关闭时的异常
     * @param closeable 待关闭的流
     */
    private static void closeQuietly(Closeable closeable) {
        // Null is accepted so finally blocks can close streams that were never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建文件下载目录
     * @param context 上下文环境
     * @return 文件下载目录
     */
    private static File createFileDownloadDir(Context context) {
        File dataDir = FileStorageUtil.getAppDir(context);
        File downloadDir = new File(dataDir, FileDownloader.FILE_DOWNLOAD_DIR);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        return downloadDir;
    }

    /**
     * 获取当前已经下载的数据长度
     * @return 当前已经下载的数据长度
     */
    private long getDownloadLen() {
        // Sums the part file sizes, including bytes kept from an earlier run, so progress can
        // start above zero.
        long downloadLen = 0;
        for (PartDownloadTask task : partTaskList) {
            File partFile = task.partFile;
            if (partFile != null) {
                downloadLen += partFile.length();
            }
        }
        return downloadLen;
    }

    /**
     * 获取下载文件长度，失败时最多重试3次
     * @return 下载文件长度
     */
    private long getFileLen() {
        // Makes three attempts, 100 ms apart. Any exception counts as one failed attempt,
        // including a response without a Content-Range header. After three failures it returns 0,
        // which run treats as failure.
        int time = 0;
        final int MAX_TIME = 3;
        long len = 0L;
        while (time < MAX_TIME) {
            try {
                len = requestFileLen();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                time++;
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ;
                }
            }
        }
        return len;
    }

    /**
     * 打包文件 将下载于本地缓存目录中的文件包装成目标文件
     */
    private void packageFile() {
        // Reset here so a flag left by an earlier call does not carry over.
        isPackageFailed = false;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // Overwrites any existing target file.
            fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[PartDownloadTask.BYTES_PER_READ];
            // Parts are appended in list order, so the bytes land in file order.
            for (PartDownloadTask task : partTaskList) {
                fis = new FileInputStream(task.partFile);
                while (true) {
                    int len = fis.read(buffer, 0, buffer.length);
                    if (len > 0) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    if (len <= 0) {
                        break;
                    }
                }
                fis.close();
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            isPackageFailed = true;
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * 执行分块下载
     * @param len 下载数据文件长度
     */
    private void performPartDownload(long len) {
        LogUtil.i("需要下载的文件长度:" + len);

        // Example: len 1000000 gives partLen 333333. This loop makes the ranges 0-333332 and
        // 333333-666665, and the last range below is 666666-999999, which takes the remainder of
        // 1.
        long partLen = len / THREAD_NUMBER; // 每块的长度
        String fileName = targetFile.getName();

        for (int i = 0; i < (THREAD_NUMBER - 1); i++) {
            File partFile = new File(downloadDir, fileName + "_part" + i); // 块文件
            long startBytes = partLen * i; // 该块起始位置
            long endBytes = startBytes + partLen - 1; // 该块结束位置
            addPartDownload(startBytes, endBytes, partFile);
        }

        // 下载最后一块
        File partFile = new File(downloadDir, fileName + "_part" + (THREAD_NUMBER - 1));
        long startBytes = partLen * (THREAD_NUMBER - 1);
        // The last part always ends at the final byte, so the remainder of the division is not
        // lost.
        long endBytes = len - 1;
        addPartDownload(startBytes, endBytes, partFile);
    }

    /**
     * 请求目标文件长度
     * @return 目标文件长度
     * @throws Exception 服务不存在，网络异常
     */
    private long requestFileLen() throws Exception {
        // 超时设置
        BasicHttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        int timeoutConnection = 15000;
        // Allows 15 s to connect and 45 s between reads; the part tasks use the same values.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 45000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        // 设置代理，设置检索信息代理
        String proxyHost = Proxy.getDefaultHost();
        // The system default proxy is used only off Wi-Fi, and only when a host is set.
        if (!NetUtil.isWifi(context) 
            && proxyHost != null 
            && proxyHost.length() > 0) {
            HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
            httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("User-Agent", "MetaGIS Mobile");
        httpGet.setHeader("Range", "bytes=1-2"); // 只请求少量字节，从Content-Range中取得文件总长度
        try {
            HttpResponse response = httpClient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // A Range request normally gets 206; 200 is also accepted.
            if (statusCode != HttpStatus.SC_OK 
                && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                throw new Exception("net error");
            }

            // 得到实体对象，通过实体对象取到内容实例
            HttpEntity httpEntity = response.getEntity();
            String sFileType = httpEntity.getContentType().getValue();
            // When the content type marks a fee page, the same request is sent once more and its
            // response is used.
            if (NetUtil.isWAPFeePage(sFileType)) { // 先收费后访问的服务器
                response = httpClient.execute(httpGet);
            }

            // Content-Range looks like bytes 1-2/1000000; the part after the slash is the total,
            // here 1000000. A total given as an asterisk makes parseLong throw, which getFileLen
            // counts as a failed attempt.
            String range = response.getHeaders("Content-Range")[0].getValue();
            long fileLen = Long.parseLong(range.split("/")[1]);
            return fileLen;
        } finally {
            // Runs on success and on every exception, releasing the connection either way.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 取消下载
     */
    public synchronized void cancel() {
        // This flag only ends run's polling loop; the part tasks are told separately below.
        isCancel = true;
        synchronized (partTaskList) {
            // 终止下载任务
            for (PartDownloadTask task : partTaskList) {
                // Called directly, this only sets the task's own flag, which its read loop checks
                // after every buffer, so each task stops at its next read; part files keep their
                // bytes for a later resume.
                task.onCancelled();
            }

            // 更新进度
            long downloadLen = getDownloadLen();
            // Progress is reported before the list is cleared, because getDownloadLen returns 0 on
            // an empty list.
            listener.onProgress(downloadLen, targetLen);
            partTaskList.clear();
        }
    }

    /**
     * 开始下载，会启动一个新线程进行下载，直到完成，包括下载到缓存目录、打包文件到目标目录。
     */
    @Override
    public void run() {
        // Blocks on the network, which is why run needs its own thread.
        targetLen = getFileLen();
        LogUtil.i("获得目标文件长度:" + targetLen);
        if (targetLen == 0) {
            listener.onFail();
            return;
        }

        // Starts all part tasks and returns without waiting for them.
        performPartDownload(targetLen); // 执行分块下载
        long downdLen = 0;

        // 等待下载完成。每隔1s查看下载状态、更新下载进度，直到所有下载进程完成
        while (true && !isCancel) {
            try {
                // State is sampled once per second; a task's state changes only in onPostExecute.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 更新进度
            synchronized (partTaskList) {
                downdLen = getDownloadLen();
            }
            // No progress is reported while nothing has been written yet.
            if (downdLen != 0) {
                listener.onProgress(downdLen, targetLen);
            }

            // Stays true only if every task is complete. An empty list, as after cancel, also
            // gives true, and the cancel check after the loop then takes over.
            boolean isFinished = true;
            synchronized (partTaskList) {
                for (PartDownloadTask task : partTaskList) {
                    // One failed part ends the whole download with onFail; the other tasks are not
                    // stopped here.
                    if (task.isException()) {
                        LogUtil.i("有任务发生异常了！");
                        listener.onFail();
                        return;
                    }

                    isFinished = isFinished && task.isComplete();
                }
            }

            if (isFinished) {
                break;
            }
        }
        LogUtil.i("退出刷新进度循环");
        // On cancel, part files and their resume records are left in place.
        if (isCancel) {
            LogUtil.i("执行取消监听的回调方法");
            listener.onCancel();
            return;
        }

        LogUtil.i("下载所有块文件完成");
        LogUtil.i("下载完成的长度:" + downdLen + "，目标长度:" + targetLen);

        // Called once all bytes are on disk, before the join starts.
        listener.onDataFinished();
        packageFile(); // 将下载文件打包为目标文件
        if (isPackageFailed) {
            listener.onFail();
            return;
        }
        listener.onFinished(targetFile);
        // Part files and their records are deleted only after the target has been written and
        // reported.
        clearTemp();
    }

    /**
     * 开始下载任务，这是一个异步方法，返回后会启动一个下载线程。
     */
    public synchronized void start() {
        // Any call after the first does nothing.
        if (!isRunnning) {
            isRunnning = true;
            isCancel = false;
            new Thread(this).start();
        }
    }

    /**
     * 文件块下载任务，用于下载一部分文件块。
     */
    private class PartDownloadTask extends AsyncTask<PartFileInfo, Void, Boolean> {
        /**
         * Also the copy buffer size used by packageFile.
         */
        private static final int BYTES_PER_READ = 1024 * 2; // 每次读入流中的字节数，2k
        private static final int STATE_EXCEPTION = 1; // 状态：抛出异常
        private static final int STATE_COMPLETE = 2; // 状态：完成
        private boolean isCanceled; // 是否取消
        private File partFile; // 该块文件
        /**
         * Zero until onPostExecute sets it to complete or exception; run polls it through
         * isComplete and isException.
         */
        private int state; // 当前状态

        /**
         * 执行下载，进行网络请求、获取文件流、读写文件等操作
         * @param url 下载地址
         * @param startBytes 下载起始位置
         * @param endBytes 下载结束位置
         * @param partFile 下载文件缓存地址
         * @throws IOException 无网络、不存在服务、下载异常、打开文件异常
         */
        private void performDownload(String url, long startBytes, long endBytes, File partFile) throws IOException {
            // Each call builds its own client and shuts it down, so every request of a part uses a
            // new client.
            BasicHttpParams httpParameters = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            int timeoutConnection = 15000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 45000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            
            // 设置检索信息代理
            String proxyHost = Proxy.getDefaultHost();
            if (!NetUtil.isWifi(context) && proxyHost != null && proxyHost.length() > 0) {
                HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
                httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            
            // 获取下载文件结果
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", "MetaGIS Mobile");
            // The Range is inclusive; for example, bytes=0-512000 asks for 512001 bytes.
            httpGet.setHeader("Range", "bytes=" + startBytes + "-" + endBytes);
            FileOutputStream fos = null;
            InputStream inputStream = null;
            try {
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    throw new IOException("net error");
                }

                // 得到实体对象，通过实体对象取到内容实例
                HttpEntity httpEntity = response.getEntity();
                String sFileType = httpEntity.getContentType().getValue();
                // If the retried request returns neither 200 nor 206, the first response's entity
                // is still the one written below.
                if (NetUtil.isWAPFeePage(sFileType)) { // 先收费后访问的服务器
                    response = httpClient.execute(httpGet);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
                        || response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
                        httpEntity = response.getEntity();
                    }
                }
                // 读取
                fos = new FileOutputStream(partFile, true);
                // The file is opened for appending, which matters because doInBackground uses the
                // file's length to work out where the next request starts.
                inputStream = httpEntity.getContent();
                byte[] buffer = new byte[BYTES_PER_READ];
                // The flag is checked before and after each write, so cancel takes effect within
                // one buffer.
                while (!isCanceled) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    fos.flush();
                    if (isCanceled) {
                        break;
                    }
                }
                fos.close();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(fos);
                httpClient.getConnectionManager().shutdown();
            }
        }

        /**
         * @return 当前下载状态是否为异常状态
         */
        private boolean isException() {
            // run checks this before isComplete, so one failed task ends the download even if the
            // others finished.
            return state == STATE_EXCEPTION;
        }

        /**
         * @return 当前下载状态是否为完成状态
         */
        private boolean isComplete() {
            return state == STATE_COMPLETE;
        }

        /**
         * 设置当前状态
         * @param state 当前下载状态
         */
        private void setState(int state) {
            this.state = state;
        }

        /**
         * 重写下载线程，在其中分段请求下载，每次请求最多约500k，直到完成目标的下载。
         */
        @Override
        protected Boolean doInBackground(PartFileInfo... partInfoArray) {
            // 获取要下载的文件区间
            long startBytes = partInfoArray[0].startBytes;
            long endBytes = partInfoArray[0].endBytes;
            // Kept on the task so cancel, getDownloadLen, packageFile and clearTemp can reach the
            // part file.
            this.partFile = partInfoArray[0].partFile;

            long len = endBytes - startBytes + 1; // 需要下载的文件长度
            LogUtil.i("当前块需要下载的字节数:" + len);

            // Each pass derives its position from the file size, so bytes kept from an earlier run
            // or written by an earlier request are not fetched again.
            while (!isCanceled) {
                long partSize = this.partFile.length();
                long left = len - partSize;
                if (left <= 0) {
                    LogUtil.i("块下载完成:块文件大小:" + partFile.length() + ",目标下载长度:" + len);
                    break;
                }
                // Example for a part 0-1199999 with an empty file: left is 1200000, which exceeds
                // 512000, so the first request is 0-512000; the file then holds 512001 bytes, and
                // the next request starts at 512001.
                long start = partSize + startBytes;
                long end = endBytes;
                if (left > BYTES_PER_DOWNLOAD) {
                    end = start + BYTES_PER_DOWNLOAD;
                }

                LogUtil.i("分配的range:" + start + "-" + end);
                try {
                    // An IOException ends this part at once as failed, with no retry; run then
                    // reports onFail.
                    performDownload(url, start, end, partFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // Reached when the part file has its full length, or when the cancel flag stops the
            // loop.
            return true;
        }

        /**
         * 重写结束操作，设置状态
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground returns.
            if (result) {
                LogUtil.i("块下载完成");
                setState(STATE_COMPLETE);
            } else {
                LogUtil.i("块下载异常");
                setState(STATE_EXCEPTION);
            }
        }

        /**
         * 重写取消操作，结束下载
         */
        @Override
        protected void onCancelled() {
            // Overrides the framework callback, but cancel in the outer class also calls it
            // directly to set the flag that the download loops poll.
            isCanceled = true;
        }
    }

    /**
     * 文件块信息
     */
    private class PartFileInfo {
        /**
         * Inclusive byte positions within the remote file.
         */
        private long startBytes; // 该块起始位置
        private long endBytes; // 该块结束位置
        private File partFile; // 该块缓存文件

        /**
         * 构造函数
         * @param startBytes 该块起始位置
         * @param endBytes 该块结束位置
         * @param partFile 该块缓存文件
         */
        private PartFileInfo(long startBytes, long endBytes, File partFile) {
            this.startBytes = startBytes;
            this.endBytes = endBytes;
            this.partFile = partFile;
        }
    }
}
