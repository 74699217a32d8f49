/*
 * Drives the home screen and the Top 5 list of a launched app against the backend, then reads the
 * results from Compose semantics and from Robolectric's WebView shadow. Clicking a category or a
 * flight card opens a WebView screen, whose requested URL is awaited and compared. The Top 5 list
 * is reached both from View All and from the second tab and is read in price order. A closed
 * backend must show an error text. The WebView's progress indicator and back handling are driven
 * through the screen's own WebViewClient.
 */
package app

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    @Test
    fun homeShowsCategoriesAndACheapestFlightsPreview() {
        launch().use { scenario ->
            waitForText("Cheapest flights")
            listOf("Hotel", "Flight", "Car", "Bike", "Taxi", "SIM", "View All").forEach { assertTrue(it, hasTextNow(it)) }
            // The preview card may lie below the visible area, so the list is scrolled until this
            // price exists.
            showFlight("€19.99")
            assertTrue(hasTextNow("Book Now"))
            clickText("Taxi")
            assertEquals("https://taxis.example", scenario.awaitWebViewUrl())
            // The WebView screen keeps the category name as its title.
            assertTrue(hasTextNow("Taxi"))
        }
    }

    @Test
    fun aFlightCardOpensItsBookingPage() {
        launch().use { scenario ->
            waitForText("Cheapest flights")
            showFlight("€19.99")
            clickText("€19.99")
            assertEquals("https://flights.example/search?from=BUD&to=LON&date=2025-03-09", scenario.awaitWebViewUrl())
            assertTrue(hasTextNow("Flight"))
        }
    }

    @Test
    fun viewAllAndTheBottomBarOpenTopFiveInPriceOrder() {
        launch().use { scenario ->
            clickText("View All")
            waitForText("From Budapest (Hungary)")
            assertTrue(hasTextNow("Last update: 2025-03-01"))
            assertTrue(hasTextNow("Next update: 2025-03-08"))
            val prices = mutableListOf<String>()
            // The lazy list composes only visible rows, so the test scrolls index by index and
            // collects each euro text once, in first-seen order. Five prices collected over
            // indexes 0 to 5 must come out cheapest first.
            for (index in 0..5) {
                compose.onNode(hasScrollAction()).performScrollToIndex(index)
                compose.waitForIdle()
                prices += compose.shownTexts().filter { it.startsWith("€") && it !in prices }
            }
            assertEquals(listOf("€19.99", "€23.10", "€27.40", "€35.50", "€41.20"), prices)

            clickTab(0)
            waitForText("Cheapest flights")
            clickTab(1)
            waitForText("From Budapest (Hungary)")
            clickText("€23.10")
            assertEquals("https://flights.example/search?from=BUD&to=ATH&date=2025-03-28", scenario.awaitWebViewUrl())
            assertTrue(hasTextNow("Flight"))
        }
    }

    @Test
    fun withTheBackendDownHomeAndTopFiveShowTheError() {
        // Closing before launch makes both the home and Top 5 requests fail.
        backend.close()
        launch().use {
            waitForText("Flights are not available")
            clickTab(1)
            waitForText("Flights are not available")
            // On failure the Top 5 header with the origin is not shown at all.
            assertFalse(hasTextNow("From Budapest (Hungary)"))
        }
    }

    @Test
    fun webViewShowsLoadingUntilThePageEndsAndBackWalksItsHistory() {
        launch().use { scenario ->
            clickText("Hotel")
            scenario.awaitWebViewUrl()
            val webView = scenario.webView()!!
            // Right after the load request, and before any page has finished, a progress indicator
            // is on screen.
            assertTrue(shownProgress())

            scenario.onActivity {
                // Two fake history entries make canGoBack true, so the screen has a page to go
                // back to.
                shadowOf(webView).pushEntryToHistory("https://hotels.example")
                shadowOf(webView).pushEntryToHistory("https://hotels.example/rooms")
                assertTrue(webView.canGoBack())
                // The screen's own client is called, so the progress state it keeps is cleared by
                // onPageFinished.
                webView.webViewClient.onPageStarted(webView, "https://hotels.example/rooms", null)
                webView.webViewClient.onPageFinished(webView, "https://hotels.example/rooms")
            }
            compose.waitForIdle()
            assertFalse(shownProgress())

            // Back goes back in the page, not out of the screen.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            // Still no tabs and still the "Hotel" title, so the screen was not left.
            assertEquals(0, tabCount())
            assertTrue(hasTextNow("Hotel"))
        }
    }

    /**
     * performScrollToNode throws while no node holds the price yet, and runCatching turns that
     * into a retry until it succeeds or ten seconds pass.
     */
    private fun showFlight(price: String) = compose.waitUntil(10_000) {
        runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(price)) }.isSuccess
    }

    /**
     * Searches every root's merged tree recursively for any node that carries progress-bar range
     * information.
     */
    private fun shownProgress() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().any { hasProgress(it) }

    private fun hasProgress(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null || node.children.any { hasProgress(it) }

}
