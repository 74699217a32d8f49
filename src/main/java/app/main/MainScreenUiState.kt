/*
 * An immutable snapshot of the upgrade flag and the user, null when signed out.
 */
package app.main

import app.model.User

data class MainScreenUiState(
    val isAppVersionUpgradeRequired: Boolean = false,
    val currentUser: User? = null,
)
