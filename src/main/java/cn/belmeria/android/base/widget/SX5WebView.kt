/*
 * Sets up a web view once, when it is built, and reports page events through public LiveData
 * fields that a host observes. The two-argument constructor finds a private database directory,
 * applies the settings, then sets the background and clickability. initWebViewSettings installs a
 * chrome client and a view client, and their callbacks post progress, page start, page finish,
 * load failure and activity intents. Each value is sent with postValue, so observers get it later
 * on the main thread, and several quick posts may reach them as only the latest value. The view
 * never starts an activity itself: the host must observe startActivityLiveData and launch the
 * intents it receives.
 */
package cn.belmeria.android.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData

import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.ToastUtils

import com.alibaba.fastjson.JSON
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class SX5WebView : WebView {
    private var title: String? = null
    var progressLiveData = MutableLiveData<Int>()
    var pageStartLiveData = MutableLiveData<Boolean>()
    var pageFinishLiveData = MutableLiveData<Boolean>()
    var pageLoadFailed = MutableLiveData<String?>()
    var startActivityLiveData = MutableLiveData<Intent>()
    /**
     * Path of the app-private "database" directory, which is used below as the geolocation
     * database path; it stays null when the view is built without a context.
     */
    var dir: String? = null // 网页数据库路径

    // Set up exactly as when inflated from a layout.
    constructor(context: Context?) : this(context, null)

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        if (context != null) {
            // This has to run before initWebViewSettings, which reads dir for
            // setGeolocationDatabasePath.
            dir = context.getDir("database", Context.MODE_PRIVATE).path
        }
        initWebViewSettings()
        setBackgroundColor(0xfff6f9fc.toInt())
        // Keeps the background drawable fully opaque, so the page area never shows what lies
        // behind the view.
        background.alpha = 255
        view.isClickable = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        val webSettings = settings
        // 需要注意的是WebView的Api>=21时，mediaPlayer和video是要通过
        // getSettings().setMediaPlaybackRequiresUserGesture(false)授予权限才可继续播放
        // 否则音频的情况下，虽然画面会动，但是不会出声
        webSettings.mediaPlaybackRequiresUserGesture = false

        // 缓存设置
        // 缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //support javascript
        webSettings.setJavaScriptEnabled(true)
        // JavaScript can open PopUp Window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        //support local file
        webSettings.allowFileAccess = true
        //if true,support local html to connect to server
        webSettings.setAllowFileAccessFromFileURLs(false)
        //if true ,JavaScript can  open window and browse local file
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        // Caps the application cache at 5 * 1024 * 1024 = 5,242,880 bytes, that is 5 MiB.
        webSettings.setAppCacheMaxSize((5 * 1024 * 1024).toLong())
        webSettings.savePassword = false
        webSettings.saveFormData = false
        // 自适应屏幕
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "UTF-8"


        // 加载图片
        webSettings.loadsImagesAutomatically = true

        // 地理位置
        webSettings.setGeolocationEnabled(true)
        // If dir is still null here, a null path is passed through.
        webSettings.setGeolocationDatabasePath(dir)

        // 缩放控制
        webSettings.builtInZoomControls = false
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportZoom(false)
        // Together with the three zoom settings above, pages can't be zoomed and text is fitted
        // into narrow columns.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // HTTPS/HTTP混合支持（Android 5.0 Lollipop以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With compatibility mode, an HTTPS page may still load some HTTP sub-resources.
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 优先渲染
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        isHorizontalScrollBarEnabled = false
        setVerticalScrollbarOverlay(true)
        scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
        setWebChromeClient(object : WebChromeClient() {
            // Returns a 1×1 ARGB bitmap as the video poster in place of the default one, and falls
            // back to the superclass poster if the bitmap can't be created.
            override fun getDefaultVideoPoster(): Bitmap {
                return try {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } catch (e: Exception) {
                    super.getDefaultVideoPoster()
                }
            }

            // WebChromeClient
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // newProgress runs from 0 to 100 and is posted unchanged.
                progressLiveData.postValue(newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = String.format("[%s][%s] %s", consoleMessage.lineNumber(), consoleMessage.sourceId(), consoleMessage.message())
                val messageLevel = consoleMessage.messageLevel()!!
                when (messageLevel) {
                    ConsoleMessage.MessageLevel.ERROR -> JLogUtil.e(message)
                    ConsoleMessage.MessageLevel.LOG, ConsoleMessage.MessageLevel.TIP -> JLogUtil.i(message)
                    ConsoleMessage.MessageLevel.WARNING -> JLogUtil.w(message)
                    ConsoleMessage.MessageLevel.DEBUG -> JLogUtil.d(message)
                    else -> {
                    }
                }
                // Returning false means this client has not consumed the message, so default
                // console handling still applies.
                return false
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // No dialog is shown, so the page's alert is answered at once and its script goes on.
                result?.confirm()
                return true
            }

            override fun onJsBeforeUnload(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The page's leave-page prompt is accepted without asking, so navigation away
                // always goes ahead.
                result?.confirm()
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Nobody is asked, so confirm and prompt answer as a dismissed dialog does.
                result?.cancel()
                return true
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                // A cancelled prompt gives the script no entered text.
                result?.cancel()
                return true
            }
        })
        setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                JLogUtil.i("onPageStarted() called with: url = [$url]")
                // Posts true on every start, so observers are notified for each new page even
                // though the stored value doesn't change.
                pageStartLiveData.postValue(true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                JLogUtil.w("onPageFinished() called with: url = [$url]")
                super.onPageFinished(view, url)
                // Posted after the superclass has finished its own handling.
                pageFinishLiveData.postValue(true)
            }


            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // This request-based overload only logs. pageLoadFailed is posted only from the
                // errorCode overload below.
                super.onReceivedError(view, request, error)
                // fastjson serializes the request and error objects so that all their fields
                // appear in the log.
                JLogUtil.e("onReceivedError() called with: request = [" + JSON.toJSONString(request) + "], error = [" + JSON.toJSONString(error) + "]")
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
               super.onReceivedError(view, errorCode, description, failingUrl)
                // Observers get a fixed user-facing message rather than the error code or
                // description.
                pageLoadFailed.postValue("页面加载失败，请检测网络后重试。")
            }
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load, and super is not called, so the page
                // behind a bad certificate is never shown.
                handler?.cancel()
            }


            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                JLogUtil.e("onReceivedHttpError() called with: request = [" + JSON.toJSONString(request) + "], errorResponse = [" + JSON.toJSONString(errorResponse) + "]")
                // Loading stops on an HTTP error of the page itself; a failed image or script
                // leaves the rest of the page loading.
                if (request.isForMainFrame) view.stopLoading()
            }

            // WebViewClient处理url请求
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                JLogUtil.d("shouldOverrideUrlLoading() called with: url = [$url]")
                // 其他方式打开
                if (url?.startsWith("newtab:")!!) {
                    // Strips the prefix and loads the rest here, for example "newtab:page.html"
                    // loads "page.html". replace removes every occurrence, not only the leading
                    // one.
                    view.loadUrl(url.replace("newtab:", ""))
                    return true
                }
                // 下载URL
                if (url.endsWith(".apk") || url.endsWith(".zip")
                        || url.endsWith(".rar") || url.endsWith(".exe")) {
                    ToastUtils.showLong("禁止下载")
                    return true
                }
                // 电话
                if (url.startsWith("tel:")) {
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    // The intent may be started from a non-activity context, which needs NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivityLiveData.postValue(intent)
                    return true
                }
                // 邮箱
                if (url.startsWith("mailto:")) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    // The recipient is the URL with "mailto:" removed.
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(url.replace("mailto:", "")))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "title")
                    intent.putExtra(Intent.EXTRA_TEXT, "content")
                    // Wrapped in a chooser, so the user picks the mail app.
                    startActivityLiveData.postValue(Intent.createChooser(intent, "选择邮箱"))
                    return true
                }
                // Any other URL is loaded into this view, which therefore handles it itself.
                view.loadUrl(url)
                return true
            }
        })
    }




    /**
     * Passing null to setTitle brings back the page's own title, and an empty string is returned
     * when neither title exists.
     */
    override fun getTitle(): String {
        // The title set by setTitle, else the page's own.
        return title ?: super.getTitle() ?: ""
    }

    fun setTitle(title: String?) {
        this.title = title
    }
}
