/*
 * Defines the app's screens as singleton objects that are both Voyager Screens and AppScreens, so
 * AppNavHost can start from them. Each screen's Content gets its screen model from getScreenModel
 * and renders the matching UI. The onboarding screen passes callbacks that switch to the main
 * screen or open web-view screens showing the terms and privacy pages.
 */
package app.screens2

import androidx.compose.runtime.Composable
import app.screens.Screen.WebView
import app.screens.navigateTo
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.main.MainViewModel
import onboarding.OnboardingViewModel
import onboarding.OnboardingRoute

interface AppScreens {

    object MainScreen: Screen, AppScreens {
        @Composable
        override fun Content() {

            val viewModel: MainViewModel = getScreenModel()

            app.main.MainScreen(viewModel)
        }
    }

    object OnBoardingScreen: Screen, AppScreens {
        @Composable
        override fun Content() {
            val navigator = LocalNavigator.currentOrThrow
            val viewModel: OnboardingViewModel = getScreenModel()

            // The navigator is read before these lambdas are built, so they close over the
            // Navigator of this composition.
            OnboardingRoute(
                uiStateHolder = viewModel,

                onNavigateMain = {
                    navigator.replace(MainScreen)
                },

                onClickTermsService = {
                    navigator.navigateTo(WebView("https://legal.example/p/terms-and-conditions.html", "Terms & Conditions"))
                },

                onClickPrivacyPolicy = {
                    navigator.navigateTo(WebView("https://legal.example/p/privacy-policy.html", "Privacy Policy"))
                }
            )
        }
    }
}
