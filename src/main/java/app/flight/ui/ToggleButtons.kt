/*
 * Renders rounded, bordered rows that share one header style: bold text with a trailing arrow
 * icon. ClickableLabel is a single tappable row whose arrow stays at rest. ToggleRow is an
 * expandable panel that keeps no open state of its own. The caller passes `checked` and must flip
 * it in `onToggle`, which makes the panel expand to show `content` or collapse. Both rows use the
 * private StyledText for the header, and ToggleRow adds rotation to the arrow.
 */
package app.flight.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.BorderColor
import theme.DividerColor
import theme.TextColor

@Composable
fun ClickableLabel(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)

    Box(
        modifier = modifier
            .border(1.dp, BorderColor, shape)
            .background(Color.Transparent, shape)
            .clip(shape)
            .clickable { onClick() }
            .padding(start = 22.dp, top = 19.dp, end = 19.dp, bottom = 19.dp),
        contentAlignment = Alignment.Center
    ) {
        StyledText(text = text)
    }
}

@Composable
fun ToggleRow(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    colors: BoxListItemColors = BoxListItemColors(),
    onToggle: () -> Unit,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)
    
    val targetBackgroundColor = if (checked) colors.expandedBackgroundColor else colors.backgroundColor
    // The colour animates toward the target whenever `checked` changes, and the border colour
    // beside it switches at once.
    val backgroundColor by animateColorAsState(targetBackgroundColor)
    val borderColor = if (checked) colors.expandedBorderColor else colors.borderColor
    // The arrow turns between 0 and 90 degrees. The state lives here rather than in a branch, so
    // the turn keeps animating while the branches swap.
    val rotation by animateFloatAsState(if (checked) 90f else 0f)

    Column(
        modifier = modifier
            .border(1.dp, borderColor, shape)
            .animateContentSize()
            .clip(shape)
            .drawBehind {
                // Reading the animated colour inside the draw lambda means only drawing reruns
                // during the fade. Because it follows `clip`, the fill stays within the rounded
                // corners.
                drawRect(backgroundColor)
            }
            .clickable(onClick = {})
    ) {
        // Only the header text row toggles. Taps inside `content` reach only `content`.
        if (checked) {
            // Expanded toggle
            StyledText(
                modifier = Modifier
                    .clickable { onToggle() }
                    .padding(start = 22.dp, top = 19.dp, end = 19.dp, bottom = 14.dp),
                text = text,
                rotation = rotation
            )
            Divider(
                modifier = Modifier.padding(start = 22.dp, end = 19.dp),
                color = DividerColor
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Content below the divider
            Box(
                modifier = Modifier.padding(start = 22.dp, end = 19.dp, bottom = 19.dp)
            ) {
                content()
            }
        } else {
            // Collapsed toggle
            StyledText(
                modifier = Modifier
                    .clickable { onToggle() }
                    .padding(start = 22.dp, top = 19.dp, end = 19.dp, bottom = 19.dp),
                text = text,
                rotation = rotation
            )
        }
    }
}

@Composable
private fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector = Icons.Filled.KeyboardArrowRight,
    rotation: Float = 0f
) {
    Row(modifier = modifier) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = TextColor,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.rotate(rotation),
            tint = TextColor
        )
    }
}
