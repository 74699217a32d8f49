/*
 * Hosts the main screen's stack navigation and animates changes between screens. MainNavigation
 * starts a Navigator at ComposableScreen.start and collects the view model's UI state. It passes
 * that state and the top screen to MainScreenContent, which routes destination changes to
 * navigateTo and back presses to pop. ScreenContent supplies the animated body. A destination
 * counts as root when it is a ComposableScreen, and that one test decides both nav-bar visibility
 * and how navigateTo rebuilds the stack.
 */
package app.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.main.MainScreenContent
import app.main.MainViewModel
import app.support.collectUiState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.navigator.Navigator
import app.screens.Screen as MainScreenDestination

@Composable
fun MainNavigation(uiStateHolder: MainViewModel) {
    Navigator(ComposableScreen.start as Screen) { navigator ->
        val destination = navigator.lastItem as MainScreenDestination
        val uiState by uiStateHolder.uiState.collectUiState()
        MainScreenContent(
            uiState = uiState,
            currentDestination = destination,
            onDestinationChanged = { navigator.navigateTo(it) },
            onNavigateBack = { navigator.pop() },
        ) {
            ScreenContent(navigator)
        }
    }
}

@Composable
private fun ScreenContent(navigator: Navigator) {
    AnimatedContent(
        targetState = navigator.lastItem,
        transitionSpec = {
            val (initialScale, targetScale) = when (navigator.lastEvent) {
                // On pop the incoming screen starts at full size (1) and the outgoing one shrinks
                // to 0.85; on push or replace the incoming screen grows from 0.85 and the outgoing
                // one keeps scale 1.
                StackEvent.Pop -> 1f to 0.85f
                else -> 0.85f to 1f
            }

            (fadeIn(tween(easing = LinearOutSlowInEasing)) + scaleIn(spring(stiffness = Spring.StiffnessMediumLow), initialScale = initialScale))
                .togetherWith(fadeOut(spring(stiffness = Spring.StiffnessMediumLow)) + scaleOut(tween(easing = FastOutLinearInEasing), targetScale = targetScale))
        }
    ) { screen ->
        navigator.saveableState("transition", screen) {
            // saveableState keys saved state by screen, so the entering and leaving screens keep
            // separate state while both are composed during the transition.
            screen.Content()
        }
    }
}

fun MainScreenDestination.isRootScreen(): Boolean = this is ComposableScreen

/**
 * Only root screens show the bottom navigation bar.
 */
fun MainScreenDestination.shouldShowNavBar(): Boolean = isRootScreen()

// Going to the start destination replaces the whole stack; any other root destination clears the stack first.
fun Navigator.navigateTo(destination: MainScreenDestination) {
    // Destinations must also be Voyager screens, or this cast throws.
    val screen = destination as Screen
    when {
        // The start destination is checked first so it resets the stack to that single screen
        // instead of going through the popAll branch.
        destination.isRootScreen() && destination == ComposableScreen.start -> this.replaceAll(screen)
        destination.isRootScreen() -> {
            this.popAll()
            this.push(screen)
        }

        else -> this.push(screen)
    }
}
