/*
 * Defines the app's navigation destinations as a sealed Screen interface whose nested objects and
 * one data class are Voyager screens, each drawing its UI in Content(). Each screen that can move
 * elsewhere reads the current Voyager navigator from composition and hands another nested screen
 * to navigator.navigateTo. Home leads to Top5Flights and WebView, More leads to AboutUs and
 * WebView, Top5Flights leads to WebView, and Account's sign-in view leads to WebView. Screen
 * models come from Koin through getScreenModel, and Account watches the user repository's flow to
 * pick between a loader, the profile and sign-in.
 */
package app.screens

import about.AboutScreen
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.home.HomeRoute
import app.home.HomeUiStateHolder
import app.model.User
import app.top5flights.Top5FlightsRoute
import app.top5flights.Top5FlightsUiStateHolder
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import data.repository.UserRepository
import kotlinx.coroutines.flow.map
import app.flight.ui.LoadingIndicator
import more.MoreRoute
import org.koin.compose.koinInject
import profile.ProfileScreen
import profile.SubscriptionViewModel
import signin.SignIn
import app.flight.ui.renderWebView
import cafe.adriel.voyager.core.screen.Screen as VoyagerScreen

/**
 * Implementations that don't override title get this getter; among the members declared here, only
 * HomeScreen omits an override.
 */
sealed interface Screen {
    val title: String
        get() = ""

    /**
     * Needs no navigator or screen model; it only renders AboutScreen.
     */
    object AboutUsScreen : VoyagerScreen, Screen {
        override val title: String
            get() = "About Us"

        @Composable
        override fun Content() {
            AboutScreen()
        }
    }

    object AccountScreen : VoyagerScreen, ComposableScreen {
        override val title: String
            get() = "Account"

        @Composable
        override fun Content() {
            // currentOrThrow throws when no Voyager Navigator is present in composition, so this
            // screen must be shown inside one; the same holds for the other screens that read it.
            val navigator = LocalNavigator.currentOrThrow
            // The first value tells whether the account is still loading
            val userState = koinInject<UserRepository>()
                .currentUserFlow()
                .map { Pair<Boolean, User?>(false, it) }
                .collectAsState(initial = Pair<Boolean, User?>(true, null))
            // Until the repository flow emits, the initial pair (true, null) keeps the loader on
            // screen. Every emission maps to false, so a null user after the first emission means
            // nobody is signed in.
            val (loading, user) = userState.value
            when {
                // Filling the whole box keeps the indicator sized to the full screen area while
                // the user is unknown.
                loading ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        LoadingIndicator()
                    }
                !loading && user != null -> {
                    // The subscription model is fetched only once a user exists, so signed-out
                    // visitors never request it from Koin.
                    val uiStateHolder = getScreenModel<SubscriptionViewModel>()
                    ProfileScreen(uiStateHolder = uiStateHolder)
                }
                else ->
                    SignIn(
                        onNavigateToPrivacyPolicy = {
                            navigator.navigateTo(
                                WebView(
                                    url = "https://policies.example/p/privacy-policy.html",
                                    title = "Privacy Policy"
                                )
                            )
                        },
                        onNavigateToTerms = {
                            navigator.navigateTo(
                                WebView(
                                    url = "https://policies.example/p/terms-and-conditions.html",
                                    title = "Terms & Conditions"
                                )
                            )
                        }
                    )
            }
        }
    }

    object HomeScreen : VoyagerScreen, ComposableScreen {
        @Composable
        override fun Content() {
            val navigator = LocalNavigator.currentOrThrow
            val uiStateHolder = getScreenModel<HomeUiStateHolder>()
            // Category links use the category's own url and title, while flight links use the
            // flight's url with the fixed title "Flight"; Top5FlightsScreen opens flights the same
            // way.
            HomeRoute(
                uiStateHolder = uiStateHolder,
                onOpenTop5Flights = { navigator.navigateTo(Top5FlightsScreen) },
                onOpenCategory = { category ->
                    navigator.navigateTo(
                        WebView(
                            url = category.url,
                            title = category.title
                        )
                    )
                },
                onOpenFlight = { flight ->
                    navigator.navigateTo(
                        WebView(
                            url = flight.url,
                            title = "Flight"
                        )
                    )
                }
            )
        }
    }

    object MoreScreen : VoyagerScreen, ComposableScreen {
        override val title: String
            get() = "More"

        @Composable
        override fun Content() {
            val navigator = LocalNavigator.currentOrThrow
            // The privacy and terms destinations here match the ones built by AccountScreen's
            // sign-in branch, so changing one address means changing both places.
            MoreRoute(
                onOpenAboutUs = { navigator.navigateTo(AboutUsScreen) },
                onOpenPrivacyPolicy = {
                    navigator.navigateTo(
                        WebView(
                            url = "https://policies.example/p/privacy-policy.html",
                            title = "Privacy Policy"
                        )
                    )
                },
                onOpenTerms = {
                    navigator.navigateTo(
                        WebView(
                            url = "https://policies.example/p/terms-and-conditions.html",
                            title = "Terms & Conditions"
                        )
                    )
                }
            )
        }
    }

    object Top5FlightsScreen : VoyagerScreen, ComposableScreen {
        override val title: String
            get() = "Top5 Flights"

        @Composable
        override fun Content() {
            val navigator = LocalNavigator.currentOrThrow
            // Each screen asks for its own screen model type; HomeScreen and Top5FlightsScreen
            // both use getScreenModel.
            val uiStateHolder = getScreenModel<Top5FlightsUiStateHolder>()
            Top5FlightsRoute(
                uiStateHolder = uiStateHolder,
                onOpenFlight = { flight ->
                    navigator.navigateTo(
                        WebView(
                            url = flight.url,
                            title = "Flight"
                        )
                    )
                }
            )
        }
    }

    /**
     * Unlike the singleton objects, each WebView is a new value built from its url and title.
     * Being a data class, two instances with equal url and title compare as equal.
     */
    data class WebView(
        val url: String,
        override val title: String
    ) : VoyagerScreen, Screen {
        @Composable
        override fun Content() {
            // Only the url reaches the renderer; the title is kept for the Screen contract.
            renderWebView(url = url)
        }
    }
}
