/*
 * Hosts a web page in an SX5WebView and bridges it to native code in both directions. The page
 * calls the object registered under "AndroidJs" to open dialogs, preview media, copy text, pick
 * pictures, log out or reach hooks that subclasses override. Native code answers by running
 * scripts such as setToken, receiveMsg, onTabChanged and setUploadImage through evaluateJavascript
 * on the main thread. initWebView must run before any bridge call, and before returnPic, which
 * uses the stored mWebView. Picking a picture runs choosePic, then onChoosePic, takePicture,
 * AvatarClipActivity, onActivityResult and returnPic, and the two error dialogs share the
 * isErrorShowing flag.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.clip.AvatarClipActivity
import cn.belmeria.android.base.clip.BottomCheckPictureDialog
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.dialog.DismissListener
import cn.belmeria.android.base.kt.BaseSwipeKtFragmentAdv
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.net.bean.LocalTokenCache
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.android.base.widget.SX5WebView
import cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding
import cn.belmeria.app.life.edu.teacher.event.NotifyDataForH5
import cn.belmeria.app.life.edu.teacher.ui.DocPreviewActivity
import cn.belmeria.app.life.edu.teacher.ui.FullWebActivity
import cn.belmeria.app.life.edu.teacher.ui.FullWebWithTitleActivity
import cn.belmeria.app.life.edu.teacher.ui.GalleryActivity
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity
import cn.belmeria.app.life.edu.teacher.ui.PhotoWallActivity
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil
import com.alibaba.fastjson.JSON
import com.tencent.smtt.sdk.ValueCallback
import io.reactivex.functions.Consumer
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Generic over the page's data binding and view model; the open no-op methods below are the hooks
 * that subclasses override to handle bridge calls.
 */
abstract class BaseWebFragment<T : ViewDataBinding, V : BaseViewModel> :
    BaseSwipeKtFragmentAdv<T, V>() {

    var hasLoaded = false
    private var mAvatarGridDialog: AlertDialog? = null
    /**
     * Request code that links the startActivityForResult call in takePicture to the check in
     * onActivityResult; both places must use this same value.
     */
    private val requestCodeClip = 1
    /**
     * Set by takePicture to the chosen source, 1 for camera and 2 for album, once permissions are
     * granted.
     */
    private var mOptionType = 0

    /**
     * Kept by initWebView so that returnPic can reach the page after an activity result; while it
     * is null, returnPic sends nothing.
     */
    private var mWebView: SX5WebView? = null

    fun initWebView(webView: SX5WebView) {
        mWebView = webView
        // 添加JavaScript接口
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun choosePic() {
                // The picture source dialog is a view, so it is built inside a main-thread
                // coroutine.
                lifecycleScope.launch(Dispatchers.Main) {
                    onChoosePic()
                }
            }

            @JavascriptInterface
            fun disableNavBarState(disable: Boolean) {
                lifecycleScope.launch(Dispatchers.Main) {
                    onDisableNavBarState(disable)
                }
            }

            /**
             * 启动主动更新消息
             */
            @JavascriptInterface
            fun notifyDataChanged() {
                // Posts the event straight from the bridge thread with no hop to the main thread.
                notifyH5ByUser()
            }

            @JavascriptInterface
            fun h5PhotoWall() {
                // Starts PhotoWallActivity directly from the bridge thread, with no coroutine.
                launchActivity(PhotoWallActivity::class.java)
            }

            /**
             * 获取Native用户信息
             */
            @JavascriptInterface
            fun h5GetUserInfo(): String {
                // Each missing account value becomes an empty string. For example, a null portrait
                // URL is serialized as "portraitUrl":"" and not dropped, so the page always sees
                // all three fields.
                val userInfo = H5UserInfo()
                userInfo.userName = SAccountUtil.getName() ?: ""
                userInfo.schoolName = SAccountUtil.getSchoolName() ?: ""
                userInfo.portraitUrl = SAccountUtil.getPortraitUrl() ?: ""
                // The JSON text is returned to the calling script synchronously.
                return JSON.toJSONString(userInfo)
            }

            @JavascriptInterface
            fun h5RequestAudioPermission() {
                // requestAudioPermission moves to the main thread by itself.
                requestAudioPermission()
            }

            /**
             * 教学资料预览
             * @param url String
             */
            @JavascriptInterface
            fun h5PreviewDoc(url: String) {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the page calls this.
                DocPreviewActivity.launch(requireContext(), url)
            }

            /**
             * H5媒体预览。主要是图片查看以及音视频播放，其它类型作为网页打开。
             * @param type Int 1-图片预览；2-音频播放；3-视频播放。
             * @param url String
             */
            @JavascriptInterface
            fun h5MediaPreview(type: Int, url: String) {
                previewMedia(type, url)
            }

            @JavascriptInterface
            fun h5ReLogin() {
                // Passing true skips the confirmation dialog and logs out at once.
                showLogoutConfirmDialog(true)
            }

            @JavascriptInterface
            fun h5FinishClass() {
                // Bridge methods run on a background thread; the dialogs that this one and those
                // below lead to need the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    onFinishClass()
                }
            }

            @JavascriptInterface
            fun h5ExitSync() {
                lifecycleScope.launch(Dispatchers.Main) {
                    onExitSync()
                }
            }

            @JavascriptInterface
            fun h5SendMessage(msg: String, cid: String) {
                // This hook and the ones for camera, sync code and PPT are called on the bridge
                // thread, so an override that touches views must switch threads itself.
                onSendMessage(msg, cid)
            }

            @JavascriptInterface
            fun h5OpenCamera() {
                onOpenCamera()
            }

            @JavascriptInterface
            fun h5Logout() {
                lifecycleScope.launch(Dispatchers.Main) {
                    showLogoutConfirmDialog()
                }
            }

            @JavascriptInterface
            fun h5InputSyncCode() {
                showSyncCodeInputDialog()
            }

            @JavascriptInterface
            fun h5PPTPage(page: Int) {
                onPPTPage(page)
            }

            /**
             * PPT上一页
             */
            @JavascriptInterface
            fun h5PPTPagePre() {
                onPPTPagePre()
            }

            /**
             * PPT下一页
             */
            @JavascriptInterface
            fun h5PPTPageNext() {
                onPPTPageNext()
            }

            @JavascriptInterface
            fun h5Close() {
                // Closes the whole host activity, not just this fragment.
                requireActivity().finish()
            }

            @JavascriptInterface
            fun h5ShowMessage(msg: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showMessage(msg)
                }
            }

            /**
             * 显示错误信息。仅显示提示信息，无其它操作，不含重新连接之类
             * @param msg String
             */
            @JavascriptInterface
            fun h5ShowError(msg: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Nothing is shown if an error dialog is already open, because of
                    // isErrorShowing.
                    showErrorDialog(msg)
                }
            }

            @JavascriptInterface
            fun h5StartClass(url: String) {
                onStartClass(url)
            }

            @JavascriptInterface
            fun h5FullWeb(url: String) {
                JLogUtil.d("开始上课，根据H5传来的url，打开全屏WebView url = $url")
                // The default withTitle=false opens FullWebActivity.
                onFullWeb(url)
            }

            /**
             * 将内容拷贝到剪贴板上。
             * @param content String
             */
            @JavascriptInterface
            fun h5Copy(content: String) {
                onCopyContent(content)
            }

            /**
             * 获取Token
             */
            @JavascriptInterface
            fun h5GetToken() {
                JLogUtil.d("h5GetToken called")
                lifecycleScope.launch(Dispatchers.Main) {
                    // The token is not returned to the caller; it is pushed back by calling the
                    // page's setToken function, so the page receives it asynchronously.
                    val script = "javascript:setToken('${LocalTokenCache.getLocalCacheToken()}')"
                    webView.evaluateJavascript(script, object : ValueCallback<String> {
                        override fun onReceiveValue(returnMsg: String?) {
                            // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                            JLogUtil.d("javascript:setToken!!!!!!!!!: $returnMsg")
                        }
                    })
                }
            }
        }, "AndroidJs")
    }

    /**
     * 其他页面主动加载
     */
    open fun loadByUser(force: Boolean) {

    }

    /**
     * Default no-op hooks; the bridge calls them and subclasses give them behaviour.
     */
    open fun onStartClass(url: String) {

    }

    /**
     * 在HomeActivity中设置导航栏是否可用
     */
    fun onDisableNavBarState(disable: Boolean) {
        // Only a HomeActivity host reacts; on any other host the call is ignored.
        val activity = requireActivity()
        if (activity is HomeActivity) activity.disableNavBarState(disable)
    }

    open fun onExitSync() {

    }

    open fun onSendMessage(msg: String, cid: String) {

    }

    open fun onOpenCamera() {

    }

    open fun showSyncCodeInputDialog() {

    }

    open fun onFinishClass() {

    }

    /**
     * Each event carries a fresh random UUID, so two notifications are never equal. Because the
     * post is sticky, EventBus keeps the latest one for subscribers that register later.
     */
    fun notifyH5ByUser() {
        EventBus.getDefault().postSticky(
            NotifyDataForH5(UUID.randomUUID().toString())
        )
    }

    open fun onPPTPage(page: Int) {

    }

    /**
     * PPT上一页
     */
    open fun onPPTPagePre() {

    }

    /**
     * PPT下一页
     */
    open fun onPPTPageNext() {

    }

    /**
     * Tells the page which tab is active; evaluateJavascript runs inside a main-thread coroutine.
     */
    fun onTabChanged(index: Int, webView: SX5WebView) {
        lifecycleScope.launch(Dispatchers.Main) {
            val script = "javascript:onTabChanged($index)"
            webView.evaluateJavascript(script, object : ValueCallback<String> {
                override fun onReceiveValue(returnMsg: String?) {
                    // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                    JLogUtil.d("$script!!!!!!!!!: $returnMsg")
                }
            })
        }
    }

    fun notifyUpdateAvatar(webView: SX5WebView) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The fragment is named with this@BaseWebFragment because inside launch, this is the
            // CoroutineScope. The page function is chosen by subclass, and any other subclass
            // sends nothing.
            if (this@BaseWebFragment is TeachingDataFragment) {
                val script = "javascript:updateTeachAvatar('${SAccountUtil.getPortraitUrl()}')"
                webView.evaluateJavascript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(returnMsg: String?) {
                        // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                        JLogUtil.d("$script!!!!!!!!!: $returnMsg")
                    }
                })
            } else if (this@BaseWebFragment is CustomX5WebFragment) {
                val script = "javascript:updateHomeAvatar('${SAccountUtil.getPortraitUrl()}')"
                webView.evaluateJavascript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(returnMsg: String?) {
                        // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                        JLogUtil.d("$script!!!!!!!!!: $returnMsg")
                    }
                })
            }
        }
    }

    /**
     * Updated only in onHiddenChanged, so it stays false until the fragment has been hidden or
     * shown through a transaction.
     */
    var visibleToUser = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibleToUser = !hidden
    }

    fun forwardMsg(webView: SX5WebView, msg: String?) {
        JLogUtil.logMQTT_I("forwardMsg called with msg = [$msg]")
        // Null or empty messages are dropped before any coroutine is launched.
        if (msg.isNullOrEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            // The message is escaped because it is placed inside a single-quoted JS string
            // literal.
            val script = "javascript:receiveMsg('${escapeJs(msg)}')"
            webView.evaluateJavascript(script, object : ValueCallback<String> {
                override fun onReceiveValue(returnMsg: String?) {
                    // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                    JLogUtil.logMQTT_I("$script!!!!!!!!!: $returnMsg")
                }
            })
        }
    }

    /**
     * 转义为JS单引号字符串中可安全使用的内容
     */
    private fun escapeJs(value: String): String {
        // Backslashes are replaced first; if quotes were escaped first, the backslashes they add
        // would be doubled again. Traced in the right order, a'b becomes a\'b and a\b becomes
        // a\\b; with quotes first, a'b would end as a\\'b and close the string early.
        return value.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
    }

    fun previewMedia(type: Int, url: String) {
        // Type 1 opens the gallery, 2 plays audio, 3 plays video and any other value falls through
        // to openWebSite.
        when (type) {
            1 -> {
                val intent = Intent(requireContext(), GalleryActivity::class.java)
                intent.putExtra(GalleryActivity.POSITION, 0)
                // The gallery gets a one-item list and starts at index 0.
                intent.putExtra(GalleryActivity.PIC_LIST, arrayListOf(url))
                startActivity(intent)
            }
            2 -> JZVDPlayerActivity.launch(requireContext(), url, "音频预览", true)
            3 -> JZVDPlayerActivity.launch(requireContext(), url)
            else -> openWebSite(url)
        }
    }

    private fun openWebSite(url: String) {
        var newUrl = url
        if (!newUrl.startsWith("http")) {
            newUrl = "http://$newUrl"
        }
        try {
            // Works as a format check: the URL constructor throws MalformedURLException for bad
            // input, and openConnection only builds a URLConnection without sending a request.
            URL(newUrl).openConnection()
            onFullWeb(newUrl, true)
        } catch (ex: Exception) {
            // When the first attempt throws, the https form is tried next, and a toast-style
            // message is shown only if that also throws.
            if (!newUrl.startsWith("https")) {
                newUrl = "https://$newUrl"
            }
            try {
                URL(newUrl).openConnection()
                onFullWeb(newUrl, true)
            } catch (ex: Exception) {
                showMessage("未知资源类型，无法查看。")
            }
        }
    }

    internal fun requestAudioPermission() {
        // Only a denial is acted on, with a toast; a grant passes silently.
        lifecycleScope.launch(Dispatchers.Main) {
            rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (!granted) {
                            showToast("授权录音失败，部分功能可能会出现异常。")
                        }
                    }
                })
        }
    }

    /**
     * Shared by both error dialogs and cleared in their dismiss listeners, so a second error
     * arriving while one is open is dropped and not queued.
     */
    var isErrorShowing = false
    fun showErrorDialog(msg: String) {
        if (isErrorShowing) return
        isErrorShowing = true
        CustomErrorDialog().title("连接失败")
                .msg(msg).addOnDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        isErrorShowing = false
                    }
                }).show(requireActivity())
        // The loading indicator is hidden after the dialog is shown, so the two are never on
        // screen together.
        hideLoading()
    }

    /**
     * 展示错误信息，提供可以进行重试及取消动作。
     * @param msg String
     * @param confirmListener View.OnClickListener?
     * @param cancelListener View.OnClickListener?
     */
    fun showErrorDialogWithRetry(
        msg: String,
        confirmListener: View.OnClickListener?,
        cancelListener: View.OnClickListener?
    ) {
        if (isErrorShowing) return
        isErrorShowing = true
        // hideClose leaves only the "重连" and "退出同步" buttons, so the user must choose one; either
        // listener may be null.
        CustomErrorDialog().title("连接失败")
                .msg(msg).hideClose().showBtn("重连").showCancelBtn("退出同步")
                .addConfirmListener(confirmListener)
                .addCancelListener(cancelListener).addOnDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        isErrorShowing = false
                    }
                }).show(requireActivity())
        hideLoading()
    }

    internal fun showLogoutConfirmDialog(reLogin: Boolean = false) {
        if (reLogin) {
            doLogout()
            return
        }
        val param = CustomDialogHelper.DialogParam()
        param.setMessage("您确定要退出登录吗?")
        param.setTitle("退出登录")
        CustomDialogHelper.showCustomConfirmDialog(
            requireActivity(),
            param,
            object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    doLogout()
                }

                // Cancelling only closes the dialog.
                override fun onCancel() {

                }
            })
    }

    /**
     * Account data and the stored OSS info are cleared first. LoginActivity is started before
     * StartClassActivity and HomeActivity are finished and killMyself runs, so there is a screen
     * left to land on.
     */
    fun doLogout() {
        //退出登录应该去做的事
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        launchActivity(LoginActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(StartClassActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(HomeActivity::class.java)
        killMyself()
    }

    internal fun onCopyContent(content: String) {
        val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (cm != null) {
            // The content is copied as plain text under the label "shareReportUrl".
            cm.setPrimaryClip(ClipData.newPlainText("shareReportUrl", content))
        }
        showToast("复制成功。")
    }

    /**
     * Both branches append the token through UrlParseUtil.addToken and pass the result under
     * KEY_H5_URL; withTitle only chooses which activity opens.
     */
    private fun onFullWeb(url: String, withTitle: Boolean = false) {
        if (withTitle) {
            val intent = Intent(requireContext(), FullWebWithTitleActivity::class.java)
            intent.putExtra("KEY_H5_URL", UrlParseUtil.addToken(url))
            requireContext().startActivity(intent)
        } else {
            val intent = Intent(requireContext(), FullWebActivity::class.java)
            intent.putExtra("KEY_H5_URL", UrlParseUtil.addToken(url))
            requireContext().startActivity(intent)
        }
    }

    fun writeData(webView: SX5WebView) {
        try {
            webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept so that hideCustomError can hide the layout later; it is null until showCustomError
     * runs.
     */
    private var includeErrorLayout: LayoutErrorViewBinding? = null

    /**
     * 显示业务加载错误，次错误为其它业务报错，如登录异常等需要回退登录的情况。与网络错误不一样。
     * @param includeErrorLayout LayoutErrorViewBinding
     * @param msg String
     */
    fun showCustomError(includeErrorLayout: LayoutErrorViewBinding, msg: String) {
        this.includeErrorLayout = includeErrorLayout
        // A message containing "重新登录", such as one asking the user to log in again, makes the
        // button read "重新登录" and log out. Any other message hides the button and leaves only a tap
        // on the layout to reload.
        val needReLogin = msg.contains("重新登录")
        includeErrorLayout.errorLayout.visibility = View.VISIBLE
        includeErrorLayout.tvErrorMsg.text = msg
        includeErrorLayout.btnRetry.text = if (needReLogin) "重新登录" else "重新加载"
        includeErrorLayout.btnRetry.visibility = if (needReLogin) View.VISIBLE else View.GONE
        includeErrorLayout.btnRetry.setOnClickListener {
            if (needReLogin) {
                doLogout()
            } else {
                this.onRefresh()
                this.hideCustomError()
            }
        }
        // A tap on the layout reloads only for non-login errors; in the re-login case only the
        // button acts.
        includeErrorLayout.errorLayout.setOnClickListener {
            if (!needReLogin) {
                this.onRefresh()
                this.hideCustomError()
            }
        }
    }

    /**
     * Does nothing if showCustomError has never run.
     */
    fun hideCustomError() {
        includeErrorLayout?.errorLayout?.visibility = View.GONE
    }

    /**
     * 是否处于上课环境中
     * @return Boolean
     */
    fun inClassEnvironment(): Boolean {
        // Checks only the activity that ActivityStackManger currently tracks as current.
        return ActivityStackManger.getInstance().currentActivity is StartClassActivity
    }

    fun onChoosePic() {
        // The dialog is subclassed here so that the camera choice maps to type 1 and the album
        // choice to type 2.
        object : BottomCheckPictureDialog(requireActivity()) {
            override fun onPhoto() {
                takePicture(1)
            }

            override fun onTakeAlbum() {
                takePicture(2)
            }
        }.show()
    }

    fun takePicture(type: Int) {
        // The three permissions give one combined result, so the clip screen opens only if all of
        // them are granted; otherwise onNeverAsk is called with the label "拍照/存储".
        rxPermissions.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(object : Consumer<Boolean> {
            override fun accept(granted: Boolean) {
                if (granted) {
                    mOptionType = type
                    val intent = Intent(activity, AvatarClipActivity::class.java)
                    intent.putExtra("KEY_EXTRA_TYPE", type)
                    intent.putExtra("KEY_CROP_OVAL", false)
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, requestCodeClip)
                } else {
                    onNeverAsk("拍照/存储")
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the clip request with RESULT_OK goes on; a cancelled or unrelated result sends
        // nothing to the page.
        if (requestCode == requestCodeClip && resultCode == Activity.RESULT_OK) {
            // The "URL" extra may be null, and it is passed to returnPic unchanged.
            returnPic(data?.getStringExtra("URL"))
        }
    }

    private fun returnPic(url: String?) {
        JLogUtil.d("setUploadImage called with url = $url")
        // The result comes back after the clip activity closes, so the script is sent from a
        // main-thread coroutine to the view stored by initWebView.
        lifecycleScope.launch(Dispatchers.Main) {
            val script = "javascript:setUploadImage('${url}')"
            //主动实现native发送数据到H5
            mWebView?.let {
                it.evaluateJavascript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(returnMsg: String?) {
                        // 如果在JS代码中主动返回了一个消息，可以在这里进行接受
                        JLogUtil.d("$script!!!!!!!!!: $returnMsg")
                    }
                })
            }
        }
    }
}
