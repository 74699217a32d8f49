/*
 * Base class for a back handler. Subclasses must implement handleOnBackPressed and may override
 * the started, progressed and cancelled hooks. setEnabled stores the flag and then runs the one
 * optional callback. Registered c_2 entries are kept so that remove can cancel them.
 */
package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class v_2(enabled: Boolean) {
    // Invoked whenever the enabled flag changes.
    private var enabledChangedCallback: (() -> Unit)? = null

    private var enabled: Boolean = enabled

    /**
     * A copy-on-write list lets remove iterate safely even if a cancel removes entries through
     * removeCancellable.
     */
    private val cancellables: CopyOnWriteArrayList<c_2> = CopyOnWriteArrayList()

    fun addCancellable(cancellable: c_2) {
        cancellables.add(cancellable)
    }

    fun getEnabledChangedCallback(): (() -> Unit)? = enabledChangedCallback

    open fun handleOnBackCancelled() {
    }

    abstract fun handleOnBackPressed()

    open fun handleOnBackProgressed(backEvent: b_2) {
    }

    open fun handleOnBackStarted(backEvent: b_2) {
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Cancels each entry without clearing the list. Entries leave the list only through
     * removeCancellable.
     */
    fun remove() {
        cancellables.forEach {
            it.cancel()
        }

    }

    fun removeCancellable(cancellable: c_2) {
        cancellables.remove(cancellable)
    }

    fun setEnabled(enabled: Boolean) {
        // The flag is stored before the callback runs, so the callback sees the new value even
        // when it did not change.
        this.enabled = enabled
        enabledChangedCallback?.invoke()
    }

    fun setEnabledChangedCallback(enabledChangedCallback: (() -> Unit)?) {
        this.enabledChangedCallback = enabledChangedCallback
    }
}
