package app.flight.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
    // Tapping outside or pressing back runs onDismiss, the same as the cancel button.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                // The confirm action is the low-emphasis TextButton, while cancel gets the filled
                // Button.
                Text(DeleteUserDialogContent.deleteButton)
            }
        },
        modifier = modifier,
        dismissButton = {
            Button(
                onClick = { onDismiss() },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.G())
            ) {
                // Cancel is filled with the G() colour to draw the eye away from the destructive
                // action.
                Text(DeleteUserDialogContent.cancelButton)
            }
        },
        icon = {
            Icon(
                DeleteUserDialogContent.deleteIcon,
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        },
        title = { Text(text = DeleteUserDialogContent.deleteUserTitle) },
        text = { Text(text = DeleteUserDialogContent.deleteUserDescription) }
    )
}
