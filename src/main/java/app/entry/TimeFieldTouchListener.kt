/*
 * Acts only on finger-up and returns true for every touch. The picker opens on the time the fields
 * already show, falling back to hour 12 and minute 0 when an entry is blank or not a number. It
 * runs in 12-hour mode.
 */
package app.entry

import android.app.TimePickerDialog
import android.view.MotionEvent
import android.view.View

/**
 * A tap on a time field opens a clock picker. The picked time goes into the hour and minute fields
 * and the AM/PM spinner, whose own listeners then write the answer.
 */
class TimeFieldTouchListener(private val adapter: FormElementAdapter, private val holder: FormElementViewHolder) :
    View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val hour = holder.element10EditText.text.toString().toIntOrNull() ?: 12
            val minute = holder.element10EditText2.text.toString().toIntOrNull() ?: 0
            // Converts the 12-hour fields to a 0–23 hour. For example, 12 with AM gives 0, 12 with
            // PM gives 12, and 3 with PM gives 15.
            val hourOfDay = hour % 12 + if (holder.spinner.selectedItemPosition == 1) 12 else 0
            TimePickerDialog(adapter.context, { _, pickedHour, pickedMinute ->
                // Spinner position 0 is AM and 1 is PM; the fields hold the 12-hour clock.
                holder.spinner.setSelection(if (pickedHour < 12) 0 else 1)
                // Back to 12-hour form: 0 shows as 12, 12 as 12, and 15 as 3, with the half of the
                // day already set on the spinner above.
                holder.element10EditText.setText((if (pickedHour % 12 == 0) 12 else pickedHour % 12).toString())
                // Minutes are zero-padded, so 5 shows as 05.
                holder.element10EditText2.setText(String.format("%02d", pickedMinute))
            }, hourOfDay, minute, false).show()
        }
        return true
    }
}
