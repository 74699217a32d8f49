/*
 * One immutable snapshot of the account screens' state: the user, the plan, a message, and a flag
 * for each operation in progress.
 */
package profile

import app.model.Subscription
import app.model.User

data class SubscriptionState(
    val isInitializing: Boolean = false,
    val user: User? = null,
    val plan: Subscription? = null,
    val message: String? = null,
    val isSigningIn: Boolean = false,
    val isLoading: Boolean = false,
    val isPending: Boolean = false,
    val isMarkedLoading: Boolean = false,
    val isCancelling: Boolean = false,
    val isDismissed: Boolean = false,
)
