/*
 * A user profile with an optional subscription; every field has a default.
 */
package app.model

data class User(
    val id: String = "",
    val displayName: String = "",
    val profilePicSrc: String? = "",
    val email: String? = null,
    val subscription: Subscription? = null
) {
    /**
     * A null subscription counts as inactive.
     */
    fun hasActiveSubscription(): Boolean = subscription?.isActive == true
}
