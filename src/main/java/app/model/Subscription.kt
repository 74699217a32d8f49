/*
 * Carries a subscription's entitlement, optional expiration timestamp and active flag.
 */
package app.model

data class Subscription(
    val entitlementId: String,
    val expirationDate: Long?,
    val isActive: Boolean
)
