package app.flight.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.firebase.apple.AppleButtonUiContainer
import app.firebase.auth.FirebaseUser
import app.firebase.github.GithubButtonUiContainer
import app.firebase.google.GoogleButtonUiContainerFirebase
import app.model.SignInProvider
import app.platform.rememberIsMobile
import app.signin.GoogleSignInButtonStyle
import app.signin.GoogleSignInButton
import app.auth.apple.AppleSignInButton
import app.resources.Res
import app.resources.icGithub
import org.jetbrains.compose.resources.painterResource

/**
 * Shows one button per provider, in the fixed order Google, Apple, GitHub, whatever order the
 * providers list has. Every container reports through onFirebaseResult, so the caller cannot tell
 * which provider produced a result except from the result itself. An empty list shows nothing.
 */
@Composable
fun FirebaseSignInButtons(
    modifier: Modifier = Modifier,
    providers: List<SignInProvider> = SignInProvider.defaults(),
    onFirebaseResult: (Result<FirebaseUser>) -> Unit,
) {
    // Read on every composition, so single follows a list that changes size. With one provider
    // the matching button starts sign-in by itself.
    val single = providers.size == 1 // Check if there's only one provider

    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        modifier = modifier,
    ) {
        // Sharing one shape and height keeps the stacked buttons the same size.
        val buttonShape = RoundedCornerShape(8.dp) // Shape for all buttons
        val buttonHeight = 56.dp // Height for all buttons
        val fontSize = 24.sp

        // contains means a duplicate entry still yields one button; single is then false, so no
        // sign-in starts automatically.
        if (providers.contains(SignInProvider.GOOGLE)) {
            GoogleButtonUiContainerFirebase(
                onResult = onFirebaseResult,
            ) {
                // With a single provider, start its sign-in right away
                LaunchedEffect(single) {
                    // Keyed on single, this runs when the container enters composition or single
                    // changes, so the automatic sign-in is not repeated on recomposition.
                    if (single) {
                        signIn()
                    }
                }

                // Customize this button as needed
                GoogleSignInButton(
                    onClick = { signIn() },
                    modifier = Modifier.fillMaxWidth().height(buttonHeight),// Fill width and set height
                    style = GoogleSignInButtonStyle.Light, // Change button style if needed
                    text = "Continue with Google",
                    shape = buttonShape,
                    fontSize = fontSize,
                )
            }
        }

        if (providers.contains(SignInProvider.APPLE)) {
            AppleButtonUiContainer(
                onResult = onFirebaseResult,
            ) {
                LaunchedEffect(single) {
                    if (single) {
                        signIn()
                    }
                }

                // No fontSize is passed here, so this button keeps its own default text size and
                // not the shared 24.sp.
                AppleSignInButton(
                    onClick = { signIn() },
                    modifier = Modifier.fillMaxWidth().height(buttonHeight), // Fill width and set height
                    text = "Continue with Apple", // Change button text if needed
                    shape = buttonShape,

                )
            }
        }

        if (providers.contains(SignInProvider.GITHUB)) {
            GithubButtonUiContainer(
                onResult = onFirebaseResult,
            ) {
                LaunchedEffect(single) {
                    if (single) {
                        signIn()
                    }
                }

                GithubSignInButton(
                    onClick = { signIn() },
                    modifier = Modifier.fillMaxWidth().height(buttonHeight),// Fill width and set height
                    text = "Continue with Github", // Change button text if needed
                    shape = buttonShape, // Shape for the button
                    fontSize = fontSize, // Font size for the text
                )
            }
        }
    }
}

/**
 * Outlined button with the GitHub icon before the text, following the look of the light Google
 * button.
 */
@Composable
private fun GithubSignInButton(
    modifier: Modifier = Modifier,
    text: String = "Sign in with Github",
    fontSize: TextUnit = 14.sp,
    shape: Shape = ButtonDefaults.shape,
    onClick: () -> Unit,
) {
    // Padding and icon gap are tighter on mobile, leaving the single line of text more room.
    val horizontalPadding = if (rememberIsMobile()) 12.dp else 16.dp
    val iconSpacing = if (rememberIsMobile()) 10.dp else 12.dp

    val backgroundColor = Color.White
    val contentColor = Color(0xFF1F1F1F)
    val borderColor = Color(0xFF747775)

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
        ),
        border = BorderStroke(width = 1.dp, color = borderColor),
        contentPadding = PaddingValues(horizontal = horizontalPadding),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(Res.drawable.icGithub),
                contentDescription = "githubicon",
                modifier = Modifier.size(20.dp),
            )

            Spacer(modifier = Modifier.width(iconSpacing))

            // maxLines = 1 keeps the button at its fixed height; longer text is cut off, not
            // wrapped.
            Text(
                text = text,
                fontSize = fontSize,
                maxLines = 1,
            )
        }
    }
}
