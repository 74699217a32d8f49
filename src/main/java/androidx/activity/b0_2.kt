@file:JvmName("b0_2")

package androidx.activity

import android.view.View

// Stores the owner in the view's tags.
fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
    // This overwrites any owner previously stored on this view under the same key.
    setTag(R.id.report_drawn, fullyDrawnReporterOwner)
}
