/*
 * Shows a document in a TBS reader view, first fetching it into the app's external cache unless a
 * copy is already there. launch stores the address in the companion field and starts the screen.
 * onInit checks that address and calls startDownload. startDownload either opens the cached file
 * at once or downloads to a temporary ".downloading" name and renames it on completion.
 * addTbsReaderView then builds the reader, takes the format from the file extension, and either
 * opens the file or offers to restart the app. onDestroy stops the reader and pauses any download
 * still running.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.update.DownloadManager
import cn.belmeria.android.base.update.FileDownloadCallback
import cn.belmeria.android.base.utils.AppUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityDocPreviewBinding
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File

class DocPreviewActivity: BaseOccupyImplActivity<ActivityDocPreviewBinding, BaseViewModel>(){
    companion object{
        /**
         * Shared by every instance of this screen and read in onInit, so launch must set it before
         * the activity starts; each later launch overwrites it.
         */
        var mUrl: String = ""
        fun launch(ctx: Context, url: String = "") {
            mUrl = url
            ctx.startActivity(Intent(ctx, DocPreviewActivity::class.java))
        }
    }
    private var mTbsReaderView: TbsReaderView? = null
    /**
     * Zero means no download was started, which is the cached-file path; onDestroy relies on this
     * to skip pausing.
     */
    private var downloadId = 0

    override fun onInit() {
        if (mUrl.isEmpty()) {
            showExitMessageDialog("文档地址为空，无法预览")
            return
        }
        // Only exceptions thrown while building paths or starting the download land here; a failed
        // transfer arrives through error() instead.
        try {
            startDownload()
        } catch (e: Exception) {
            showExitMessageDialog("文档路径错误，下载失败")
        }
    }

    private fun startDownload() {
        val path = externalCacheDir?.absolutePath ?: ""
        // The cache name is the last path segment of the URL, so "a/b/report.pdf" becomes
        // "<cache>/report.pdf"; with no external cache dir the path starts at "/".
        val filePath = path + "/" + mUrl.split("/").last()
        val file = File(filePath)
        // A file under its final name exists only after an earlier completed download, because
        // partial files keep the ".downloading" suffix.
        if(file.exists()){
            openFile(file.absolutePath)
            return
        }

        // Downloading under a suffixed name keeps an unfinished file from passing the exists check
        // above on the next visit.
        downloadId = DownloadManager.singleDownload(mUrl, filePath + ".downloading",
            object : FileDownloadCallback() {
                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    // For example, 512 of 2048 bytes gives 25; an unknown total shows 0.
                    val progress = if (totalBytes > 0) (soFarBytes.toFloat() / totalBytes * 100).toInt() else 0
                    JLogUtil.logDownload("===== 正在下载，已完成 $progress% =====")
                    showLoading("正在下载，已完成 $progress%")
                }

                override fun completed(task: BaseDownloadTask?) {
                    JLogUtil.logDownload("===== 下载完成 =====")
                    hideLoading()
                    val targetPath = task?.targetFilePath
                    if (!targetPath.isNullOrEmpty()) {
                        // Stripping the suffix gives the name the cache check looks for;
                        // "<cache>/report.pdf.downloading" becomes "<cache>/report.pdf".
                        val targetFilePath = targetPath.replace(".downloading", "")
                        val sourceFile = File(targetPath)
                        val targetFile = File(targetFilePath)
                        sourceFile.renameTo(targetFile)
                        openFile(targetFile.absolutePath)
                    }

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    showExitMessageDialog("文档下载失败")
                }

            })
    }

    private fun openFile(path: String) {
        addTbsReaderView(path)
    }

    private fun parseFormat(fileName: String): String {
        // Returns the text after the last dot, e.g. "report.pdf" gives "pdf"; with no dot it is
        // empty.
        return fileName.substringAfterLast(".", "")
    }

    private fun addTbsReaderView(path: String) {
        // A TBS SDK without the reader throws here; the restart prompt below then shows.
        mTbsReaderView = try { TbsReaderView(this){
            _: Int?, _: Any?, _: Any? ->
        } } catch (e: Throwable) { null }
        // The reader goes in at index 0, beneath the other children of mainContent such as the
        // close button, and fills the parent.
        mTbsReaderView?.let { mBinding.mainContent.addView(it, 0, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
        val bundle = Bundle().apply {
            putString("filePath", path)
            putString("tempPath", getExternalFilesDir("temp")!!.absolutePath)
        }
        // Only the file's own name counts: the cache path has dots of its own.
        val extension = parseFormat(File(path).name)
        if(extension.isEmpty()){
            showExitMessageDialog("文档格式错误")
            return
        }
        // When the reader could not be built, the comparison is false and the restart prompt
        // shows, just as when preOpen rejects the extension.
        if(mTbsReaderView?.preOpen(extension, false) == true){
            mTbsReaderView!!.openFile(bundle)
        }else{
            val param = CustomDialogHelper.DialogParam("文档插件加载失败，请重新启动APP").apply {
                setPositiveBtnText("立即重启")
            }
            CustomDialogHelper.showCustomMessageDialog(this, param,object : CustomDialogHelper.NativeDialogCallback{
                override fun onConfirm() {
                    AppUtils.relaunchApp()
                }

                // Cancelling leaves the screen as it is, with no document shown.
                override fun onCancel() {

                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader so it releases the opened file, and a download still running so that
        // its callback no longer reaches this closed screen.
        mTbsReaderView?.onStop()
        if (downloadId != 0) FileDownloader.getImpl().pause(downloadId)
    }

    override fun initView() {
    }

    override fun addOnClickListener() {
        // The close button goes through normal back handling rather than calling finish directly.
        mBinding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initObserve() {
    }
}
