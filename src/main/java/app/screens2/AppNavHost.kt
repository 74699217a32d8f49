/*
 * Starts a Voyager Navigator at the given destination, which must also be a Voyager Screen or the
 * cast throws.
 */
package app.screens2

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

@Composable
fun AppNavHost(
    startDestination: AppScreens,
) {
    Navigator(startDestination as Screen)
}
