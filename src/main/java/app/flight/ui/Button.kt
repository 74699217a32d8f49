/*
 * Draws a 64 dp rounded action button filled with a gradient between two theme colours, or a
 * centred loading indicator in its place. The caller's modifier is applied to whichever one is
 * shown.
 */
package app.flight.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import theme.Tokens

@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String = "",
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The shape both clips the gradient fill and is passed as the button's own shape, so the fill
    // and the outline match.
    val shape = RoundedCornerShape(8.dp)
    // While loading, a progress indicator takes the place of the button.
    if (loading) {
        Box(
            modifier = modifier.height(64.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }
    // Exactly one branch runs, and both use 64 dp height, so toggling loading keeps the same
    // height.
    if (!loading) {
        val gradient = Brush.linearGradient(
            0.0f to Tokens.primaryColor,
            1.0f to Tokens.primaryColor2
        )
        // The container is transparent so the modifier's gradient shows through. The call is fully
        // qualified because this function is itself named Button.
        androidx.compose.material3.Button(
            onClick = { onClick() },
            modifier = modifier
                .height(64.dp)
                .clip(shape)
                .background(gradient),
            shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        ) {
            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
