package app.main

import app.resources.Res
import app.resources.icBottomNavHome
import app.resources.icBottomNavMore
import app.resources.icBottomNavProfile
import app.resources.icBottomNavTop5flights
import app.screens.Screen
import org.jetbrains.compose.resources.DrawableResource

/**
 * The bottom bar's items, in the order they are shown, each with the root screen it opens and its
 * icon.
 */
enum class NavItem(val destination: Screen, val iconRes: DrawableResource) {
    /**
     * Declaration order is the bar's order, so moving an entry moves its tab. The first entry
     * opens the start screen.
     */
    HOME(Screen.HomeScreen, Res.drawable.icBottomNavHome),
    Top5Flights(Screen.Top5FlightsScreen, Res.drawable.icBottomNavTop5flights),
    Profile(Screen.AccountScreen, Res.drawable.icBottomNavProfile),
    More(Screen.MoreScreen, Res.drawable.icBottomNavMore),
}
