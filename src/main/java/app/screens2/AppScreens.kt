package app.screens2

import androidx.compose.runtime.Composable
import app.screens.Screen.WebViewScreen
import app.screens.pushScreen
import app.screens.Screen
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import presentation.screens.main.MainUiStateHolder
import presentation.screens.main.ObserveUiState
import presentation.screens.onboarding.OnBoardingUiStateHolder
import presentation.screens.onboarding.OnboardingRoute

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

                onNavigateToMain = {
                    navigator.replace(MainScreen)
                },

                onOpenTerms = {
                    navigator.pushScreen(WebViewScreen("https://legal.example/p/terms-and-conditions.html", "Terms & Conditions"))
                },

                onOpenPrivacy = {
                    navigator.pushScreen(WebViewScreen("https://legal.example/p/privacy-policy.html", "Privacy Policy"))
                }
            )
        }
    }
}
