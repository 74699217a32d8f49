@file:JvmName("b0_2")

package androidx.activity

import android.view.View

// Stores the owner in the view's tags.
fun View.a(fullyDrawnReporterOwner: u_2) {
    // This overwrites any owner previously stored on this view under the same key.
    setTag(a0_2.a, fullyDrawnReporterOwner)
}
