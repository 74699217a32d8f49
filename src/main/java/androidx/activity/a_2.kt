package androidx.activity

import android.window.BackEvent

/** Reads the values of a platform [BackEvent] (API 34) for [b_2]. */
internal object a_2 {
    /**
     * BackEvent exists only on API 34 and above, so callers must check the SDK level before
     * calling these.
     */
    object Api34Impl {
        fun progress(backEvent: BackEvent): Float = backEvent.progress

        fun swipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge

        fun touchX(backEvent: BackEvent): Float = backEvent.touchX

        fun touchY(backEvent: BackEvent): Float = backEvent.touchY
    }
}
