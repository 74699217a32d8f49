/*
 * Defines the app's colour constants and a light Material colour scheme built from them; the
 * Poppins typography is built inside the composable theme. AppTheme builds the typography during
 * composition because the font resources are loaded by a composable call. It copies fifteen of
 * Material's default styles with the Poppins family and passes them, with AppColorScheme, to
 * MaterialTheme.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources.Res
import app.resources.poppinsBold
import app.resources.poppinsMedium
import app.resources.poppinsRegular
import app.resources.poppinsSemibold
import org.jetbrains.compose.resources.Font

/**
 * The app's one theme: its colours, the Poppins family and the Material colour scheme and
 * typography built from them.
 */
val TextColor = Color(0xFF1B1B1F)
val BorderColor = Color(0xFFE3E2E2)
val DividerColor = Color(0xFFE6E6EB)
val LineColor = Color(0xFFB8C4D6)
val AccentColor = Color(0xFF1E63E9)
/**
 * Same RGB as AccentColor with a low alpha: a translucent tint of the accent.
 */
val HighlightColor = Color(0x1A1E63E9)
val InactiveIndicator = Color(0xFFC9D3E3)
val GradientTop = Color(0xFFFFFFFF)
val GradientBottom = Color(0xFFDCE8FF)
val GradientStart = Color(0xFF4F8CFF)
/**
 * Equal to AccentColor, so a start-to-end gradient finishes on the accent.
 */
val GradientEnd = Color(0xFF1E63E9)
val DialogTextColor = Color(0xFF303036)

/** Tint of the bottom bar's unselected icons. */
val authMethodText = Color(0xFF8A8F9C)

/**
 * primaryColor has the same value as AccentColor; AppColorScheme uses it for both primary and
 * surfaceTint.
 */
object Tokens {
    val primaryColor = Color(0xFF1E63E9)
    val primaryColor2 = Color(0xFF17B8E6)
}

val AppColorScheme = lightColorScheme(
    primary = Tokens.primaryColor,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD9E4FF),
    surface = Color.White,
    surfaceTint = Tokens.primaryColor,
    surfaceVariant = Color(0xFFF3F6FB),
    background = Color.White,
    onBackground = TextColor,
)

/** Material's default type scale; [AppTheme] sets the Poppins family on every style. */
val AppTypography = Typography()

object AppFonts {
    // Composable because the compose-resources Font is a composable call; each file is bound to
    // one weight, Normal through Bold.
    @Composable
    fun fontFamily(): FontFamily = FontFamily(
        Font(Res.font.poppinsRegular, FontWeight.Normal),
        Font(Res.font.poppinsMedium, FontWeight.Medium),
        Font(Res.font.poppinsSemibold, FontWeight.SemiBold),
        Font(Res.font.poppinsBold, FontWeight.Bold),
    )
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val family = AppFonts.fontFamily()
    // Each style keeps Material's size, weight and spacing and swaps only the font family.
    val typography = with(AppTypography) {
        Typography(
            displayLarge = displayLarge.copy(fontFamily = family),
            displayMedium = displayMedium.copy(fontFamily = family),
            displaySmall = displaySmall.copy(fontFamily = family),
            headlineLarge = headlineLarge.copy(fontFamily = family),
            headlineMedium = headlineMedium.copy(fontFamily = family),
            headlineSmall = headlineSmall.copy(fontFamily = family),
            titleLarge = titleLarge.copy(fontFamily = family),
            titleMedium = titleMedium.copy(fontFamily = family),
            titleSmall = titleSmall.copy(fontFamily = family),
            bodyLarge = bodyLarge.copy(fontFamily = family),
            bodyMedium = bodyMedium.copy(fontFamily = family),
            bodySmall = bodySmall.copy(fontFamily = family),
            labelLarge = labelLarge.copy(fontFamily = family),
            labelMedium = labelMedium.copy(fontFamily = family),
            labelSmall = labelSmall.copy(fontFamily = family),
        )
    }
    // content runs inside this theme, so MaterialTheme.colorScheme and typography beneath it
    // return these values.
    MaterialTheme(colorScheme = AppColorScheme, typography = typography, content = content)
}
