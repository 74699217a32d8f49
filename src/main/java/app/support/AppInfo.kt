package app.support

/** The installed app's version, as the package manager reports it. */
interface AppInfo {
    fun getVersionName(): String

    /**
     * Returned as a String, like the version name, not as a number.
     */
    fun getVersionCode(): String
}
