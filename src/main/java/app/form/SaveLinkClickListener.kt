/*
 * Saves the link typed in the link dialog. The text, the given title, the activity's thumbnail,
 * today's date and the switch state as "true" or "false" go to dbHelper. The record savedLinkId is
 * updated when a saved Tile is selected, and a new form is stored otherwise. Either way a snackbar
 * confirms the save before the dialog closes.
 */
package app.form

import android.view.View
import android.widget.Toast
import app.model.Tile
import app.snackbar.SnackbarHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import app.util.DateUtils
import studio.selravan.gformtools.PreFillFormActivity
import studio.selravan.gformtools.R

class SaveLinkClickListener(private val activity: PreFillFormActivity, private val inputField: TextInputEditText, private val entryTitle: String, private val switchView: SwitchMaterial) : View.OnClickListener {

    override fun onClick(view: View) {
        val title: String = entryTitle
        val tile: Tile? = activity.savedLink
        val it: TextInputEditText = inputField
        val dataIdController: SwitchMaterial = switchView
        // -1 means no saved record is selected. An update needs both a non-null savedLink and an
        // id other than -1, and any other combination saves a new form.
        val i: Int = activity.savedLinkId

        // Updates the selected saved form, or saves a new one when none is selected
        if (tile != null && i != -1) {
            // isChecked.toString() stores the switch as the text "true" or "false".
            activity.dbHelper.updateForm(i, it.text.toString(), title, activity.thumbnail, DateUtils.today(), dataIdController.isChecked.toString())
            SnackbarHelper.make(
                activity.window.decorView.findViewById<View>(android.R.id.content),
                activity.resources.getString(R.string.form_updated_success),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            activity.dbHelper.saveForm(it.text.toString(), title, activity.thumbnail, DateUtils.today(), dataIdController.isChecked.toString())
            SnackbarHelper.make(
                activity.window.decorView.findViewById<View>(android.R.id.content),
                activity.resources.getString(R.string.link_saved_success),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Runs after either branch, and linkDialog must be non-null or the !! throws.
        activity.linkDialog!!.dismiss()
    }

}
