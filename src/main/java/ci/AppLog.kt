/*
 * Gives the app one shared log whose output can be switched at run time from silent to logcat.
 */
package ci

import android.util.Log
import logging.LogLevel
import logging.Logger

/** The app's log: silent until [enable] is called, then writes every level to logcat. */
class AppLog private constructor() {
    /**
     * Volatile, so a logger set by enable on one thread is seen by debug calls on other threads.
     */
    @Volatile
    private var logger: Logger = logging.SilentLogger()

    fun enable() {
        logger = LogcatLogger()
    }

    fun debug(msg: String) = logger.debug(msg)

    private class LogcatLogger : Logger(LogLevel.DEBUG) {
        override fun write(lvl: LogLevel, msg: String) {
            // Every message uses the tag App, and any level other than the three named maps to
            // ERROR.
            Log.println(
                when (lvl) {
                    LogLevel.DEBUG -> Log.DEBUG
                    LogLevel.INFO -> Log.INFO
                    LogLevel.WARNING -> Log.WARN
                    else -> Log.ERROR
                },
                "App",
                msg
            )
        }
    }

    companion object {
        val instance = AppLog()
    }
}
