/*
 * Builds a lazy sequence of a view, then, for a ViewGroup, whatever ViewTreeIterator yields from
 * its children.
 */
package app.init

import android.view.View
import android.view.ViewGroup

fun View.viewChildrenSequence(): Sequence<View> = sequence {
    yield(this@viewChildrenSequence)
    if (this@viewChildrenSequence is ViewGroup) {
        yieldAll(ViewTreeIterator(ChildViewIterator(this@viewChildrenSequence, 0)))
    }
}
