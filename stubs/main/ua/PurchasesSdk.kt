// Stand-in for the in-app purchases (billing) SDK, which is not rebuilt here. The customer is
// unpaid and a purchase is refused; only a test's own call to grantEntitlementForTest makes the
// customer paid.
package ua

enum class PurchasesLogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

object PurchasesSdk {
    @Volatile
    var configuredLogLevel: PurchasesLogLevel = PurchasesLogLevel.INFO
        private set

    @Volatile
    var apiKey: String? = null
        private set

    @Volatile
    private var grantedEntitlement: String? = null

    fun setLogLevel(level: PurchasesLogLevel) {
        configuredLogLevel = level
    }

    fun configure(apiKey: String) {
        this.apiKey = apiKey
    }

    /** The customer's active entitlement, or null while unpaid. */
    fun activeEntitlement(): String? = grantedEntitlement

    /** Answers the entitlement bought, or a failure while the customer can't pay. */
    fun purchase(): Result<String> =
        grantedEntitlement?.let { Result.success(it) }
            ?: Result.failure(IllegalStateException("Purchases are not available"))

    /** For tests only: makes the customer paid for [entitlementId], or unpaid again with null. */
    fun grantEntitlementForTest(entitlementId: String?) {
        grantedEntitlement = entitlementId
    }
}
