/*
 * Writes a form row's spinner choice into the adapter's current item, with `mode` choosing how.
 * Mode 0 rebuilds a path from the row's input text and time fields. Mode 1 hands the whole row to
 * the adapter's saveEnteredData. Any other mode stores the selected entry and its index as JSON.
 * Each branch looks up the item at the holder's bindingAdapterPosition, so the holder must be
 * bound when a selection fires.
 */
package app.entry

import android.view.View
import android.widget.AdapterView
import app.entry.FormElementViewHolder
import app.logging.Logger
import app.util.DateUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EntrySpinnerListener(
    private val adapter: FormElementAdapter,
    private val holder: FormElementViewHolder,
    private val mode: Int
) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                // The spinner supplies the AM/PM part: hour 3, minute 05 and PM form "3:05 PM",
                // which the patterns turn into 15:05 after the "+".
                adapter.currentItem = adapter.items[holder.bindingAdapterPosition]
                adapter.currentItem.path =
                    holder.inputEdit.text.toString() + "+" + DateUtils.reformat(
                        "${holder.element10EditText.text}:${holder.element10EditText2.text} ${holder.spinner.selectedItem.toString()}",
                        "h:mm aa",
                        "HH:mm"
                    )
            }

            1 -> {
                adapter.saveEnteredData(holder.bindingAdapterPosition, holder, false)
            }
            else -> {

                val selectedItem = parent.getItemAtPosition(position).toString()
                //pass the data to the model
                adapter.currentItem = adapter.items[holder.bindingAdapterPosition]

                //save into Array
                try {
                    // Root starts empty, so enteredData is written on every selection; picking
                    // "Blue" at index 2 leaves the path as {"enteredData":[["Blue","2"]]}.
                    val root = JSONObject("{}")
                    Logger.getInstance().log("JsonArray spinnerSelect:$root")
                    if (!root.has("enteredData")) {
                        val array1 = JSONArray()
                        val tempArray = JSONArray()
                        tempArray.put(selectedItem)
                        tempArray.put(position.toString())
                        array1.put(tempArray)
                        root.put(
                            "enteredData", array1
                        )
                    }
                    adapter.currentItem.path = root.toString()

                    Logger.getInstance().log("JsonArray spinnerSelect:$root")

                } catch (e: JSONException) {
                    // The path is only assigned after the JSON is built, so a JSON failure leaves
                    // the earlier path in place.
                    e.printStackTrace()
                }

                Logger.getInstance().log("Spinner select:$selectedItem")
                Logger.getInstance().log("Spinner data:${adapter.currentItem.path}")
            }
        }
    }

    /**
     * Clearing the selection leaves the stored data unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
