/*
 * Wraps the Material 3 TopAppBar in a themed bar with a primary container and an onPrimary title
 * and icon. The caller supplies the title, the navigation click handler and optional trailing
 * actions. The navigation icon defaults to a back arrow but can be replaced, for example with a
 * close icon.
 */
package app.flight.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TopBar(
    title: String,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: ImageVector = Icons.Default.ArrowBack,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Only containerColor is overridden, and the other bar colours come from TopAppBarDefaults.
    // For that reason, the title and icon set their own onPrimary colour to match the primary
    // container.
    TopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onPrimary
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onNavigationIconClick
            ) {
                // With a null contentDescription, accessibility services get no label for this
                // navigation button.
                Icon(
                    imageVector = navigationIcon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    )
}
