/*
 * Provides a bordered text input and a titled variant that stacks a label above it.
 * TitledTextField lays out the title, a 9 dp gap and a full-width TextInput, passing the text, the
 * enabled flag and the callback through unchanged. TextInput is controlled: it shows the given
 * text and reports each edit through onValueChange, so the caller must store the new value and
 * pass it back for the field to change.
 */
package app.flight.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.BorderColor

@Composable
fun TitledTextField(
    modifier: Modifier = Modifier,
    title: String,
    inputText: String,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier,
            color = Color.Black,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(9.dp))
        // The input fills the column's width whatever modifier the caller gave the column.
        TextInput(
            modifier = Modifier.fillMaxWidth(),
            text = inputText,
            enabled = enabled,
            onValueChange = onValueChange
        )
    }
}

@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // One colour drives the typed text, the cursor and the selection handles, keeping them
    // consistent.
    val textColor = Color.Black

    val textStyle = MaterialTheme.typography.bodyLarge.merge(
        TextStyle(color = textColor)
    )

    // Disabled fields get a translucent grey background.
    val backgroundColor =
        if (enabled) Color.White
        else Color.LightGray.copy(alpha = 0.4f)
    val shape = RoundedCornerShape(8.dp)

    // Overrides selection colours for this field only: handles follow the text colour, and
    // selected text is highlighted with the theme's primaryContainer.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = textColor,
            backgroundColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        // Modifier order matters here. The border and background are drawn at the outer edge, and
        // the padding applied after them insets the text 16 dp inside that outline. Placing the
        // padding first would leave the space outside the border instead.
        BasicTextField(
            modifier = modifier
                .border(1.dp, color = BorderColor, shape)
                .background(
                    shape = shape,
                    color = backgroundColor
                )
                .padding(16.dp),
            value = text,
            onValueChange = { onValueChange(it) },
            enabled = enabled,
            textStyle = textStyle,
            cursorBrush = SolidColor(textColor)
        )
    }
}
