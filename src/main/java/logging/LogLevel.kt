package logging

/** Declared from most to least verbose; [Logger.isEnabled] relies on this order. */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    /**
     * NONE must stay last so that it ranks above every real level.
     */
    NONE,
}
