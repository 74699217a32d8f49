package androidx.activity

/** An operation that can be cancelled. */
fun interface c_2 {
    /**
     * As a fun interface, any lambda with no arguments can serve as the cancel action.
     */
    fun cancel()
}
