/*
 * Shows a centred title above a lighter description, with both stacked in one column that takes
 * the caller's modifier.
 */
package app.flight.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun StatusMessage(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) {
    // Only the column gets the caller's modifier, and each Text uses a bare Modifier, so any
    // padding or size passed in applies to the pair as a group.
    Column (modifier = modifier) {
        // The title is forced to black, while the description keeps the surrounding content
        // colour.
        Text(
            text = title,
            modifier = Modifier,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // Same style as the title, only lighter
        Text(
            text = description,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Light)
        )
    }
}
