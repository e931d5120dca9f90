/*
 * Starts one FileDownloader task per call and forwards every listener event to an optional
 * FileDownloadCallback; with a null callback the download still runs but reports nothing. The
 * returned value is the id that start gives the task.
 */
package cn.belmeria.android.base.update

import cn.belmeria.android.base.utils.JLogUtil

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

object DownloadManager {

    /**
     * 下载单个文件
     * @param url 下载url
     * @param filePath 下载文件保存路径
     * @param callback 回调方法
     * @return 下载任务id，可用于暂停
     */
    fun singleDownload(url: String, filePath: String, callback: FileDownloadCallback?): Int {
        JLogUtil.logDownload("startDownload() called with: url = [$url], filePath = [$filePath]")

        // Allows one automatic retry on failure and sends progress events at most every 333 ms, so
        // the loading text updates about three times a second.
        return FileDownloader.getImpl().create(url)
            .setAutoRetryTimes(1)
            .setPath(filePath)
            .setCallbackProgressMinInterval(333)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    callback?.pending(task, soFarBytes, totalBytes)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    callback?.progress(task, soFarBytes, totalBytes)
                }

                override fun completed(task: BaseDownloadTask) {
                    callback?.completed(task)
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    callback?.paused(task, soFarBytes, totalBytes)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback?.error(task, e)
                }

                override fun warn(task: BaseDownloadTask) {
                    callback?.warn(task)
                }
            }).start()
    }
}
