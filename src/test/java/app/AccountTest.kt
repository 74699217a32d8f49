/*
 * Drives the Account tab end to end through AppTest's launched app and its backend. It covers
 * sign-in with the provider buttons, name editing, sign-out, confirmed deletion, a refused sign-in
 * and the plan upgrade. Each test opens tab 2 and signs in by clicking a button's text. It then
 * checks both the texts on screen and the requests the backend recorded.
 */
package app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import app.firebase.auth.FirebaseAuth
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ua.PurchasesSdk

class AccountTest : AppTest() {

    @Test
    fun signInShowsTheProfileWhoseNameCanBeEditedAndSignOutReturns() {
        launch().use {
            clickTab(2)
            waitForText("Continue with Google")
            listOf("Continue with Apple", "Continue with Github", "Privacy Policy", "Terms & Conditions").forEach { assertTrue(it, hasTextNow(it)) }
            // While signed out no "Account" text is shown; it appears only with the profile.
            assertFalse(hasTextNow("Account"))

            clickText("Continue with Github")
            waitForText("Display name")
            assertTrue(hasTextNow("Traveller"))
            assertTrue(hasTextNow("github.user@example.com"))
            assertTrue(hasTextNow("Account"))
            // Signing in creates the user on the backend.
            assertTrue("POST /users" in backend.requests)
            // The picture the backend gave the user is loaded through the app's image loader.
            compose.waitUntil(10_000) { "GET /avatars/1.png" in backend.requests }

            // Finds the editable field by its current text and replaces that text; the new name
            // then shows on screen.
            compose.onNode(hasSetTextAction() and hasText("Traveller")).performTextReplacement("Ann")
            waitForText("Ann")

            clickText("Sign out")
            waitForText("Continue with Google")
            // Signing out also clears the signed-in user in FirebaseAuth.
            assertTrue(FirebaseAuth.currentUser == null)
        }
    }

    @Test
    fun deleteAsksFirstThenRemovesTheUserAndSignsOut() {
        launch().use {
            clickTab(2)
            clickText("Continue with Google")
            waitForText("Google User")
            clickText("Delete account")
            waitForText("Delete User?")
            clickText("Cancel")
            assertFalse(hasTextNow("Delete User?"))
            assertTrue(hasTextNow("Google User"))
            // Cancelling the confirmation sends no DELETE request; only Delete removes /users/1
            // and returns to the sign-in screen.
            assertFalse(backend.requests.any { it.startsWith("DELETE") })

            clickText("Delete account")
            clickText("Delete")
            waitForText("Continue with Google")
            assertTrue("DELETE /users/1" in backend.requests)
        }
    }

    @Test
    fun aRefusedSignInShowsItsMessageAndStaysSignedOut() {
        // Set before launch so that the next sign-in attempt fails with this message.
        FirebaseAuth.nextSignInError = "Sign-in was cancelled"
        launch().use {
            clickTab(2)
            clickText("Continue with Apple")
            waitForText("Sign-in was cancelled")
            assertTrue(hasTextNow("Continue with Google"))
            assertFalse(hasTextNow("Display name"))
        }
    }

    @Test
    fun thePlanIsFreeUntilThePurchasesServiceSaysPaid() {
        launch().use {
            clickTab(2)
            clickText("Continue with Google")
            waitForText("Free")
            clickText("Upgrade")
            // Without an entitlement the purchase fails and its message is shown.
            waitForText("Purchases are not available")

            // Once the entitlement is granted, Upgrade succeeds and the plan shows the entitlement
            // id. The button then disappears because the plan is active.
            PurchasesSdk.grantEntitlementForTest("premium")
            clickText("Upgrade")
            waitForText("Congrats!!! You got the subscription successfully.")
            waitForText("premium")
            assertFalse(hasTextNow("Upgrade"))
        }
    }
}
