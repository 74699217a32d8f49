package app.platform

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True on phone-sized screens (smallest width under 600dp). */
@Composable
fun rememberIsMobile(): Boolean = LocalConfiguration.current.smallestScreenWidthDp < 600
