/*
 * Holds the main screen state. A private flow carries the upgrade flag, and uiState merges it with
 * the repository's current user. Construction starts a one-time version check in viewModelScope.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cafe.adriel.voyager.core.model.ScreenModel
import data.repository.GlobalRepository
import data.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    private val globalAppRepository: GlobalRepository,
    userRepository: UserRepository,
) : ViewModel(), ScreenModel {

    private val uiStateMutable = MutableStateFlow(MainScreenUiState())

    /**
     * Any currentUser in uiStateMutable is replaced by the user flow's latest value. Until both
     * flows emit, collectors see the default state, and WhileSubscribed(5_000) keeps the upstream
     * alive for five seconds after the last collector leaves.
     */
    val uiState = combine(uiStateMutable, userRepository.currentUserFlow()) { ui, user ->
        ui.copy(currentUser = user)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MainScreenUiState()
    )

    init {
        checkAppVersion()
    }

    private fun checkAppVersion() = viewModelScope.launch {
        // Only a successful load updates the flag; otherwise it stays false.
        globalAppRepository.loadGlobal().onSuccess { global ->
            uiStateMutable.update { state ->
                state.copy(
                    isAppVersionUpgradeRequired = global.isUpgradeRequired
                )
            }
        }
    }
}
