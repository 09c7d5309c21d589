/*
 * Checking the button fires its own listeners, which record the pick. Setting an already checked
 * button to checked changes nothing and fires no event.
 */
package app.entry

import android.view.View
import android.widget.RadioButton

/** A tap on an option's card (kind 0) or its image (kind 1) picks the option. */
class OptionClickListener(private val button: RadioButton, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        button.isChecked = true
    }
}
