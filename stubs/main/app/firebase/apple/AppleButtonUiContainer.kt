// Stand-in for the Apple sign-in button container of the Firebase sign-in library (see
// app/firebase/auth/FirebaseAuth.kt).
package app.firebase.apple

import androidx.compose.runtime.Composable
import app.firebase.auth.FirebaseUser
import app.firebase.auth.SignInContainer
import app.firebase.auth.UiContainerScope

@Composable
fun AppleButtonUiContainer(
    onResult: (Result<FirebaseUser>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit,
) = SignInContainer("apple", "Apple User", onResult, content)
