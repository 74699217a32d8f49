/*
 * Builds the parts of an update-required dialog as stored composable lambdas: an action label, an
 * info icon, a title and an explanatory text. The dialog host places each lambda in its slot and
 * owns the button's click handling.
 */
package app.flight.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import theme.DialogTextColor

object UpdateDialogContent {
    /**
     * The RowScope receiver matches a button content slot, and the label is fixed white rather
     * than themed.
     */
    val updateButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Update",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val infoIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "Info"
        )
    }

    val updateRequiredText: @Composable () -> Unit = {
        Text(
            text = "Update Required",
            color = DialogTextColor
        )
    }

    /**
     * The title and body both use DialogTextColor, the same colour as the delete dialog's texts.
     */
    val updateRequiredDescription: @Composable () -> Unit = {
        Text(
            text = "You need to update application to the latest version for better improvements.",
            color = DialogTextColor
        )
    }
}
