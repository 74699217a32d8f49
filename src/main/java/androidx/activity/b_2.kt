/*
 * Holds one back gesture's touch position, progress and swipe edge, set directly or read from a
 * platform BackEvent, and prints them in readable form.
 */
package androidx.activity

import android.window.BackEvent

class b_2(
    private val touchX: Float,
    private val touchY: Float,
    private val progress: Float,
    private val swipeEdge: Int,
) {
    /**
     * Reads each value from the event, in the primary constructor's order.
     */
    constructor(backEvent: BackEvent) : this(
        a_2.Api34Impl.touchX(backEvent),
        a_2.Api34Impl.touchY(backEvent),
        a_2.Api34Impl.progress(backEvent),
        a_2.Api34Impl.swipeEdge(backEvent),
    )

    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                "}"
    }

    companion object
}
