/*
 * Chooses the bottom-bar item to highlight for a Screen; AboutUs and More share More, and unlisted
 * screens fall back to HOME.
 */
package app.main

import app.screens.Screen

fun Screen.toNavItem(): NavItem {
    return when (this) {
        Screen.HomeScreen -> NavItem.HOME
        Screen.AboutUsScreen -> NavItem.More
        Screen.AccountScreen -> NavItem.Profile
        Screen.Top5FlightsScreen -> NavItem.Top5Flights
        Screen.MoreScreen -> NavItem.More
        else -> NavItem.HOME
    }
}
