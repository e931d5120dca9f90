/*
 * Asks a server whether a newer app build exists, offers it in a dialog, downloads the package and
 * hands it to the system installer. attachActivity must be called first: it fixes the host
 * activity and the external cache directory used for downloads, and check does nothing without it.
 * The server reply is parsed into UpdateVersionBean and cached in lastVersionBean, so later
 * checkByUser calls reuse it instead of posting again. processCheckVersion either shows
 * CustomUpdateDialog or reports that no update exists. The dialog's start-download action leads to
 * downloadApk, whose completion renames the file and passes it through installApk to openFile.
 */
package cn.belmeria.android.base.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.dialog.CustomUpdateDialog
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.net.CustomNetConfig
import cn.belmeria.android.base.okhttp.request.CheckUpdateRequest
import cn.belmeria.android.base.utils.JLogUtil

import com.alibaba.fastjson.JSONObject
import com.liulishuo.filedownloader.BaseDownloadTask

import java.io.File

class CheckUpdateUtil {
    private var mConfirmDialog: AlertDialog? = null
    private var mActivity: BaseNormalKtActivity<*, *>? = null
    /**
     * Stays empty when no activity is attached or the activity has no external cache directory.
     */
    private var apkDirPath: String = ""
    /**
     * When true, loading, failure and up-to-date messages are shown; when false, the check runs
     * without any UI.
     */
    private var checkByUser: Boolean = false
    /**
     * The last parsed server reply; once it is set, checkByUser reuses it without a new request.
     */
    private var lastVersionBean: UpdateVersionBean? = null

    fun attachActivity(activity: BaseNormalKtActivity<*, *>?): CheckUpdateUtil {
        // Only the first non-null activity is kept, so later calls cannot replace the activity or
        // the cache path for this instance.
        if (mActivity == null) {
            mActivity = activity
            apkDirPath = activity?.getExternalCacheDir()?.getAbsolutePath() ?: ""
        }
        return this
    }

    /**
     * The default true marks a check the user started; passing false runs the same check, whether
     * cached or fresh, silently.
     */
    fun checkByUser(checkByUser: Boolean = true) {
        this.checkByUser = checkByUser
        if (null != lastVersionBean) {
            processCheckVersion(lastVersionBean!!)
        } else {
            check()
        }
    }

    /**
     * 检查版本更新
     */
    fun check() {
        // With no attached activity there is nothing to show UI on, so the check only logs and
        // stops.
        if (null == mActivity) {
            JLogUtil.e("请先关联Activity")
            return
        }
        JLogUtil.logDownload("POST-获取APP版本信息")

        //取消此次下载的请求对话框
        CustomDialogHelper.dismissDialog(mConfirmDialog)
        mConfirmDialog = null
        val request = CheckUpdateRequest(mActivity, "${CustomNetConfig.getUpdateHost()}update/check")
            .setHttpCallback(object : HttpCallbackAdapter<CheckUpdateRequest?, String>() {
                //成功处理
                override fun onResult(req: CheckUpdateRequest?, result: String) {
                    JLogUtil.logDownload("onSuccess: 版本信息：$result")
                    // Cached so that later checkByUser calls reuse this reply instead of posting
                    // again.
                    lastVersionBean = JSONObject.parseObject(result, UpdateVersionBean::class.java)
                    processCheckVersion(lastVersionBean!!)
                }

                override fun onFail(req: CheckUpdateRequest?, code: Int, msg: String?) {
                    // Failures are reported only for a user-started check, and an empty message
                    // falls back to the generic text.
                    if (checkByUser) {
                        mActivity?.showToast(if (msg.isNullOrEmpty()) "获取最新版本信息出错！" else msg)
                    }
                }

                //开始请求后处理
                override fun onStart() {
                    if (checkByUser) {
                        mActivity?.showLoading("正在检测新版本...")
                    }
                }

                //请求完成
                override fun onFinish() {
                    if (checkByUser) {
                        mActivity?.hideLoading()
                    }
                }
            })
        request.post()
    }

    /**
     * 版本检查后的处理
     * @param versionBean 版本信息Bean
     */
    private fun processCheckVersion(versionBean: UpdateVersionBean) {
        try {
            // A code of 0 or less counts as no update and, unlike the up-to-date branch below,
            // leaves hasNewVersion unchanged.
            if (versionBean.version_code > 0) {
                //有新版本
                if (versionBean.version_code > 22601) {
                    showUpdateConfirmDialogNew(versionBean)
                } else {
                    //当前版本已经是最新版本
                    hasNewVersion = false
                    if (checkByUser) {
                        mActivity?.showToast("当前已经是最新版本，无需更新！")
                    }
                }
            } else {
                //没有新版本
                if (checkByUser) {
                    mActivity?.showToast("当前已经是最新版本，无需更新！")
                }
            }
        } catch (e: Exception) {
            // Exceptions from the dialog or toasts are only printed, so a failed check never
            // reaches the caller.
            e.printStackTrace()
        }
    }

    private fun showUpdateConfirmDialogNew(versionBean: UpdateVersionBean) {
        val updateDialog = CustomUpdateDialog()
        val dialogResultLive = updateDialog.confirmLiveData
        // The observer is tied to the activity's lifecycle, and only the dialog's start-download
        // action starts the download; any other value is ignored.
        dialogResultLive.observe(mActivity as LifecycleOwner, object : Observer<String>{
            override fun onChanged(t: String?) {
                if (t == updateDialog.actionStartDownload) {
                    downloadApk(versionBean)
                }
            }
        })
        // The flag is set before the dialog shows, so it stays true even if the user dismisses the
        // dialog.
        hasNewVersion = true
        updateDialog.versionCode(versionBean.version_code)
            .title("发现新版本：${versionBean.latest}")
            .msg("更新内容：\n\n${versionBean.update_tips}")
            .forceUpdate(versionBean.force)
            .show(mActivity as Activity)
    }

    /**
     * apk下载
     */
    private fun downloadApk(versionBean: UpdateVersionBean) {
        val downloadPath = versionBean.update_url!!
        // Example: cache directory /c and code 22700 give /c/lifeEduTeacher_build_22700.apk. The
        // name depends only on the code, so a finished file from an earlier run is installed
        // directly.
        var apkPath = apkDirPath + "/" + versionBean.appName
        JLogUtil.logDownload("apkPath = $apkPath")

        //本地存在安装包，直接安装
        if (File(apkPath).exists()) {
            installApk(apkPath)
            return
        }
        mActivity?.showLoading("正在下载...")
        // The download goes to a ".downloading" name so an unfinished file never matches the final
        // name checked above.
        DownloadManager.singleDownload(downloadPath, "$apkPath.downloading", object : FileDownloadCallback() {
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                // An unknown total (0 or less) shows 0.
                val currentProgress = if (totalBytes > 0) (soFarBytes.toFloat() / totalBytes * 100).toInt() else 0
                JLogUtil.logDownload("===== 正在下载，已完成 $currentProgress% =====")
                mActivity?.showLoading("正在下载，已完成 $currentProgress%")
            }

            override fun completed(task: BaseDownloadTask?) {
                JLogUtil.logDownload("===== 下载完成 =====")
                mActivity?.hideLoading()
                val downloadedPath = task?.targetFilePath
                if (!downloadedPath.isNullOrEmpty()) {
                    // Dropping the suffix yields the name that downloadApk checks on a later
                    // attempt; installApk continues only if that file exists.
                    var newPath = downloadedPath.replace(".downloading", "")
                    File(downloadedPath).renameTo(File(newPath))
                    installApk(File(newPath).absolutePath)
                }
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                JLogUtil.logDownload("===== 下载失败 =====")
                // Also hides the downloading dialog.
                mActivity?.showMessage("安装包下载失败，请检查网络后重试。")
            }
        })
    }

    /**
     * 安装apk
     * @param apkPath apk存放路径
     */
    private fun installApk(apkPath: String) {
        // The loader is hidden here because both the cached-file path and a completed download end
        // in this method.
        mActivity?.hideLoading()
        JLogUtil.logDownload("安装文件：$apkPath")
        // An empty path or a missing file ends the install silently, with no message to the user.
        if (apkPath.isEmpty()) {
            return
        }
        val file = File(apkPath)
        if (file.exists()) {
            openFile(file)
        }
    }

    /**
     * android7.0兼容方法
     */
    private fun openFile(file: File) {
        // This authority must match the FileProvider declared for the app package, or
        // getUriForFile throws.
        val FILE_PROVIDER = mActivity!!.packageName + ".FileProvider"
        try {
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            var uri: Uri?
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file)
            } else {
                uri = FileProvider.getUriForFile(mActivity!!, FILE_PROVIDER, file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            mActivity?.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as an unmatched authority or no installer activity, is logged and
            // shown as a short install-failed toast.
            e.printStackTrace()
            JLogUtil.e(e)
            mActivity?.showToast("安装失败!")
        }
    }
}
