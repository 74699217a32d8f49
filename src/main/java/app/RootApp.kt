/*
 * Draws the app's root screen inside the theme. A remembered state starts in loading, so a splash
 * logo shows. A one-shot effect asks StartupChecker whether onboarding was shown and replaces that
 * state. The recomposition then swaps the splash for a navigation host, which starts at the main
 * screen or at onboarding. A second effect fetches the push token and logs it.
 */
package app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.Res
import app.resources.icLogo
import app.screens2.AppNavHost
import app.screens2.AppScreens
import ci.AppLog
import eb.StartupChecker
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import ra.PushMessaging
import theme.AppTheme

@Composable
fun RootAppContent(
    modifier: Modifier = Modifier
) {
    AppTheme {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // remember keeps this state across recompositions, and the default RootAppUiState has
            // isLoading true, so the splash stays until checkStartup writes a new value.
            val appState = remember { mutableStateOf(RootAppUiState()) }
            val startupChecker = koinInject<StartupChecker>()
            // Keyed on a constant, so checkStartup runs once while this composable stays in
            // composition, not again on each recomposition.
            LaunchedEffect(true) { checkStartup(startupChecker, appState) }
            // This is a separate effect, so fetching the token runs in its own coroutine and
            // neither waits for nor delays the startup check.
            LaunchedEffect(true) {
                val fcmToken = PushMessaging.tokenFetcher().fetchToken()
                AppLog.instance.debug("FirebaseToken: $fcmToken")
            }
            // Example: if isOnBoardingShown() returns true, the state becomes isLoading=false,
            // isOnBoardShown=true, and StartScreen opens MainScreen.
            if (appState.value.isLoading) SplashLogo()
            else StartScreen(appState.value.isOnBoardShown)
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun StartScreen(isOnBoardShown: Boolean) {
    AppNavHost(if (isOnBoardShown) AppScreens.MainScreen else AppScreens.OnBoardingScreen)
}

@Suppress("FunctionName")
@Composable
private fun SplashLogo() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A null contentDescription marks the logo as decorative for accessibility services.
        Image(
            painter = painterResource(Res.drawable.icLogo),
            contentDescription = null,
            modifier = Modifier.size(180.dp)
        )
    }
}

/**
 * Writes the startup result into appState: loading is over, and whether onboarding was
 * already shown.
 */
internal suspend fun checkStartup(
    startupChecker: StartupChecker,
    appState: MutableState<RootAppUiState>
) {
    // Assigning a new object to value is what makes composables reading appState recompose.
    appState.value = RootAppUiState(
        isLoading = false,
        isOnBoardShown = startupChecker.isOnBoardingShown()
    )
}
