// Stand-in for Firebase Authentication, which can't be had here. Sign-in services are not rebuilt:
// each provider signs in one local account on this device, and the session lives in memory.
package app.firebase.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ja.AuthModule

data class FirebaseUser(
    val uid: String,
    val displayName: String?,
    val email: String?,
    val photoUrl: String?,
)

/** The receiver of a sign-in button's content: [signIn] starts that provider's sign-in. */
fun interface UiContainerScope {
    fun signIn()
}

object FirebaseAuth {
    /** Who is signed in on this device; null while signed out. */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** A test sets this to have the next sign-in refused with this message. */
    @Volatile
    var nextSignInError: String? = null

    internal fun signIn(provider: String, displayName: String): Result<FirebaseUser> {
        nextSignInError?.let { message ->
            nextSignInError = null
            return Result.failure(IllegalStateException(message))
        }
        if (AuthModule.config == null) return Result.failure(IllegalStateException("Sign-in is not configured"))
        // Each provider always gives this same uid and a null photoUrl, whereas real sign-in takes
        // both from the account.
        val user = FirebaseUser(
            uid = "local-$provider",
            displayName = displayName,
            email = "$provider.user@example.com",
            photoUrl = null,
        )
        currentUser = user
        return Result.success(user)
    }

    fun signOut() {
        currentUser = null
    }
}

@Composable
internal fun SignInContainer(
    provider: String,
    displayName: String,
    onResult: (Result<FirebaseUser>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit,
) {
    val scope = remember(onResult) { UiContainerScope { onResult(FirebaseAuth.signIn(provider, displayName)) } }
    scope.content()
}
