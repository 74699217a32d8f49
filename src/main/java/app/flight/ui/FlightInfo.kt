/*
 * Draws a flight as a clickable outlined card. The card has a header row with the title and detail
 * text, then a tinted panel with the departure and arrival codes on either side of a logo, and a
 * row of city and country names under it. FlightInfoCard builds the card and calls
 * FlightInfoDetails for the panel. FlightInfoDetails calls LogoIcon, which uses renderDashedLine
 * to draw a dashed divider behind the logo image. Everything is read from the Flight argument, and
 * no state is kept between calls.
 */
package app.flight.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import model.Flight

import org.jetbrains.compose.resources.painterResource

import app.resources.Res
import app.resources.icLogo

import theme.AccentColor
import theme.BorderColor
import theme.LineColor

@Composable
private fun LogoIcon(modifier: Modifier) {
    // The Box centers both children and draws the Image after the Canvas, so the logo sits on top
    // of the dashed line.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The Canvas gets no height, so the Box centers it vertically, and the line drawn at y = 0
        // runs through the middle of the logo.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            renderDashedLine(drawScope = this)
        }

        Image(
            painter = painterResource(Res.drawable.icLogo),
            contentDescription = null
        )
    }
}

/**
 * Draws two dashed segments along y = 0 and leaves a gap around the horizontal center. For
 * example, with a width of 200px at a density of 2, the half gap is 15px and the margin is 10px,
 * so the left segment ends at 75px and the right segment starts at 125px.
 */
private fun renderDashedLine(drawScope: DrawScope){
    // Dashes and gaps are each 5px, and a phase of 0 starts each segment with a dash.
    val pathEffect = PathEffect
        .dashPathEffect(
            phase = 0f,
            intervals = floatArrayOf(5f, 5f)
        )

    // 15dp / 2 gives 7.5dp on each side of the center.
    val middleAreaHalf = with(drawScope) { 15.dp.toPx() } / 2 //Half of the gap kept free for the icon

    val center = drawScope.size.width / 2f //Center of the divider line
    // Adds a 5dp margin past the icon area so the dashes do not touch the logo.
    val middleAreaEnd = center + middleAreaHalf + with(drawScope) { 5.dp.toPx() }
    // This mirrors middleAreaEnd, so the left segment stops 12.5dp left of center and the gap stays
    // centered under the logo.
    val middleAreaStart = center - middleAreaHalf - with(drawScope) { 5.dp.toPx() }

    //Horizontal line from the left edge to the area of the image
    drawScope.drawLine(
        color = LineColor,
        start = Offset(0f, 0f),
        end = Offset(middleAreaStart, 0f),
        strokeWidth = 2.0f,
        pathEffect = pathEffect
    )

    //Horizontal line from the area of the image to the right edge
    drawScope.drawLine(
        color = LineColor,
        start = Offset(middleAreaEnd, 0f),
        end = Offset(drawScope.size.width, 0f),
        strokeWidth = 2.0f,
        pathEffect = pathEffect
    )
}


@Composable
fun FlightInfoCard(
    modifier: Modifier = Modifier,
    flightInfo: Flight,
    onClickItem: () -> Unit,
) {
    val shape = RoundedCornerShape(11.dp)

    // The container color comes from the theme's background, not from a fixed color.
    val boxColor = MaterialTheme.colorScheme.background
    val colors = CardDefaults.cardColors(containerColor = boxColor)
    val border = BorderStroke(1.dp, BorderColor)

    OutlinedCard(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = border
    ) {
        // clickable comes before padding, so the 16dp padding is part of the area that calls
        // onClickItem.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClickItem() }
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier,
                    text = flightInfo.title,
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp),
                )
                // Weight 1 takes all the width the two texts leave, which pushes the detail text
                // to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    modifier = Modifier,
                    text = flightInfo.detail,
                    color = MaterialTheme.colorScheme.surfaceTint,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
                )
            }
            FlightInfoDetails(flightInfo = flightInfo)
        }
    }
}

@Composable
fun FlightInfoDetails(flightInfo: Flight) {
    val shape = RoundedCornerShape(6.dp)
    // The top padding comes before the border, so the 4dp gap is outside the outlined panel. The
    // inner padding comes after clip, so it stays inside the panel.
    Column(
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .border(
                width = 0.2f.dp,
                color = LineColor,
                shape = shape
            )
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = shape
            )
            .clip(shape)
            .padding(
                horizontal = 14.dp,
                vertical = 11.dp
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = flightInfo.departure.iataCode,
                color = AccentColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
            // The weights 0.2, 1 and 0.2 split the width the codes leave. For example, 140dp left
            // over gives 20dp, 100dp and 20dp, so the logo is centered between the codes.
            Spacer(modifier = Modifier.weight(0.2f))
            LogoIcon(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.weight(0.2f))
            Text(
                modifier = Modifier,
                text = flightInfo.arrival.iataCode,
                color = AccentColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                modifier = Modifier,
                text = "${flightInfo.departure.city} (${flightInfo.departure.country})",
                color = Color.Black,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The spacer pushes the arrival text to the end of the row. The 8dp start padding
            // keeps a minimum gap when both names are long.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = "${flightInfo.arrival.city} (${flightInfo.arrival.country})",
                color = Color.Black,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

}
