package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.resources.Res
import app.resources.imgTravelPerson
import org.jetbrains.compose.resources.painterResource
import theme.DividerColor

/*
 * The home list pieces in the explicit-composer form that HomeComposables calls them in: each
 * runs its composable through a ComposableLambda with the caller's composer.
 */

private val spacer: @Composable (Modifier) -> Unit = { Spacer(it) }

/**
 * Decorative picture: the null contentDescription keeps it out of accessibility services.
 * FillWidth scales it to the given width and keeps its aspect ratio for the height.
 */
private val fullWidthSection: @Composable (Modifier) -> Unit = {
    Image(
        painter = painterResource(Res.drawable.imgTravelPerson),
        contentDescription = null,
        modifier = it,
        contentScale = ContentScale.FillWidth
    )
}

/**
 * DividerColor overrides the theme's divider colour, while the thickness stays at the divider's
 * default.
 */
private val sectionDivider: @Composable () -> Unit = { HorizontalDivider(color = DividerColor) }

/**
 * The Text wrapper below forwards only these five values and always passes 0 as changed. Its mask
 * works bit by bit: with default = 6 (bits 2 and 4), the modifier falls back to Modifier and the
 * colour to Color.Unspecified. A null modifier also falls back to Modifier.
 */
private val label: @Composable (String, Modifier, Color, TextAlign?, TextStyle) -> Unit =
    { text, modifier, color, textAlign, style ->
        Text(text = text, modifier = modifier, color = color, textAlign = textAlign, style = style)
    }

/** Foundation's Spacer. */
fun Spacer(modifier: Modifier, composer: Composer, changed: Int) {
    (spacer as ComposableLambda).invoke(modifier, composer, changed)
}

/** The travel picture across the list's width; bit 0 of [default] leaves out [modifier]. */
fun FullWidthSection(modifier: Modifier, composer: Composer, changed: Int, default: Int) {
    (fullWidthSection as ComposableLambda)
        .invoke(if (default and 1 != 0) Modifier else modifier, composer, changed)
}

/** A thin divider between two sections. */
fun SectionDivider(composer: Composer, changed: Int) {
    (sectionDivider as ComposableLambda).invoke(composer, changed)
}

/**
 * Material 3 Text, taking its parameters in their compiled form. The home labels give only the
 * text, colour, alignment and style (bits 0, 2, 9 and 16 of [default] clear); a modifier is
 * honoured too, and every other parameter stays at Text's default.
 */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String,
    modifier: Modifier?,
    color: Color,
    fontSize: Long,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textDecoration: TextDecoration?,
    textAlign: TextAlign?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
) {
    (label as ComposableLambda).invoke(
        text,
        if (default and 2 != 0) Modifier else modifier ?: Modifier,
        if (default and 4 != 0) Color.Unspecified else color,
        if (default and 512 != 0) null else textAlign,
        style,
        composer,
        0
    )
}
