/*
 * MainScreen adds nothing of its own and hands the view model to MainNavigation. MainScreenContent
 * gets its state, destination and callbacks from its caller and stacks an animated top bar, the
 * screen body and an optional bottom bar in a column. Whether each bar shows depends on the
 * destination, and for the account screen also on whether a user is signed in. The bottom bar's
 * selected item comes from Screen.toNavItem, and a tap sends that item's destination back through
 * onDestinationChanged.
 */
package app.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.flight.ui.showAppOpener
import app.flight.ui.TopBar
import app.screens.MainNavigation
import app.screens.Screen
import app.screens.shouldShowNavBar
import org.jetbrains.compose.resources.painterResource
import theme.authMethodText

@Composable
fun MainScreen(
    uiStateHolder: MainViewModel,
) {
    MainNavigation(uiStateHolder)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreenContent(
    modifier: Modifier = Modifier.fillMaxSize(),
    uiState: MainScreenUiState,
    currentDestination: Screen,
    onDestinationChanged: (Screen) -> Unit,
    onNavigateBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // This check runs as part of composition, so showAppOpener is called on every recomposition
    // while the upgrade flag stays true.
    if (uiState.isAppVersionUpgradeRequired) {
        showAppOpener()
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The top bar is hidden on the home screen and on the account screen without a signed-in user
        val isTopBarHidden = currentDestination == Screen.HomeScreen || (currentDestination == Screen.AccountScreen && uiState.currentUser == null)

        // The bar animates in and out as the destination changes instead of vanishing at once.
        AnimatedVisibility(visible = !isTopBarHidden) {
            // During the exit animation the bar is still composed, and because isTopBarHidden is
            // already true its title is blank.
            TopBar(
                title = if (isTopBarHidden) "" else currentDestination.title,
                onNavigationIconClick = onNavigateBack
            )
        }
        // weight(1f) gives the body all the height the two bars leave, so the bars keep their
        // natural size.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }

        // When shouldShowNavBar is false, the body reaches the bottom edge.
        if (currentDestination.shouldShowNavBar()) {
            // For example, on AboutUsScreen toNavItem yields More, so More is highlighted, and
            // tapping any item passes its destination up.
            BottomNavigationBar(
                selectedNavItem = currentDestination.toNavItem(),
                onNavigationItemSelected = { onDestinationChanged(it.destination) },
            )
        }
    }
}

@Composable
private fun BottomNavigationBar(
    modifier: Modifier = Modifier, selectedNavItem: NavItem,
    onNavigationItemSelected: (NavItem) -> Unit
) {
    NavigationBar(modifier = modifier, containerColor = MaterialTheme.colorScheme.surface) {
        // There is one item per NavItem constant, in declaration order.
        for (item in NavItem.values()) {
            // There are no labels, so the icon alone marks each item: primary when selected,
            // authMethodText otherwise. The indicator uses the surface color, so it blends into
            // the bar.
            NavigationBarItem(
                selected = item == selectedNavItem,
                onClick = { onNavigationItemSelected(item) },
                icon = {
                    val color =
                        if (item == selectedNavItem) MaterialTheme.colorScheme.primary else authMethodText
                    Icon(
                        painterResource(item.iconRes),
                        contentDescription = null,
                        tint = color,
                    )
                },
                label = null,
                alwaysShowLabel = false,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = MaterialTheme.colorScheme.surface,
                    unselectedIconColor = authMethodText,
                ),
            )
        }
    }
}
