/*
 * Receives the download events that DownloadManager forwards; progress, completion and error must
 * be handled, while paused, pending and warn do nothing by default.
 */
package cn.belmeria.android.base.update

import com.liulishuo.filedownloader.BaseDownloadTask

abstract class FileDownloadCallback {
    abstract fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)

    abstract fun completed(task: BaseDownloadTask?)

    abstract fun error(task: BaseDownloadTask?, e: Throwable?)

    open fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    open fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    open fun warn(task: BaseDownloadTask?) {

    }
}
