package app.flight.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

private fun isLoading(value: MutableState<Boolean>): Boolean {
    return value.value
}

private fun setLoading(
    value: MutableState<Boolean>,
    newValue: Boolean
) {
    value.value = newValue
}

private fun canGoBack(value: MutableState<Boolean>): Boolean {
    return value.value
}

private fun setCanGoBack(
    value: MutableState<Boolean>,
    newValue: Boolean
) {
    value.value = newValue
}

@Composable
fun renderWebView(
    modifier: Modifier = Modifier,
    url: String
) {
    // Plain local, not remembered: each recomposition starts it at null, and the update block sets
    // it again so the back handler gets the live view.
    var webView: WebView? = null

    Box(
        modifier = modifier
    ) {
        // Starts true so the indicator shows before the client reports its first onPageStarted.
        val isLoading = remember { mutableStateOf(true) }
        // Written only from onPageStarted, so it reflects history as of the latest navigation
        // start, not after it finishes.
        val backEnabled = remember { mutableStateOf(false) }

        // Navigate back inside the WebView while it has history.
        BackHandler(
            enabled = canGoBack(backEnabled),
            onBack = {
                goBack(webView)
            }
        )

        // AndroidView is a composable that allows us to use native Android views in Jetpack Compose.
        AndroidView(
            factory = { context ->
                // Keep a reference to the WebView for back navigation.
                createWebView(url, backEnabled, isLoading, context).also { webView = it }
            },
            update = { view ->
                // Update the reference of the WebView
                webView = view
            },
        )

        // Drawn after AndroidView inside the Box, so the indicator sits on top of the page.
        if (isLoading(isLoading)) {
            // Progress indicator while the page loads
            LoadingIndicator(Modifier.align(Alignment.Center))
        }

    }
}

/**
 * Both states are owned by the caller's remember blocks; the client writes them and Compose
 * recomposes on change.
 */
private fun createWebView(
    url: String,
    backEnabled: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    context: Context
): WebView {
    // This block is where we initialize the native view and configure it.
    // Set default layout parameters for the WebView.
    return WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Set the WebViewClient to the WebView.
        this.webViewClient = LoadStateWebViewClient(
            backEnabled = backEnabled,
            isLoading = isLoading,
        )
        // The wide viewport and zoom settings below let pages built for desktop widths be
        // pinch-zoomed; displayZoomControls false hides the on-screen zoom buttons while gestures
        // still work.
        isHorizontalScrollBarEnabled = true
        // Enable JavaScript and other web view settings.
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        // Lets page scripts call window.open without a user gesture.
        settings.javaScriptCanOpenWindowsAutomatically = true

        // Render the WebView in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Load the URL in the WebView.
        loadUrl(url)
    }
}

/**
 * A null view means the factory has not run yet, so back does nothing.
 */
private fun goBack(webView: WebView?) {
    webView?.goBack()
}


/**
 * A WebViewClient that updates the isLoading and backEnabled state
 */
class LoadStateWebViewClient(
    private val backEnabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Read at the start of each load; a null view counts as no history, which disables the
        // back handler.
        setCanGoBack(backEnabled, view?.canGoBack() ?: false)
        setLoading(isLoading, true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Called for subresource failures too; only a failed main page ends the loading state.
        println("Error while loading Web: ${error?.description}")
        // Clears loading here as well so the indicator never stays up after the page fails.
        if (request?.isForMainFrame == true) setLoading(isLoading, false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // May also run after onReceivedError; setting false twice is harmless.
        setLoading(isLoading, false)

    }
}
