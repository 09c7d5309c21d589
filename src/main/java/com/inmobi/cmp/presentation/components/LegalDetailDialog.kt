/*
 * Shows a dialog with a title, a description and a legal description with its label, plus a close
 * button that logs a collapse event before dismissing. `newInstance` puts every text, the item id
 * and the switch item type into the fragment's arguments. `onCreateDialog` inflates the layout,
 * then `initViews` binds the views, fills their text from those arguments and wires the close
 * button. `setUpStyles` and `setUpFonts` then apply colours and typefaces from `ServiceLocator`.
 * On close, the companion handler reads the id and type back from the arguments to build the
 * tracking label.
 */
package com.inmobi.cmp.presentation.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.inmobi.cmp.R
import com.inmobi.cmp.core.model.tracking.DataType
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.core.model.tracking.UIInteractions
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType

class LegalDetailDialog : DialogFragment() {
    private var legalDetailContainer: ConstraintLayout? = null

    private var detailLegalDescriptionLabel: TextView? = null
    private var detailLegalDescription: TextView? = null
    private var detailDescription: TextView? = null
    private var detailTitle: TextView? = null
    private var btnClose: Button? = null

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val LEGAL_DESCRIPTION = "legal_description"
        private const val LEGAL_DESCRIPTION_LABEL = "legal_description_label"
        private const val CLOSE_BUTTON_LABEL = "close_button_label"
        // Item shown by the dialog, used when tracking the close event
        private const val ITEM_ID = "item_id"
        private const val SWITCH_ITEM_TYPE = "switch_item_type"
        private val TAG :String = "LegalDetailDialog"
        fun getTAG():String{
            return  TAG
        }

        /**
         * Every text defaults to an empty string, but `itemId` and `switchItemType` must be given
         * because the close handler needs them. An empty `closeLabel` keeps the button text from
         * the layout.
         */
        fun newInstance(
            title:String = "",
            description:String = "",
            legalDescription:String = "",
            legalDescriptionLabel:String = "",
            closeLabel:String = "",
            itemId: Int,
            switchItemType: SwitchItemType
        ): LegalDetailDialog{
            val dialog =  LegalDetailDialog()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(DESCRIPTION, description)
            bundle.putString(LEGAL_DESCRIPTION, legalDescription)
            bundle.putString(LEGAL_DESCRIPTION_LABEL, legalDescriptionLabel)
            bundle.putString(CLOSE_BUTTON_LABEL, closeLabel)
            // Item id and type are kept in the bundle, so each dialog keeps its own, also when
            // it is recreated.
            bundle.putInt(ITEM_ID, itemId)
            bundle.putSerializable(SWITCH_ITEM_TYPE, switchItemType)
            dialog.arguments = bundle
            return dialog
        }
        /**
         * `requireArguments` throws if the dialog has no arguments, and the cast fails if the type
         * key is absent, so this only works for dialogs built by `newInstance`. For item id 3, the
         * label is the mapped `DataType` as a string followed by "-id:3".
         */
        private fun onCloseClick(dialog: LegalDetailDialog,view: View?){
            val args = dialog.requireArguments()
            UI.trackEvent(UIInteractions.COLLAPSE_ELEMENT.value,"${dialog.getDataType(args.getSerializable(SWITCH_ITEM_TYPE) as SwitchItemType)}-id:${args.getInt(ITEM_ID)}")
            dialog.dismiss()
        }

    }

    /**
     * Any switch item type other than the four listed here falls back to `PURPOSES`.
     */
    private fun getDataType(switchItemType: SwitchItemType): DataType {
        return when (switchItemType) {
            SwitchItemType.PURPOSE -> {DataType.PURPOSES}
            SwitchItemType.SPECIAL_PURPOSE -> DataType.SPECIAL_PURPOSES
            SwitchItemType.FEATURES -> DataType.FEATURE
            SwitchItemType.SPECIAL_FEATURE -> DataType.SPECIAL_FEATURES
            else -> {DataType.PURPOSES}
        }
    }

    /**
     * The fields are nullable and used with `?.`, so a view id missing from the layout leaves that
     * view unset without an error.
     */
    private fun initViews(view : View){
        legalDetailContainer = view.findViewById(R.id.legal_detail_container)
        detailLegalDescriptionLabel = view.findViewById(R.id.detail_legal_description_label)
        detailLegalDescription = view.findViewById(R.id.detail_legal_description)
        detailDescription = view.findViewById(R.id.detail_description)
        detailTitle = view.findViewById(R.id.detail_title)
        btnClose  = view.findViewById(R.id.btn_close)

        // The handler lives in the companion, so this dialog is passed in to read its item id and
        // type and to be dismissed.
        btnClose?.setOnClickListener { onCloseClick(this, it) }

        // The key default makes a missing key read as an empty string. Null appears only when the
        // dialog has no arguments bundle, and then the `let` calls below leave the layout text
        // unchanged.
        val title = arguments?.getString(TITLE,"")
        val description = arguments?.getString(DESCRIPTION,"")
        val legalDescription = arguments?.getString(LEGAL_DESCRIPTION,"")
        val legalDescriptionLabel = arguments?.getString(LEGAL_DESCRIPTION_LABEL,"")


        // Only null is skipped, so an empty string still overwrites the layout text. For example,
        // the default title "" clears the title view.
        title?.let { detailTitle?.text = it }
        description?.let { detailDescription?.text = it }
        legalDescription?.let { detailLegalDescription?.text = it }
        legalDescriptionLabel?.let { detailLegalDescriptionLabel?.text = it }
        // Unlike the other texts, the close label replaces the button text only when it is
        // non-empty.
        if (arguments?.getString(CLOSE_BUTTON_LABEL,"")?.isNotEmpty() == true){
            btnClose?.text = arguments?.getString(CLOSE_BUTTON_LABEL)
        }
    }

    /**
     * The bold font goes to the title and the button, and the regular font goes to the body texts.
     * A font that is absent leaves its views with the layout typeface.
     */
    private fun setUpFonts(){
        ServiceLocator.choiceFonts?.let { choiceFonts ->
            choiceFonts.bold?.let {
                detailTitle?.typeface  = it
                btnClose?.typeface = it
            }

            choiceFonts.regular?.let {
                detailDescription?.typeface = it
                detailLegalDescription?.typeface = it
                detailLegalDescriptionLabel?.typeface = it
            }
        }
    }
    /**
     * The body text colour is applied to every text view and to the button. The background colour
     * is applied only to the container.
     */
    private fun setUpStyles(){
        ServiceLocator.choiceStyleSheet?.let { choiceStyleSheet ->
            choiceStyleSheet.bodyTextColor?.let {
                detailTitle?.setTextColor(it)
                detailDescription?.setTextColor(it)
                detailLegalDescription?.setTextColor(it)
                detailLegalDescriptionLabel?.setTextColor(it)
                btnClose?.setTextColor(it)
            }

            choiceStyleSheet.globalBackgroundColor?.let {
                legalDetailContainer?.setBackgroundColor(it)
            }
        }
    }

    /**
     * `initViews` must run before the style and font steps, because those only act on the fields
     * it fills. Run first, they would do nothing. The view is inflated without a parent because
     * the `AlertDialog` hosts it. With no context, the default dialog is returned without this
     * layout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_legal_detail, null, false)
        initViews(view)
        setUpStyles()
        setUpFonts()
        return context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setView(view)
            builder.create()
        }?: super.onCreateDialog(savedInstanceState)
    }
}
