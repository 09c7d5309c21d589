/*
 * Acts only on the finger-up event and returns true for every touch, so the field's own touch
 * handling never runs and no keyboard opens from a tap. The picker starts on today's date, not on
 * the date the field already holds. The dialog is stored on the adapter before it is shown.
 */
package app.entry

import android.app.DatePickerDialog
import android.view.MotionEvent
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A tap on a date field opens a date picker. The picked date goes into the field as dd-MMM-yyyy,
 * or dd-MMM when the question has no year, and the field's watcher writes the answer.
 */
class DateFieldTouchListener(
    private val adapter: FormElementAdapter,
    private val holder: FormElementViewHolder,
    private val includeYear: Boolean
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val today = Calendar.getInstance()
            val dialog = DatePickerDialog(adapter.context, { _, year, month, day ->
                val picked = Calendar.getInstance()
                // set changes only the date, so the current time of day stays in picked; the
                // patterns format only the date part.
                picked.set(year, month, day)
                val pattern = if (includeYear) "dd-MMM-yyyy" else "dd-MMM"
                // Locale.US keeps month abbreviations in English whatever the device language; for
                // example, the 5th of March gives 05-Mar when the question has no year.
                holder.inputEdit.setText(SimpleDateFormat(pattern, Locale.US).format(picked.time))
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            adapter.datePickerDialog = dialog
            dialog.show()
        }
        return true
    }
}
