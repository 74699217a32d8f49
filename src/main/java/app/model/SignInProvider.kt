/*
 * The sign-in providers; defaults() offers all of them, in declaration order.
 */
package app.model

enum class SignInProvider {
    GOOGLE,
    APPLE,
    GITHUB;

    companion object {
        fun defaults(): List<SignInProvider> = entries
    }
}
