/*
 * One class with two modes, chosen by the constructor: a non-null groups list selects
 * multiple-choice mode, and otherwise checkbox mode applies. Multiple-choice mode only clears the
 * sibling groups and swaps the card stroke. It never writes the answer, so recording the pick is
 * left to the groups' own listeners. Checkbox mode rebuilds the stored list on every change.
 */
package app.entry

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import studio.selravan.gformtools.R

/**
 * Multiple choice (with the row's groups): options shown as cards each sit in their own group, so
 * checking one clears the others. Checkboxes (with the option's card, or null): adds or removes
 * [text, tag] in the row's {"enteredData":[...]}. Cards get the selected stroke while checked.
 */
class OptionGroupCheckListener private constructor(
    private val adapter: FormElementAdapter,
    private val holder: FormElementViewHolder,
    private val isImageAvailable: Boolean,
    private val groups: ArrayList<RadioGroup>?,
    private val card: View?
) : CompoundButton.OnCheckedChangeListener {

    constructor(adapter: FormElementAdapter, isImageAvailable: Boolean, groups: ArrayList<RadioGroup>, holder: FormElementViewHolder) :
            this(adapter, holder, isImageAvailable, groups, null)

    constructor(adapter: FormElementAdapter, holder: FormElementViewHolder, isImageAvailable: Boolean, card: View?) :
            this(adapter, holder, isImageAvailable, null, card)

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The stroke follows isChecked, so a card whose button gets cleared goes back to the
        // unselected stroke when that button reports false.
        val stroke = if (isChecked) R.drawable.card_selected_stroke else R.drawable.card_unselected_stroke
        if (groups != null) {
            if (isChecked) {
                for (group in groups) {
                    // This is an identity check against the button's own group; clearing that
                    // group too would undo the pick just made.
                    if (group !== button.parent) group.clearCheck()
                }
            }
            // The card is four levels up from the button in radiogroup_options.
            if (isImageAvailable) (button.parent.parent.parent.parent as View).setBackgroundResource(stroke)
            return
        }
        adapter.currentItem = adapter.items[holder.bindingAdapterPosition]
        // A path that doesn't parse as a JSON object starts from an empty object instead of
        // failing.
        val root = try { JSONObject(adapter.currentItem.path) } catch (e: JSONException) { JSONObject() }
        val entered = root.optJSONArray("enteredData") ?: JSONArray()
        val kept = JSONArray()
        // Copies every pair except those matching both this button's text and its tag, so
        // unchecking removes the option, along with any duplicate entries of it.
        for (i in 0 until entered.length()) {
            val pair = entered.getJSONArray(i)
            if (pair.getString(0) != button.text.toString() || pair.getString(1) != button.tag.toString()) kept.put(pair)
        }
        // Appends at the end. For example, [["A","1"]] plus checking B with tag 2 gives
        // [["A","1"],["B","2"]]; then unchecking A gives [["B","2"]].
        if (isChecked) kept.put(JSONArray().put(button.text.toString()).put(button.tag.toString()))
        // put replaces only enteredData and keeps any other keys the stored object had.
        adapter.currentItem.path = root.put("enteredData", kept).toString()
        if (isImageAvailable) card?.setBackgroundResource(stroke)
    }
}
