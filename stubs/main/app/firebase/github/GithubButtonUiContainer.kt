// Stand-in for the GitHub sign-in button container of the Firebase sign-in library (see
// app/firebase/auth/FirebaseAuth.kt). The local GitHub account has no display name.
package app.firebase.github

import androidx.compose.runtime.Composable
import app.firebase.auth.FirebaseUser
import app.firebase.auth.SignInContainer
import app.firebase.auth.UiContainerScope

@Composable
fun GithubButtonUiContainer(
    onResult: (Result<FirebaseUser>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit,
) = SignInContainer("github", "", onResult, content)
