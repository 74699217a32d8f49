/*
 * Draws a Google-branded sign-in button: a fixed 20dp Google image followed by a single-line label
 * inside a Material 3 Button. The chosen style selects container and content colors through
 * buttonColors and an optional outline through buttonBorder. Horizontal padding and icon-to-text
 * spacing are smaller when rememberIsMobile reports a mobile device.
 */
package app.signin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.platform.rememberIsMobile
import app.resources.Res
import app.resources.icGoogle
import org.jetbrains.compose.resources.painterResource
import theme.AppFonts

@Composable fun GoogleIcon() {
    drawGoogleIcon()
}

@Composable private fun drawGoogleIcon() {
    Image(
        painter = painterResource(Res.drawable.icGoogle),
        contentDescription = "googleIcon",
        modifier = Modifier.size(20.dp),
    )
}

/**
 * onClick has no default and must be passed. The default modifier is what sets the 44dp height, so
 * a caller-supplied modifier loses that height unless it sets its own.
 */
@Composable fun GoogleSignInButton(
    modifier: Modifier = Modifier
        .height(44.dp),
    style: GoogleSignInButtonStyle = GoogleSignInButtonStyle.Light,
    text: String = "Sign in with Google",
    shape: Shape = ButtonDefaults.shape,
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit,
) {
    // Mobile gets 12dp padding and 10dp spacing, other platforms 16dp and 12dp.
    val horizontalPadding = if (rememberIsMobile()) 12.dp else 16.dp
    val iconTextSpacing = if (rememberIsMobile()) 10.dp else 12.dp

    // Vertical content padding is zero, so the row's height is governed by the modifier rather
    // than by padding.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = buttonColors(style),
        border = buttonBorder(style),
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 0.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            GoogleIcon()
            Spacer(modifier = Modifier.width(iconTextSpacing))
            // With color unspecified, Text falls back to the content color that Button provides,
            // so the label follows the style's contentColor.
            Text(
                text = text,
                color = Color.Unspecified, // Explicitly set to unspecified
                fontSize = fontSize,
                fontFamily = AppFonts.fontFamily(),
                maxLines = 1,
            )
        }
    }
}

/**
 * Light and Dark get a 1dp outline in a style-specific color; Disabled returns null, so Button
 * draws no border.
 */
private fun buttonBorder(style: GoogleSignInButtonStyle): BorderStroke? {
    return when (style) {
        GoogleSignInButtonStyle.Light -> BorderStroke(1.dp, Color(0xFF747775))
        GoogleSignInButtonStyle.Dark -> BorderStroke(1.dp, Color(0xFF8E918F))
        GoogleSignInButtonStyle.Disabled -> null
    }
}

/**
 * Only the container and content colors are set here; Button's disabled-state colors keep their
 * ButtonDefaults values.
 */
@Composable private fun buttonColors(style: GoogleSignInButtonStyle): ButtonColors {
    val backgroundColor = when (style) {
        GoogleSignInButtonStyle.Light -> Color(0xFFFFFFFF)
        GoogleSignInButtonStyle.Dark -> Color(0xFF131314)
        GoogleSignInButtonStyle.Disabled -> Color(0xFFF2F2F2)
    }
    // The label takes this color, while the icon image is drawn untinted.
    val contentColor = when (style) {
        GoogleSignInButtonStyle.Light -> Color(0xFF1F1F1F)
        GoogleSignInButtonStyle.Dark -> Color(0xFFE3E3E3)
        GoogleSignInButtonStyle.Disabled -> Color(0xFF1F1F1F)
    }
    return ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = contentColor,
    )
}
