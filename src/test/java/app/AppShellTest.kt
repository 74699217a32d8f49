/*
 * Launches the app through the helpers inherited from AppTest and checks five things: the startup
 * choice between onboarding and the main screen, service setup at start, the bottom and top bars,
 * the forced-update dialog, and the navigation rules. Tests that call launch() pass through
 * MainActivity, and the inherited teardown closes the backend and stops Koin after every test. The
 * last two tests skip the activity and call navigateTo, toNavItem, shouldShowNavBar and
 * checkStartup directly.
 */
package app

import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.main.NavItem
import app.main.toNavItem
import app.screens.Screen
import app.screens.navigateTo
import app.screens.shouldShowNavBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import eb.StartupChecker
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ra.PushMessaging
import ua.PurchasesLogLevel
import ua.PurchasesSdk
import ja.AuthModule

class AppShellTest : AppTest() {

    @Test
    fun firstStartShowsOnboardingThenMainAfterItWasShown() {
        // Counts the start checks' reads of the remembered flag.
        var checks = 0
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val preferences = app.getSharedPreferences("startup", 0)
        // Registers a StartupChecker whose context wraps the real "startup" preferences, so every
        // getBoolean call still answers the stored value but also bumps checks. It is loaded
        // before launch so that the activity's start check goes through this checker.
        loadKoinModules(module {
            single {
                StartupChecker(object : ContextWrapper(app) {
                    // Whatever file name the checker asks for, it is handed the counting wrapper
                    // around the "startup" preferences.
                    override fun getSharedPreferences(name: String?, mode: Int) = object : SharedPreferences by preferences {
                        override fun getBoolean(key: String?, defValue: Boolean) = preferences.getBoolean(key, defValue).also { checks++ }
                    }
                })
            }
        })
        launch(onboardingShown = false).use { scenario ->
            assertTrue(hasTextNow("NEXT"))
            // No tabs means the bottom bar is hidden while onboarding is shown.
            assertEquals(0, tabCount())
            // The first start reads the flag exactly once.
            assertEquals(1, checks)
            // A recomposition of the root, here from a new modifier, does not start the check again.
            val padding = mutableStateOf(0)
            // Replaces the content with RootAppContent whose modifier reads padding, so changing
            // padding later forces the root to recompose.
            scenario.onActivity { it.setContent { RootAppContent(Modifier.padding(padding.value.dp)) } }
            compose.waitForIdle()
            // The count is taken after setContent has settled, so only the recomposition from
            // padding 0 to 1 is measured; checks must stay at this value.
            val checksBefore = checks
            padding.value = 1
            compose.waitForIdle()
            assertEquals(checksBefore, checks)
        }
        // This launch writes the flag first, so the main screen with its four tabs appears instead
        // of onboarding.
        launch(onboardingShown = true).use {
            waitForText("Cheapest flights")
            assertEquals(4, tabCount())
        }
    }

    @Test
    fun startConfiguresServicesAndLogsThePushToken() {
        launch().use {
            waitForText("Cheapest flights")
            // The checker must be bound in the global Koin context that the app started.
            assertTrue(GlobalContext.get().getOrNull<StartupChecker>() != null)
            assertEquals("GOOGLE_PURCHASES_API_KEY", PurchasesSdk.apiKey)
            assertEquals(PurchasesLogLevel.DEBUG, PurchasesSdk.configuredLogLevel)
            assertTrue(AuthModule.config != null)
            // Fetches the token through the same fetcher the app uses, so the test knows which
            // value the start-up log line must contain.
            val token = runBlocking { PushMessaging.tokenFetcher().fetchToken() }
            // Calls the new-token callback directly, as the messaging service would.
            AppInitializer.TokenListener().onNewToken("new-token")
            val logs = ShadowLog.getLogs().map { it.msg }
            // Passing the collected logs as the message shows every logged line when the assertion
            // fails.
            assertTrue(logs.toString(), "FirebaseToken: $token" in logs)
            assertTrue(logs.toString(), "FirebaseOnNewToken: new-token" in logs)
        }
    }

    @Test
    fun bottomBarTopBarAndBack() {
        launch().use {
            waitForText("Cheapest flights")
            // The "More" title is absent on Home and appears only after tab 3 is opened.
            assertFalse(hasTextNow("More"))
            clickTab(3)
            waitForText("About Us")
            assertTrue(hasTextNow("More"))
            clickText("About Us")
            waitForText("App Details")
            // About Us is not a root screen, so the bottom bar disappears there.
            assertEquals(0, tabCount())
            // Index 0 is taken because more than one node can carry the "About Us" text.
            compose.onAllNodesWithText("About Us")[0].assertExists()
            // The top bar's back arrow pops back to More.
            compose.onNode(hasClickAction() and hasAnySibling(hasText("About Us"))).performClick()
            compose.waitForIdle()
            waitForText("Share App")
            // Back on More, the bar shows all four tabs again.
            assertEquals(4, tabCount())
            clickTab(1)
            waitForText("Top5 Flights")
            clickTab(0)
            waitForText("Cheapest flights")
        }
    }

    @Test
    fun updateRequiredShowsTheDialogWhoseButtonOpensTheStore() {
        // Set before launch so the global config fetched at start already reports that an update
        // is required.
        backend.isUpdateRequired = true
        launch().use {
            waitForText("Update Required")
            clickText("Update")
            // Robolectric's record of started activities yields the intent that the Update button
            // fired.
            val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("market://details?id=app.flightdeals", intent.dataString)
        }
    }

    /**
     * Building a Navigator by hand uses Voyager's internal constructor, hence the opt-in.
     */
    @OptIn(InternalVoyagerApi::class)
    @Test
    fun navigationRules() {
        assertEquals(NavItem.More, Screen.AboutUsScreen.toNavItem())
        assertEquals(NavItem.Profile, Screen.AccountScreen.toNavItem())
        // A WebView screen has no tab of its own and maps to HOME.
        assertEquals(NavItem.HOME, Screen.WebView("u", "t").toNavItem())
        assertTrue(Screen.MoreScreen.shouldShowNavBar())
        assertFalse(Screen.AboutUsScreen.shouldShowNavBar())
        assertFalse(Screen.WebView("u", "t").shouldShowNavBar())

        // A root screen goes right above the start screen (the start screen itself replaces the
        // stack); any other screen is pushed on top.
        val stateHolder = object : SaveableStateHolder {
            @Composable
            override fun SaveableStateProvider(key: Any, content: @Composable () -> Unit) = content()
            override fun removeState(key: Any) {}
        }
        val navigator = Navigator(listOf(Screen.HomeScreen), "main", stateHolder, NavigatorDisposeBehavior())
        navigator.navigateTo(Screen.AboutUsScreen)
        navigator.navigateTo(Screen.WebView("u", "t"))
        assertEquals(listOf(Screen.HomeScreen, Screen.AboutUsScreen, Screen.WebView("u", "t")), navigator.items)
        navigator.navigateTo(Screen.MoreScreen)
        // MoreScreen is a root screen, so [Home, AboutUs, WebView] collapses to [Home, More].
        assertEquals(listOf(Screen.HomeScreen, Screen.MoreScreen), navigator.items)
        navigator.navigateTo(Screen.AboutUsScreen)
        navigator.navigateTo(Screen.HomeScreen)
        // HomeScreen is the start screen, so it replaces the whole stack, leaving one item.
        assertEquals(listOf(Screen.HomeScreen), navigator.items)
    }

    @Test
    fun startDecisionFollowsTheRememberedFlag() = runBlocking {
        val checker = StartupChecker(ApplicationProvider.getApplicationContext())
        // Starts from the default state, which the check must change to isLoading = false.
        val state = mutableStateOf(RootAppUiState())
        checkStartup(checker, state)
        assertEquals(RootAppUiState(isLoading = false, isOnBoardShown = false), state.value)
        // Storing the flag and checking again flips isOnBoardShown in the same state object.
        checker.setOnBoardingShown()
        checkStartup(checker, state)
        assertEquals(RootAppUiState(isLoading = false, isOnBoardShown = true), state.value)
    }
}
