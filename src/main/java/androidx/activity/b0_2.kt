@file:JvmName("b0_2")

package androidx.activity

import android.view.View
import androidx.activity.FullyDrawnReporterOwner as u_2

// Stores the owner in the view's tags.
fun View.a(fullyDrawnReporterOwner: u_2) {
    // This overwrites any owner previously stored on this view under the same key.
    setTag(R.id.report_drawn, fullyDrawnReporterOwner)
}
