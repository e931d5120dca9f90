/*
 * Shows a web page in an SX5WebView, with the URL and an optional title passed as intent extras by
 * launch. A null title hides the custom toolbar. Otherwise the toolbar shows the title and a back
 * button that finishes the activity. Page scripts can also close the activity through a JavaScript
 * bridge, and the web view is destroyed together with the activity.
 */
package cn.belmeria.android.base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView

import cn.belmeria.android.R
import cn.belmeria.android.base.widget.SX5WebView

import com.safframework.delegate.extras.extraDelegate
import com.zcs.autolayout.AutoLayoutActivity

class SimpleX5WebActivity : AutoLayoutActivity() {
    private var x5Web: SX5WebView? = null

    /**
     * A missing extra falls back to an empty string, which is passed to loadUrl unchanged.
     */
    private val h5Url: String by extraDelegate(KEY_H5_URL, "")
    /**
     * Null means the page is shown without the custom toolbar.
     */
    private val h5Title: String? by extraDelegate(KEY_H5_TITLE, null)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_x5_web)

        val customToolbar = findViewById<View>(R.id.customToolbar)

        x5Web = findViewById(R.id.x5Web)
        // The bridge is registered before the page is loaded below, so scripts can use it from the
        // first load.
        initWebView(x5Web!!)

        if (h5Title == null) {
            customToolbar.visibility = View.GONE
        } else {
            customToolbar.visibility = View.VISIBLE
            val tvWebTitle = findViewById<TextView>(R.id.tvWebTitle)
            findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
            tvWebTitle.text = h5Title
        }

        loadUrl(x5Web, h5Url)

    }

    private fun loadUrl(webView: SX5WebView?, url: String) {
        webView?.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        x5Web?.destroy()
    }

    fun initWebView(webView: SX5WebView) {
        // Page scripts reach this object as AndroidJs, so calling AndroidJs.h5Close() finishes the
        // activity.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun h5Close() {
                finish()
            }

        }, "AndroidJs")
    }

    companion object {
        private const val KEY_H5_URL = "KEY_H5_URL"
        private const val KEY_H5_TITLE = "KEY_H5_TITLE"

        /**
         * Passing a null title makes the activity hide its toolbar.
         */
        fun launch(ctx: Context, url: String, title: String?) {
            val intent = Intent(ctx, SimpleX5WebActivity::class.java)
            intent.putExtra(KEY_H5_URL, url)
            intent.putExtra(KEY_H5_TITLE, title)
            ctx.startActivity(intent)
        }
    }
}
