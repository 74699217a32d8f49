/*
 * The three styles a Google sign-in button can be drawn in.
 */
package app.signin

enum class GoogleSignInButtonStyle { Light, Dark, Disabled }
