/*
 * Draws a Material 3 button styled for Apple sign-in in one of three modes, and scales its icon,
 * label size and end margin to the button's measured size. AppleSignInButton takes its colors and
 * border from the mode through appleButtonColors and outlineBorder, then lays out AppleIcon and
 * the label in a row. The size-based values sit in remembered state that the layout callback
 * overwrites, so the first frame uses the defaults and a recomposition follows once the button has
 * been measured.
 */
package app.auth.apple

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.painterResource
import app.resources.Res
import app.resources.icAppleFilled
import app.resources.icAppleInverted
import theme.AppFonts

@Composable
fun AppleSignInButton(
    modifier: Modifier = Modifier.height(44.dp),
    mode: AppleButtonStyle = AppleButtonStyle.Filled,
    text: String = "Sign in with Apple",
    fontFamily: FontFamily = AppFonts.fontFamily(),
    shape: Shape = ButtonDefaults.shape,
    onClick: () -> Unit,
) {
    val colors = appleButtonColors(mode)
    val border = outlineBorder(mode)
    val horizontalPadding = 0.dp
    val iconSpacing = 0.dp
    // These three hold plain dp or sp numbers. The defaults match the default 44dp height: 44 ×
    // 0.43 = 18.92, which rounds to 19.
    var fontSize by remember { mutableStateOf(19) }
    var buttonHeight by remember { mutableStateOf(44) }
    var marginEnd by remember { mutableStateOf(0) }
    val localDensity = LocalDensity.current

    Button(
        onClick = onClick,
        modifier = modifier
            // Scale icon, text and margin to the measured button size
            .onGloballyPositioned { coordinates ->
                val height = with(localDensity) { coordinates.size.height.toDp() }.value.roundToInt()
                // The end margin is 8% of the width in dp, rounded twice. A 200dp-wide button
                // gives 16.
                marginEnd = (with(localDensity) { coordinates.size.width.toDp() }.value.roundToInt() * 0.08).roundToInt()
                buttonHeight = height
                // The font size follows the height. A 60dp-high button gives 26sp.
                fontSize = (height * 0.43).roundToInt()
            }
            .defaultMinSize(minWidth = 140.dp, minHeight = 30.dp),
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = PaddingValues(horizontal = horizontalPadding)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {

            // The icon is a square as tall as the whole button, and the zero horizontal content
            // padding lets it sit flush at the start edge.
            AppleIcon(
                Modifier.size(buttonHeight.dp),
                mode
            )

            Spacer(Modifier.width(iconSpacing))

            // graphicsLayer lifts the drawn text by 1dp without changing its measured layout. The
            // end padding keeps the label clear of the trailing edge.
            Text(
                text = text,
                modifier = Modifier
                    .graphicsLayer { translationY = (-1).dp.toPx() }
                    .padding(end = marginEnd.dp),
                fontSize = fontSize.sp,
                fontFamily = fontFamily,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun AppleIcon(modifier: Modifier = Modifier, mode: AppleButtonStyle) {
    // Inverted and Outlined share the inverted icon because both get a white background in
    // appleButtonColors.
    val icon = when (mode) {
        AppleButtonStyle.Filled -> Res.drawable.icAppleFilled
        AppleButtonStyle.Inverted, AppleButtonStyle.Outlined -> Res.drawable.icAppleInverted
    }
    Image(painterResource(icon), "appleIcon", modifier)
}

@Composable
private fun appleButtonColors(mode: AppleButtonStyle): ButtonColors {
    // Only Filled gets a black container with white content. Every other mode gets white with
    // black.
    val bg = if (mode == AppleButtonStyle.Filled) Color.Black else Color.White
    val fg = if (mode == AppleButtonStyle.Filled) Color.White else Color.Black
    return ButtonDefaults.buttonColors(
        containerColor = bg,
        contentColor = fg
    )
}

/**
 * Only Outlined gets a 1dp black border. The null returned for other modes means the button draws
 * no border.
 */
private fun outlineBorder(mode: AppleButtonStyle): BorderStroke? =
    if (mode == AppleButtonStyle.Outlined) BorderStroke(1.dp, Color.Black) else null
