package app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import app.firebase.auth.FirebaseAuth
import backend.BackendServer
import eb.StartupChecker
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ua.PurchasesSdk

/** Every text on screen, in every window, in tree order. */
fun SemanticsNodeInteractionsProvider.shownTexts(): List<String> =
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }

/**
 * A node's own texts come before its children's, so the list follows depth-first tree order; nodes
 * without Text add nothing.
 */
private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

/** Starts the app as the launcher does, against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    /**
     * An empty rule starts no activity; each test starts one itself through launch().
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test instance gets its own server, and stopHost closes it.
     */
    val backend = BackendServer()

    @Before
    fun startHost() {
        // Set before any launch() so the started app is pointed at this instance's server.
        System.setProperty("app.backend.url", backend.baseUrl)
        // Compose resources gets its Android context through this provider, which is set up by
        // hand here.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
    }

    @After
    fun stopHost() {
        // These are process-wide: the Koin context, the signed-in user, a queued sign-in error and
        // a granted entitlement would otherwise carry into the next test.
        backend.close()
        stopKoin()
        FirebaseAuth.signOut()
        FirebaseAuth.nextSignInError = null
        PurchasesSdk.grantEntitlementForTest(null)
    }

    /** Launches MainActivity; with [onboardingShown] the app starts on the main screen. */
    fun launch(onboardingShown: Boolean = true): ActivityScenario<MainActivity> {
        // Stored before the activity starts, so its first screen is already past onboarding.
        if (onboardingShown) StartupChecker(ApplicationProvider.getApplicationContext()).setOnBoardingShown()
        return ActivityScenario.launch(MainActivity::class.java).also { compose.waitForIdle() }
    }

    /**
     * Fails after 10 s without a match; with substring, part of a node's text is enough.
     */
    fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun clickText(text: String) {
        waitForText(text)
        // When the text appears several times, the first match in tree order is clicked.
        compose.onAllNodesWithText(text)[0].performClick()
        compose.waitForIdle()
    }

    /** Taps the bottom bar's item at [index]: Home, Top 5 flights, Account, More. */
    fun clickTab(index: Int) {
        // Indexes follow the tree order of Role.Tab nodes; an index past the last tab throws.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performClick()
        compose.waitForIdle()
    }

    /**
     * 0 means no bottom bar, i.e. onboarding or a full-screen page rather than the main screen.
     */
    fun tabCount() =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes().size

    fun hasTextNow(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The WebView on screen, if one is shown. */
    fun ActivityScenario<MainActivity>.webView(): WebView? {
        var webView: WebView? = null
        // The search runs on the main thread inside onActivity; the result leaves through the
        // captured var.
        onActivity { activity -> webView = findWebView(activity.window.decorView) }
        return webView
    }

    /** The URL the screen's WebView was asked to load, once one is shown. */
    fun ActivityScenario<MainActivity>.webViewUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /** Waits for the screen's WebView to be asked to load a URL, and answers that URL. */
    fun ActivityScenario<MainActivity>.awaitWebViewUrl(): String? {
        // Fails after 10 s if no WebView has been asked to load anything.
        compose.waitUntil(10_000) { webViewUrl() != null }
        return webViewUrl()
    }

    /**
     * Depth-first; the first WebView found wins.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
