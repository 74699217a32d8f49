package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class v_2(a1: Boolean) {
    // Invoked whenever the enabled flag changes.
    private var c: (() -> Unit)? = null

    private var a: Boolean = a1

    /**
     * A copy-on-write list lets h iterate safely even if a cancel removes entries through i.
     */
    private val b_4: CopyOnWriteArrayList<c_2> = CopyOnWriteArrayList()

    fun a(cancellable: c_2) {
        b_4.add(cancellable)
    }

    fun b(): (() -> Unit)? = c

    open fun c() {
    }

    abstract fun d()

    open fun e(backEvent: b_2) {
    }

    open fun f(backEvent: b_2) {
    }

    fun g(): Boolean = a

    /**
     * This cancels every registered cancellable but leaves them in the list.
     */
    fun h() {
        b_4.forEach {
            it.cancel()
        }

    }

    fun i(cancellable: c_2) {
        b_4.remove(cancellable)
    }

    /**
     * The listener fires even when the value is unchanged.
     */
    fun j(a1: Boolean) {
        a = a1
        c?.invoke()
    }

    fun k(c: (() -> Unit)?) {
        this.c = c
    }
}
