package app

/**
 * Represents the UI state of the root app.
 *
 * @property isLoading Indicates whether the app is in a loading state.
 * @property isOnBoardShown Indicates whether the onboarding has already been shown.
 */
data class RootAppUiState(
    val isLoading: Boolean = true,
    val isOnBoardShown: Boolean = false
)
