/*
 * Toggling the box fires whatever checked-change listener the box has, so this class records
 * nothing itself.
 */
package app.entry

import android.view.View
import android.widget.CheckBox

/** A tap on a checkbox option's card (kind 0) or its image (kind 1) ticks or unticks the box. */
class CheckboxClickListener(private val checkBox: CheckBox, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        checkBox.toggle()
    }
}
