package androidx.activity

import android.window.BackEvent

class b_2(
    private val a: Float,
    private val b: Float,
    private val c: Float,
    private val d: Int,
) {
    /**
     * The fields are filled as touchX, touchY, progress and swipeEdge, in the order toString
     * prints them.
     */
    constructor(backEvent: BackEvent) : this(
        androidx.activity.a_2.a.d(backEvent),
        androidx.activity.a_2.a.e(backEvent),
        androidx.activity.a_2.a.b(backEvent),
        androidx.activity.a_2.a.c(backEvent),
    )

    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + a +
                ", touchY=" + b +
                ", progress=" + c +
                ", swipeEdge=" + d +
                "}"
    }

    companion object a_2
}
