/*
 * Carries one configuration flag: whether the app requires an upgrade.
 */
package model

data class AppConfig(val isUpgradeRequired: Boolean)
