package app.support

import android.content.Context
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

class AppVersionInfo(private val context: Context) : AppInfo {

    // Looked up on every access, so a lookup failure ends up in runCatching below.
    private val packageInfo: PackageInfo
        get() = context.packageManager
            .getPackageInfo(context.packageName, 0)

    /**
     * This gives an empty string if the package lookup throws.
     */
    override fun getVersionName(): String =
            runCatching { packageInfo.versionName.orEmpty() }.getOrDefault("")

    /**
     * This reads the long version code on every API level and gives an empty string if the package
     * lookup throws.
     */
    override fun getVersionCode(): String = runCatching {
        PackageInfoCompat.getLongVersionCode(packageInfo).toString()
    }.getOrDefault("")


}
