/*
 * Holds the subscription screen's state in one private flow and exposes it as a shared StateFlow.
 * The repository's current user is written into that state as it arrives. The sign-in, plan,
 * cancellation and purchase handlers call the repository, then update flags or the message. Every
 * change goes through copy-based updates, so the fields that a handler does not touch keep their
 * values.
 */
package profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.User
import cafe.adriel.voyager.core.model.ScreenModel
import ci.AppLog
import data.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionViewModel(private val userRepository: UserRepository) : ViewModel(), ScreenModel {

    /**
     * Starts out initializing; the first user emission clears isInitializing, even when that user
     * is null.
     */
    private val state = MutableStateFlow(SubscriptionState(isInitializing = true))

    // Each user emission is written into the state; the combined flow just re-emits the state.
    val uiState: StateFlow<SubscriptionState> = combine(
        state,
        userRepository.currentUserFlow().onEach { user ->
            val newUser = user?.copy(
                displayName = user.displayName.ifEmpty { "Traveller" }
            )
            // A null user is stored as null and still ends initialization.
            state.update { s -> s.copy(user = newUser, isInitializing = false) }
        }
    ) { s, _ -> s }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = SubscriptionState(isInitializing = true)
        )

    /**
     * isSigningIn is set before the result is examined and is cleared on both outcomes. A success
     * with no user becomes an error message instead of a save.
     */
    fun onSignInResult(result: Result<User?>) = viewModelScope.launch {
        state.update { it.copy(isSigningIn = true) }
        result.onSuccess { user ->
            val error = if (user == null) {
                "Error: There is not any signed-in user"
            } else {
                userRepository.saveSignedInUser()
                null
            }
            state.update { it.copy(isSigningIn = false, isLoading = false, message = error) }
        }
        // The throwable's message can be null, which clears any shown message.
        result.onFailure { throwable ->
            state.update { it.copy(isSigningIn = false, isLoading = false, message = throwable.message) }
        }
    }

    fun signOut() = viewModelScope.launch {
        userRepository.signOut()
    }

    /**
     * Unlike the other setters, this updates at once instead of launching a coroutine.
     */
    fun showMessage(message: String?) =
        state.update { it.copy(message = message) }

    fun clearDialogs() = viewModelScope.launch {
        state.update { it.copy(message = null) }
    }

    fun clearLoading() = viewModelScope.launch {
        state.update { it.copy(isLoading = false) }
    }

    fun clearPending() = viewModelScope.launch {
        state.update { it.copy(isPending = false) }
    }

    fun markLoading() = viewModelScope.launch {
        state.update { it.copy(isMarkedLoading = true) }
    }

    fun loadPlan() = viewModelScope.launch {
        state.update { it.copy(plan = userRepository.fetchPlan(), isPending = false, isLoading = false) }
    }

    fun setPendingFlag() = viewModelScope.launch {
        state.update { it.copy(isPending = true) }
    }

    /**
     * Does nothing when no user is loaded, and the next user emission replaces the edited name.
     */
    fun updateDisplayName(displayName: String) = viewModelScope.launch {
        state.update { it.copy(user = it.user?.copy(displayName = displayName)) }
    }

    fun refreshAll() {
        state.update { it.copy(isDismissed = false) }
        userRepository.refresh()
    }

    fun dismissDialog() {
        state.update { it.copy(isDismissed = true) }
    }

    fun cancelSubscription() = viewModelScope.launch {
        // Without a loaded user, this returns with no state change.
        val currentUser = state.value.user ?: return@launch
        state.update { it.copy(isCancelling = true) }
        userRepository.cancel(currentUser)

        state.update { it.copy(isCancelling = false, isMarkedLoading = false) }
    }

    fun onPurchaseCompleted() = viewModelScope.launch {
        AppLog.instance.debug("OnPurchase completed")
        userRepository.refresh()
        state.update { it.copy(message = "Congrats!!! You got the subscription successfully.") }
    }
}
