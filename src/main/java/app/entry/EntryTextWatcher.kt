/*
 * Copies text typed into a form row back into the backing data as the user types, with `mode`
 * deciding where it goes. The adapter constructor passes its mode through. The list constructor
 * fixes mode 5, which falls to the last branch and writes the text into the Volume at the holder's
 * position. All the work happens in onTextChanged. The target is held as Any and cast in each
 * branch, so a mode must match the constructor that built it.
 */
package app.entry

import android.text.Editable
import android.text.TextWatcher
import app.entry.FormElementViewHolder
import app.model.Volume
import app.util.DateUtils

class EntryTextWatcher private constructor(
    private val mode: Int,
    private val holder: FormElementViewHolder,
    private val target: Any
) : TextWatcher {

    constructor(adapter: FormElementAdapter, holder: FormElementViewHolder, mode: Int) :
            this(mode, holder, adapter)

    constructor(holder: FormElementViewHolder, list: MutableList<Volume>) :
            this(5, holder, list)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                target as FormElementAdapter
                target.currentItem = target.items[holder.bindingAdapterPosition]
                target.currentItem.extraData = s.toString()
            }
            1 -> {
                target as FormElementAdapter
                target.currentItem = target.items[holder.bindingAdapterPosition]
                // pages[0] must be an Array<String>. Its first entry reads as true only for "true"
                // in any letter case, and only then is the time appended to the path.
                val doubleVerify =
                    (target.currentItem.pages[0] as Array<String>)[0].toBoolean()
                if (doubleVerify) {
                    // If either time field is empty, the path falls back to the bare input text,
                    // so no partial time is formatted.
                    if (holder.element10EditText.text.toString().isNotEmpty() && holder.element10EditText2.text.toString().isNotEmpty()
                    ) {
                        // Entered time is converted from 12-hour to 24-hour format
                        target.currentItem.path =
                            holder.inputEdit.text.toString() + "+" + DateUtils.reformat(
                                "${holder.element10EditText.text}:${holder.element10EditText2.text} ${holder.spinner.selectedItem.toString()}",
                                "h:mm aa",
                                "HH:mm"
                            )
                    } else {
                        target.currentItem.path = holder.inputEdit.text.toString()
                    }
                } else {
                    target.currentItem.path = holder.inputEdit.text.toString()
                }
            }
            2 -> {
                target as FormElementAdapter
                // Modes 2 and 3 differ only in the final flag passed to saveEnteredData.
                target.saveEnteredData(holder.bindingAdapterPosition, holder, false)
            }
            3 -> {
                target as FormElementAdapter
                target.saveEnteredData(holder.bindingAdapterPosition, holder, true)

            }
            // Same as mode 0: the raw text replaces extraData.
            4 -> {
                target as FormElementAdapter
                target.currentItem = target.items[holder.bindingAdapterPosition]
                target.currentItem.extraData = s.toString()
            }
            else -> {
                (target as MutableList<Volume>)[holder.bindingAdapterPosition].path = s.toString()
            }

        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
