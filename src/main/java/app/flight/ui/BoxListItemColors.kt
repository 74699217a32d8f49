/*
 * Holds the four colors for a box-style list item, each with a theme default, in expanded and
 * collapsed states.
 */
package app.flight.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

import theme.BorderColor
import theme.HighlightColor
import theme.LineColor

data class BoxListItemColors(
    val expandedBackgroundColor: Color = HighlightColor.compositeOver(Color.White),
    val expandedBorderColor: Color = LineColor,
    val backgroundColor: Color = Color.White,
    val borderColor: Color = BorderColor
)
