/*
 * Shows one of two agreement pages in a WebView: the caller's "agreementType" extra picks both the
 * title string and the page address, and tapping the back view closes the screen.
 */
package cn.belmeria.android.base.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import cn.belmeria.android.R

import com.zcs.autolayout.AutoLayoutActivity

class UserAgreementWebActivity : AutoLayoutActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement_web)
        val iv_back = findViewById<View>(R.id.iv_back)
        val tv_agreement_title = findViewById<TextView>(R.id.tv_agreement_title)
        val webAgreement = findViewById<WebView>(R.id.webAgreement)

        iv_back.setOnClickListener { finish() }

        // A missing extra defaults to 1, the user agreement; any value other than 1 or 2 leaves
        // the title unset and loads no page.
        val agreementType = intent.getIntExtra("agreementType", 1)

        if (agreementType == 1) {
            tv_agreement_title.text = getCurString(R.string.str_kt_agreement_title)
            loadUrl(webAgreement, H5_USER_AGREEMENT)
        } else if (agreementType == 2) {
            tv_agreement_title.text = getCurString(R.string.str_kt_private_agreement_title)
            loadUrl(webAgreement, H5_PRIVACY_AGREEMENT)
        }
    }

    private fun loadUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    private fun getCurString(id: Int): String {
        return resources.getString(id)
    }

    /**
     * Page addresses used by onCreate; their query value is the same number CheckUpdateUtil
     * compares server version codes against.
     */
    companion object {
        const val H5_PRIVACY_AGREEMENT = "https://portal.vendor.example/cxcx_agreement_privacy.html?v=22601" //隐私协议
        const val H5_USER_AGREEMENT = "https://portal.vendor.example/cxcx_agreement_user.html?v=22601"       //用户协议
    }
}
