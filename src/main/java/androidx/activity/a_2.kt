package androidx.activity

import android.window.BackEvent

/** Reads the values of a platform [BackEvent] (API 34) for [b_2]. */
internal object a_2 {
    object a {
        fun b(backEvent: BackEvent): Float = backEvent.progress

        fun c(backEvent: BackEvent): Int = backEvent.swipeEdge

        fun d(backEvent: BackEvent): Float = backEvent.touchX

        fun e(backEvent: BackEvent): Float = backEvent.touchY
    }
}
