/*
 * The looks an Apple sign-in button can take.
 */
package app.auth.apple

enum class AppleButtonStyle { Filled, Inverted, Outlined }
