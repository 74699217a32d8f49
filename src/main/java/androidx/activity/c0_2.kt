@file:JvmName("c0_2")

package androidx.activity

import android.view.View

// Walks up the view hierarchy and returns the first owner found in the tags.
fun View.findOnBackPressedDispatcherOwner(): OnBackPressedDispatcherOwner? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner }
        .firstOrNull()

/**
 * Because lookup checks this view before its ancestors, the nearest owner wins.
 */
fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
