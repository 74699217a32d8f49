/*
 * Walks down a chain of context wrappers to find the underlying ComponentActivity, or returns null
 * if there is none.
 */
package app.context

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

fun Context.getActivity(): ComponentActivity? {
    // The activity check comes first because an activity is itself a ContextWrapper and would
    // otherwise be unwrapped past.
    return when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}
