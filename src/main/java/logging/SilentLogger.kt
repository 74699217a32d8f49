/*
 * Drops every message, because write does nothing.
 */
package logging

class SilentLogger : Logger(LogLevel.NONE) {
    override fun write(lvl: LogLevel, msg: String) {}
}
