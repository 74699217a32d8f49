/*
 * Filters messages against a minimum level set at construction and passes the rest to the
 * subclass's write. logLazy builds its message only when that level passes.
 */
package logging

abstract class Logger(
    private val level: LogLevel
) {
    abstract fun write(lvl: LogLevel, msg: String)

    fun log(lvl: LogLevel, msg: String) {
        if (isEnabled(lvl)) {
            write(lvl, msg)
        }
    }

    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) {
            write(lvl, msg())
        }
    }

    fun isEnabled(lvl: LogLevel): Boolean {
        // A message passes when its level is at or above this logger's level in LogLevel's
        // ordering.
        return level <= lvl
    }

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun warn(msg: String) = log(LogLevel.WARNING, msg)
}
