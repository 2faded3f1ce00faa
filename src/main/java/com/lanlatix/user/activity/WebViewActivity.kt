package com.lanlatix.user.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanlatix.user.R
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.interfaces.MyJSInterface
import com.lanlatix.user.utils.Logger
import java.util.Locale

class WebViewActivity : BaseActivity(), TopBarFragment.OnBackListener {
    private val topView by lazy { findViewById<FrameLayout>(R.id.topView) }
    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    private val loadingWebview by lazy { findViewById<ProgressBar>(R.id.loading_webview) }

    private var strUrl: String? = null
    private var strTitle: String? = null
    /**
     * Stays false only when the intent has no extras at all; with extras but no IS_SHOW_TOPVIEW
     * key, onCreate sets it to true.
     */
    private var isShowTopView: Boolean = false
    private var shouldGoBackToApp: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_of_service)
        // With no extras, strUrl stays null and loadUrl turns it into an empty string.
        intent.extras?.let {
            strTitle = it.getString("TITLE", "")
            strUrl = it.getString("LINK", "")
            isShowTopView = it.getBoolean("IS_SHOW_TOPVIEW", true)
        }

        initTopView()
        initView()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initTopView() {
        val topbarFragment = TopBarFragment()
        topbarFragment.setOnBackListener(this)

        val bundle = Bundle()
        bundle.putString("TITLE", strTitle)
        topbarFragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.topView, topbarFragment)
            .commit()

        // The fragment is still added; only its container is hidden.
        if (!isShowTopView) {
            topView?.visibility = View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        loadingWebview?.visibility = View.VISIBLE
        // Going through loadUrl means a .pdf link may open another app and finish this activity
        // straight away.
        loadUrl(strUrl, webView)

        webView?.settings?.builtInZoomControls = true
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true

        // Page scripts reach MyJSInterface under the name JSInterface.
        webView?.addJavascriptInterface(MyJSInterface(this), "JSInterface")

        webView?.webViewClient =
            object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    // These links are not followed; MainActivity starts as a fresh task, clearing
                    // this activity's task.
                    if (url.startsWith("intent:") ||
                        url.startsWith("market:")
                    ) {
                        val intent =
                            Intent(this@WebViewActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        return true
                    }

                    // Only the first such link is intercepted, because the flag is set right
                    // after.
                    if (url.startsWith("whatsapp://") && !shouldGoBackToApp) {
                        webView?.stopLoading()
                        openWhatsApp(url)
                        shouldGoBackToApp = true
                        return true
                    }

                    // Returning true after loading it ourselves lets PDF links clicked inside the
                    // page get the same handling as the first URL.
                    loadUrl(url, view)
                    return true
                }

                override fun onReceivedHttpAuthRequest(
                    view: WebView,
                    handler: HttpAuthHandler,
                    host: String?,
                    realm: String?,
                ) {
                    handler.proceed("<username>", "<password>")
                }
            }

        webView?.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView,
                    newProgress: Int,
                ) {
                    // Only initView makes the spinner visible, so later navigations never show it
                    // again.
                    if (newProgress >= COMPLETE_PROGRESS_PERCENT) {
                        loadingWebview?.visibility = View.GONE
                    }
                }
            }
    }

    private fun openWhatsApp(url: String) {
        try {
            val pkg = "com.whatsapp"
            // The phone number sits between the first "=" and the next "&" after it (or the end of the url)
            val ampersandIndex = url.indexOf("&", url.indexOf("=") + 1)
            val endIndex = if (ampersandIndex < 0) url.length else ampersandIndex
            val phoneNumber = url.substring(url.indexOf("=") + 1, endIndex)
            val realPhoneNumber = phoneNumber.replace("+", "").replace(" ", "")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.component = ComponentName(pkg, pkg + ".Conversation")
            // The action set at construction is replaced here; the component pins a specific
            // screen and the page's current URL becomes the shared text.
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, webView?.url)
            intent.putExtra("jid", "$realPhoneNumber@s.whatsapp.net")
            intent.setPackage(pkg)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only a missing target app is caught; the fallback opens the app's store page.
            Logger.e("ExceptionLog", e)
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
            ))
        }
    }

    /**
     * Returns true only when some app resolves the PDF intent, and then this activity finishes so
     * the user returns to the previous screen.
     */
    private fun openPdfWithOthersApp(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "application/pdf")
        return if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            finish()
            true
        } else {
            false
        }
    }

    private fun loadUrl(
        strUrl: String?,
        view: WebView?,
    ) {
        val url = strUrl ?: ""

        // The check is case-insensitive but only at the end of the string, so "a.PDF" matches and
        // "a.pdf?x=1" does not.
        if (url.lowercase(Locale.getDefault()).endsWith(".pdf")) {
            val result = openPdfWithOthersApp(url)
            if (!result) {
                // With no local PDF app, the file is loaded through a hosted viewer inside this
                // WebView.
                view?.loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
            }
        } else {
            view?.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // After a hand-off, back closes the screen without walking history.
        if (shouldGoBackToApp) {
            webView?.goBack()
            finish()
            super.onBackPressed()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            return
        }

        // Back steps through page history first and only closes, with the slide animation, once
        // nothing is left.
        if (webView != null && (webView?.canGoBack() == true)) {
            webView?.goBack()
        } else {
            finish()
            super.onBackPressed()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        }
    }

    /**
     * The top bar's back button behaves exactly like system back.
     */
    override fun onBack() {
        onBackPressed()
    }

    companion object {
        private const val COMPLETE_PROGRESS_PERCENT = 100
    }
}
