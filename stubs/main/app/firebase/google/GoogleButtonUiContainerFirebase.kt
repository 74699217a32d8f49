// Stand-in for the Google sign-in button container of the Firebase sign-in library (see
// app/firebase/auth/FirebaseAuth.kt).
package app.firebase.google

import androidx.compose.runtime.Composable
import app.firebase.auth.FirebaseUser
import app.firebase.auth.SignInContainer
import app.firebase.auth.UiContainerScope

@Composable
fun GoogleButtonUiContainerFirebase(
    onResult: (Result<FirebaseUser>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit,
) = SignInContainer("google", "Google User", onResult, content)
