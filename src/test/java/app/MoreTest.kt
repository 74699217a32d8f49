/*
 * Checks the More tab's rows through the intents they start, which are read one at a time from
 * Robolectric's record of started activities. Share wraps a send intent in a chooser, Rate App
 * opens the market link, Feedback opens a mailto address, and the policy rows load their URL into
 * the app's WebView. About Us sections are checked to expand one at a time. The last test calls
 * AppActionsImpl.openStore directly, with activity resolution checked, to see the browser
 * fallback.
 */
package app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.support.AppActionsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MoreTest : AppTest() {
    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call consumes one recorded intent, so the calls must follow the order of the clicks.
     */
    private fun nextIntent(): Intent = shadowOf(application).nextStartedActivity

    @Test
    fun rowsOpenTheirPagesAndActions() {
        launch().use {
            clickTab(3)
            clickText("Share App")
            val chooser = nextIntent()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The typed overload of getParcelableExtra is used in its deprecated form, so the
            // warning is suppressed.
            @Suppress("DEPRECATION")
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            // The shared text ends with the store details path for the app's package.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=app.flightdeals"))

            clickText("Rate App")
            assertEquals("market://details?id=app.flightdeals", nextIntent().dataString)

            clickText("Feedback")
            val email = nextIntent()
            assertEquals(Intent.ACTION_SENDTO, email.action)
            assertEquals("mailto:feedback@mail.example", email.dataString)

        }
        // Each policy row gets its own launch, so each one starts from the main screen and opens a
        // single WebView.
        for ((row, url) in listOf(
            "Privacy Policy" to "https://policies.example/p/privacy-policy.html",
            "Terms & Conditions" to "https://policies.example/p/terms-and-conditions.html",
        )) {
            launch().use { scenario ->
                clickTab(3)
                clickText(row)
                assertEquals(url, scenario.awaitWebViewUrl())
            }
        }
    }

    @Test
    fun aboutSectionsExpandOneAtATimeWithTheRealVersion() {
        launch().use {
            clickTab(3)
            clickText("About Us")
            waitForText("App Details")
            // Sections start collapsed, so no version row is visible before App Details is tapped.
            assertFalse(hasTextNow("Version"))
            clickText("App Details")
            waitForText("Version")
            // The version shown must be the app's real version, 1.0.0.
            assertTrue(hasTextNow("1.0.0"))
            assertTrue(hasTextNow("Developer"))
            clickText("Contact Details")
            waitForText("Email Address")
            // Opening Contact Details collapses App Details, so the version row is gone again.
            assertFalse(hasTextNow("Version"))
        }
    }

    @Test
    fun theStoreFallsBackToTheBrowserWithoutAMarketApp() {
        // With activity checking on, an intent that no registered activity resolves is refused
        // instead of being recorded. Only an https VIEW filter is registered here, so the
        // market-scheme intent cannot start and the store page must be opened over https.
        shadowOf(application).checkActivities(true)
        val browser = ComponentName("browser", "Browser")
        shadowOf(application.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        AppActionsImpl(application).openStore()
        val intent = nextIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=app.flightdeals"), intent.data)
    }
}
