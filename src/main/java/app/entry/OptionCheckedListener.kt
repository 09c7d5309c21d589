/*
 * Each check change finds the row's item by the holder's current adapter position and overwrites
 * its path field, so the latest pick always replaces any earlier one. Only the checked button's
 * text and tag are read. currentItem is shared adapter state and is set before the write.
 */
package app.entry

import android.widget.RadioButton
import android.widget.RadioGroup
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the checked option of a group into the row's answer. Kind 0 (linear scale) stores the
 * option's text; kind 1 (multiple choice) stores {"enteredData":[[text, tag]]}.
 */
class OptionCheckedListener(
    private val adapter: FormElementAdapter,
    private val holder: FormElementViewHolder,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // A cleared group (another card's option was picked) reports -1 and changes nothing.
        val button = group.findViewById<RadioButton>(checkedId)
        if (button == null || !button.isChecked) return
        adapter.currentItem = adapter.items[holder.bindingAdapterPosition]
        when (kind) {
            0 -> adapter.currentItem.path = button.text.toString()
            else -> {
                val pair = JSONArray().put(button.text.toString()).put(button.tag.toString())
                // For example, option text Yes with tag 1 gives {"enteredData":[["Yes","1"]]}.
                // There is always exactly one pair, unlike the checkbox list.
                adapter.currentItem.path = JSONObject().put("enteredData", JSONArray().put(pair)).toString()
            }
        }
    }
}
