/*
 * Builds the parts of a confirm-delete dialog as stored composable lambdas: two button labels, an
 * icon, a title and a warning text. Callers pass each lambda into the matching slot of a dialog.
 * Nothing here holds state or handles clicks, so the delete and cancel actions stay with the
 * caller.
 */
package app.flight.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import theme.DialogTextColor

object DeleteUserDialogContent {
    /**
     * The RowScope receiver lets this fit a button content slot, and the error colour marks the
     * destructive choice.
     */
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Delete",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * This label is fixed white, unlike the themed delete label, so it does not follow the colour
     * scheme.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = "Delete"
        )
    }

    val deleteUserTitle: @Composable () -> Unit = {
        Text(
            text = "Delete User?",
            color = DialogTextColor
        )
    }

    val deleteUserDescription: @Composable () -> Unit = {
        Text(
            text = "This irreversible action will permanently delete the user and associated " +
                    "data. For security, you will need to log in or reauthenticate to proceed. " +
                    "Are you sure?",
            color = DialogTextColor
        )
    }
}
