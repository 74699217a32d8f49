/*
 * Walks the onboarding pager of a first launch: the agreement toggle, NEXT, the page indicators
 * and GET STARTED. It checks that leaving onboarding needs the agreement and that the flag stored
 * through StartupChecker then skips onboarding on the next launch. The second test taps the links
 * inside the agreement sentence and compares the URL that the WebView was asked to load.
 */
package app


import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import eb.StartupChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OnboardingTest : AppTest() {
    /**
     * A getter builds a fresh checker each time, so every read sees the currently stored flag.
     */
    private val startupChecker get() = StartupChecker(ApplicationProvider.getApplicationContext())

    @Test
    fun nextPagesOnAndGetStartedGoesOnOnlyWhenAgreedAndIsRemembered() {
        launch(onboardingShown = false).use {
            // Agreed on the first page, NEXT pages on and does not leave onboarding.
            compose.onNode(isToggleable()).performClick()
            clickText("NEXT")
            waitForText("Plan the whole trip")
            assertEquals(0, tabCount())
            // Paging on does not store the flag.
            assertFalse(startupChecker.isOnBoardingShown())

            // The last indicator scrolls to the last page, whose GET STARTED only shakes unless agreed.
            compose.onNode(isToggleable()).performClick()
            // hasText("", substring = true) matches any node with text, so the negation leaves
            // clickable nodes without text that are not toggles; [2] takes the third of them.
            compose.onAllNodes(hasClickAction() and !isToggleable() and !hasText("", substring = true))[2].performClick()
            waitForText("Book in a tap")
            clickText("GET STARTED")
            // Without the agreement, GET STARTED leaves the app on onboarding, so there are still
            // zero tabs.
            assertEquals(0, tabCount())
            compose.onNode(isToggleable()).performClick()
            clickText("GET STARTED")
            waitForText("Cheapest flights")
            assertEquals(4, tabCount())
            assertTrue(startupChecker.isOnBoardingShown())
        }
        // launch(false) only skips writing the flag; the flag stored at the end of the previous
        // launch still sends this start to the main screen.
        launch(onboardingShown = false).use {
            waitForText("Cheapest flights")
        }
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        for ((link, url) in listOf(
            "Privacy Policy" to "https://legal.example/p/privacy-policy.html",
            "Terms & Conditions" to "https://legal.example/p/terms-and-conditions.html",
        )) {
            launch(onboardingShown = false).use { scenario ->
                clickLink(link)
                assertEquals(url, scenario.awaitWebViewUrl())
            }
        }
    }

    /**
     * A click on the text node's center would miss the link, so the test asks the node for its
     * text layout through the GetTextLayoutResult semantics action and finds the link's offset in
     * the laid-out text. It then taps the center of the box of the character one past the link's
     * start; for a link starting at offset 40, that is the box of character 41.
     */
    private fun clickLink(link: String) {
        val node = compose.onNodeWithText("I have read", substring = true)
        val layouts = mutableListOf<TextLayoutResult>()
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val layout = layouts.single()
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(link) + 1)
        node.performTouchInput { click(box.center) }
        compose.waitForIdle()
    }
}
