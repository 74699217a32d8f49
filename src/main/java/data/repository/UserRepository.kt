package data.repository

import app.api.ErrorMapper
import app.api.UserApi
import app.background.BackgroundExecutor
import app.firebase.auth.FirebaseAuth
import app.firebase.auth.FirebaseUser
import app.model.Subscription
import app.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import response.ApiResponse
import response.UserResponse
import ua.PurchasesSdk

/**
 * The signed-in user: the identity comes from the sign-in service, the account from the backend
 * and the plan from the purchases service.
 */
class UserRepository internal constructor(
    private val userApi: UserApi,
    private val backgroundExecutor: BackgroundExecutor
) {
    private val currentUser = MutableStateFlow<User?>(null)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The current user as the backend knows it; null while signed out. */
    fun currentUserFlow(): StateFlow<User?> = currentUser.asStateFlow()

    /** Saves the identity that just signed in on the backend and makes it the current user. */
    suspend fun saveSignedInUser() = load { userApi.saveUser(it) }

    /** Reloads the current user from the backend, without waiting for it. */
    fun refresh() {
        // While signed out there is no id, so refresh does nothing.
        val id = currentUser.value?.id ?: return
        // Runs in the repository's own scope. The SupervisorJob keeps one failed reload from
        // cancelling later ones.
        scope.launch { load { userApi.fetchUser(id) } }
    }

    suspend fun signOut() {
        FirebaseAuth.signOut()
        // Cleared only after the sign-in service returns. If that call throws, the current user
        // stays set.
        currentUser.value = null
    }

    /** The active plan, or null for the free plan. */
    suspend fun fetchPlan(): Subscription? =
        PurchasesSdk.activeEntitlement()?.let { Subscription(entitlementId = it, expirationDate = null, isActive = true) }

    /** Deletes the user's account on the backend, then signs out. */
    suspend fun cancel(user: User) {
        // Signs out only when the backend deletion succeeds. A failure leaves the user signed in,
        // and its result is dropped.
        backgroundExecutor.execute { userApi.deleteUser(user.id).toResult() }.onSuccess { signOut() }
    }

    /**
     * Save and fetch both go through here. Without a signed-in identity it fails before any
     * backend call, and only a success replaces the current user.
     */
    private suspend fun load(call: suspend (FirebaseUser) -> ApiResponse<UserResponse>): Result<User> {
        val identity = FirebaseAuth.currentUser
            ?: return Result.failure(IllegalStateException("There is not any signed-in user"))
        return backgroundExecutor.execute { call(identity).toResult() }
            .onSuccess { currentUser.value = it }
    }

    /**
     * A non-successful response becomes a failure carrying the backend's message and response
     * code.
     */
    private fun ApiResponse<UserResponse>.toResult(): Result<User> =
        if (isSuccessful) Result.success(getDataOrThrow().toDomain())
        else Result.failure(ErrorMapper.create(message = errorMessage, code = responseCode))
}
