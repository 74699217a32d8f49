package app.screens2

import androidx.compose.runtime.Composable
import app.screens.Screen.WebView as WebViewScreen
import app.screens.navigateTo as pushScreen
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.main.MainViewModel as MainUiStateHolder
import app.main.MainScreen as ObserveUiState
import onboarding.OnboardingViewModel as OnBoardingUiStateHolder
import onboarding.OnboardingRoute

/**
 * Marker type for the app's top-level destinations; each member also implements Screen so Voyager
 * can host it.
 */
interface AppScreens {

    object MainScreen: Screen, AppScreens {
        @Composable
        override fun Content() {

            // The screen model comes from Koin, scoped to this screen's navigator entry.
            val viewModel: MainUiStateHolder = getScreenModel()

            ObserveUiState(viewModel)
        }
    }

    object OnBoardingScreen: Screen, AppScreens {
        @Composable
        override fun Content() {
            val navigator = LocalNavigator.currentOrThrow
            val viewModel: OnBoardingUiStateHolder = getScreenModel()

            OnboardingRoute(
                uiStateHolder = viewModel,

                onNavigateMain = {
                    navigator.replace(MainScreen)
                },

                onClickTermsService = {
                    navigator.pushScreen(WebViewScreen("https://legal.example/p/terms-and-conditions.html", "Terms & Conditions"))
                },

                onClickPrivacyPolicy = {
                    navigator.pushScreen(WebViewScreen("https://legal.example/p/privacy-policy.html", "Privacy Policy"))
                }
            )
        }
    }
}
