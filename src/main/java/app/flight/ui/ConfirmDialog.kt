/*
 * Renders a delete-user confirmation dialog that wires the caller's onConfirm and onDismiss
 * callbacks to its buttons, with every label and the icon supplied by DeleteUserDialogContent; it
 * keeps no state, so the caller decides whether the dialog stays shown.
 */
package app.flight.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@ExperimentalMaterial3Api
@Composable
fun showConfirmDialog(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back presses, outside taps and the cancel button all call onDismiss, while only the
    // text-style delete button calls onConfirm.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }, content = DeleteUserDialogContent.deleteButton)
        },
        modifier = modifier,
        dismissButton = {
            // Cancel is filled with the primary colour to draw the eye away from the destructive
            // action.
            Button(
                onClick = { onDismiss() },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = DeleteUserDialogContent.cancelButton
            )
        },
        icon = DeleteUserDialogContent.deleteIcon,
        title = DeleteUserDialogContent.deleteUserTitle,
        text = DeleteUserDialogContent.deleteUserDescription
    )
}
