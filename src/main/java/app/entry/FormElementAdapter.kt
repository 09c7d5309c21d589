/*
 * Shows a list of Volume models as a scrolling form, one row per field, with each row's layout and
 * binding chosen by the model's elementType. onCreateViewHolder inflates a layout for that type.
 * onBindViewHolder hands the holder to bindItem, which fills the shared label, caption and
 * description, then runs the branch for the type. That branch builds option views, restores the
 * stored answer from path and attaches listeners that get this adapter and the holder.
 * saveEnteredData turns the time and duration boxes back into a string in path. The currentItem
 * field is shared by every row and is reassigned throughout binding and saving.
 */
package app.entry

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import app.logging.Logger
import app.model.Volume
import app.util.DateUtils

import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import studio.selravan.gformtools.PreFillFormActivity
import studio.selravan.gformtools.R

/**
 * Adapter for the form screen. Each Volume is one form field, and its elementType is both the view
 * type and the branch taken in bindItem.
 */
class FormElementAdapter(activity: PreFillFormActivity, list: ArrayList<Volume>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the activity in init. It is used for inflating, resources, Glide and creating
     * option views.
     */
    val context: Context

    var datePickerDialog: DatePickerDialog? = null
    /**
     * Points at whichever item was read most recently, by bindItem or by saveEnteredData, not at a
     * fixed row. Reading it before either of them runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentItem: Volume

    /**
     * The same list instance the caller passed in, because init assigns the reference. Writes to a
     * Volume's path here change the caller's models directly.
     */
    val items: List<Volume>

    /**
     * Binds by the holder's current adapter position rather than a passed position, so the model
     * always matches where the holder sits now. The order is: shared texts and caption visibility
     * first, then the elementType branch. Each branch clears or overwrites what it owns, because a
     * recycled holder still holds views and text from its earlier row. For choice types, path
     * holds a JSON object whose enteredData array lists [label, tag] pairs. For types 5, 9 and 10
     * it is a plain string.
     */
    fun bindItem(holder: FormElementViewHolder) {
        //set view from model
        val itemView: View = holder.itemView
        // Stores the row's Volume on the root view, so code that only has the view can reach its
        // model.
        itemView.tag = items[holder.bindingAdapterPosition]
        val descriptionText = holder.descriptionText
        val captionText = holder.captionText
        val captionImage = holder.captionImage
        val defaultText = holder.defaultText
        val inputEdit = holder.inputEdit
        val gridLayout = holder.gridLayout
        val timeInclude = holder.timeInclude
        val durationInclude = holder.durationInclude
        val spinner = holder.spinner
        val titleText2 = holder.titleText2
        currentItem = items[holder.bindingAdapterPosition]
        // Header rows (-1, inflated as element_header) get no label. A required item gets a
        // trailing red asterisk.
        if (currentItem.elementType != -1) {
            if (currentItem.required) {
                // Masks off the alpha byte and prints six hex digits for the HTML font tag. For
                // example, a colour int of 0xFFE53935 becomes "#E53935".
                val red = String.format("#%06X", 0xFFFFFF and context.resources.getColor(R.color.requiredColor))
                // The id is parsed as HTML too, so any markup in it is rendered rather than shown
                // literally.
                defaultText.setText(Html.fromHtml(currentItem.id + "  <font color=$red>*</font>"))
            } else {
                defaultText.setText(Html.fromHtml(currentItem.id))
            }
        }
        try {
            // The try keeps a failing URI parse or load setup from aborting the rest of the bind.
            // The empty-string check below decides whether the view is shown at all.
            Glide.with(context).load(Uri.parse(currentItem.captionImage))
                .into(captionImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // An empty captionImage hides the caption image. The caption and description texts
            // below follow the same rule.
            captionImage.visibility = if (currentItem.captionImage == "") View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            captionText.text = currentItem.captionText
            currentItem = items[holder.bindingAdapterPosition]
            captionText.visibility = if (currentItem.captionText == "") View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            descriptionText.text = currentItem.description
            currentItem = items[holder.bindingAdapterPosition]
            descriptionText.visibility = if (currentItem.description == "") View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created for every row but attached only in the date (9) and time (10) branches.
        val timeTouchListener = TimeFieldTouchListener(this, holder)

        // Types 0 and 1 show the stored path text unchanged as the editable answer.
        if (currentItem.elementType == 0) {
            inputEdit.setText(currentItem.path)
        } else if (currentItem.elementType == 1) {
            inputEdit.setText(currentItem.path)
        } else if (currentItem.elementType == 2) { //adding radiogroup
            val radioGroup = RadioGroup(context)
            radioGroup.orientation = RadioGroup.VERTICAL
            radioGroup.removeAllViews() //reset data
            // Clears any option views left from an earlier bind of this recycled holder, so
            // options don't pile up.
            gridLayout.removeAllViews()
            gridLayout.columnCount = 1
            var isImageAvailable = false
            run {
                //checking for image
                var j = 0
                // Stops at the first option with a non-null image entry; one is enough to switch
                // every option to card mode.
                while (j < currentItem.pages.size) {
                    if (currentItem.pages[j][2] != null) {
                        isImageAvailable = true
                        break
                    }
                    j++
                }
            }
            val radioButtonArrayList = ArrayList<RadioButton>()
            val radioGroupArrayList = ArrayList<RadioGroup>()
            // The same listener instance goes on every RadioGroup built for this row. Mode 1 here
            // differs from the 0 used by type 5.
            val optionChangeListener = OptionCheckedListener(this, holder, 1)
            Logger.getInstance().log("radio button tag:" + currentItem.pages.size)
            for (i in 0 until currentItem.pages.size) { //adding card view if there is an image in radiogroup
                //adding button to radio group
                Logger.getInstance().log("radio button tag:insidefor")
                var radioButton = RadioButton(context)
                Logger.getInstance().log("radio button tag:insidefor2")
                val mView: View?
                if (isImageAvailable) {
                    // Inflated without a parent, so the grid layout params are set by hand below.
                    mView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.radiogroup_options, null)
                    radioButton = mView.findViewById(R.id.radioOptionsRadioButton)!!

                    if (mView.parent != null) {
                        (mView.parent as ViewGroup).removeView(mView)
                    }
                    Logger.getInstance().log("Mview Width:" + mView.width)
                    // A width of 0 with a column weight of 1 makes the columns share the row width
                    // equally. With columnCount set to 2 once an image is seen, three image
                    // options fill rows of two and one.
                    val params = GridLayout.LayoutParams()
                    params.height = GridLayout.LayoutParams.MATCH_PARENT
                    params.width = 0
                    params.rightMargin = 5
                    params.topMargin = 5
                    params.setGravity(Gravity.CENTER)
                    params.columnSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        GridLayout.FILL,
                        1f
                    )
                    params.rowSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        GridLayout.FILL,
                        1f
                    )
                    mView.layoutParams = params
                } else {
                    mView = null
                }
                val item = currentItem.pages[i]
                Logger.getInstance().log("radio button tag:insidefor3")
                radioButton.text = item[0]
                Logger.getInstance().log("radio button tag:insidefor4")
                radioButton.tag = item[1]
                Logger.getInstance().log("radio button tag:" + item[1])
                Logger.getInstance().log("radio button tag:" + item[1] + "insidefor5")
                // A button from an inflated card stays in its card's RadioGroup. Only a bare
                // button is detached before being added to the shared group.
                if (radioButton.parent != null && !isImageAvailable) {
                    (radioButton.parent as ViewGroup).removeView(radioButton)
                }
                val mView1 = currentItem.pages[i]
                var radioOptionsImageView = ImageView(context)
                if (isImageAvailable) {
                    gridLayout.addView(mView)
                    radioButtonArrayList.add(radioButton)
                    // In card mode each button's parent is its own RadioGroup. These groups are
                    // collected so OptionGroupCheckListener receives them all together with the
                    // image flag.
                    radioGroupArrayList.add(radioButton.parent as RadioGroup)
                    (radioButton.parent as RadioGroup).setOnCheckedChangeListener(optionChangeListener)
                    radioOptionsImageView = mView!!.findViewById(R.id.radioOptionsImageView)!!
                    val radioOptionsCardView = mView.findViewById<CardView>(R.id.radioOptionsCardView)!!
                    // Clicks on the card (mode 0) and on its image (mode 1) are both routed to the
                    // option's button.
                    radioOptionsCardView.setOnClickListener(OptionClickListener(radioButton, 0))
                    // The option whose tag is "true" gets no image box, even in card mode.
                    radioOptionsImageView.visibility = if (radioButton.tag.toString() == "true") View.GONE else View.VISIBLE
                    radioOptionsImageView.setOnClickListener(OptionClickListener(radioButton, 1))
                }
                else{
                    radioGroup.addView(radioButton)
                    radioButtonArrayList.add(radioButton)
                    radioGroupArrayList.add(radioGroup)
                }

                // Any option with an image switches the grid to two columns. The image goes into
                // the card's image view, or into a detached ImageView in plain mode.
                if (mView1[2] != null) {
                    gridLayout.columnCount = 2
                    try {
                        Glide.with(context).load(Uri.parse(mView1[2]))
                            .into(radioOptionsImageView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                //other option
                if (mView1[0] == "" && mView1[1] == "true") {
                    radioButton.setText(R.string.form_options_other)
                    inputEdit.visibility = View.VISIBLE
                    inputEdit.setText(currentItem.extraData)
                    inputEdit.addTextChangedListener(EntryTextWatcher(this, holder, 4))
                } else {
                    inputEdit.visibility = View.GONE
                }
                currentItem = items[holder.bindingAdapterPosition]
                try {
                    // Restores the selection from path. A missing enteredData gets an empty array,
                    // which is then written back into path. A path that is not JSON throws
                    // JSONException, leaves path as it was and checks nothing.
                    val JsonArrayData = JSONObject(currentItem.path)
                    if (!JsonArrayData.has("enteredData")) {
                        val entered_answer = JSONArray()
                        JsonArrayData.put("enteredData", entered_answer)
                    } else {
                        val jsonArrayEnteredData = JsonArrayData["enteredData"] as JSONArray
                        val dataLength = jsonArrayEnteredData.length()
                        if ((JsonArrayData["enteredData"] != null)) {
                            var j = 0
                            while (j < dataLength) {
                                val dataArray = (JsonArrayData["enteredData"] as JSONArray)[j] as JSONArray
                                Logger.getInstance().log("JsonArrayData onload:" + dataArray.toString())
                                Logger.getInstance().log("JsonArrayData onload:Radio Button Text check " + (dataArray.getString(0) == radioButton.text.toString()))
                                Logger.getInstance().log("JsonArrayData onload:Radio Button tag check " + (dataArray.getString(1) == radioButton.tag.toString()) + "\ntag =" + radioButton.tag.toString() + "\nusermessage (1)=" + dataArray.getString(1))
                                // A button is checked only when a stored pair matches both its
                                // visible text and its tag. For example, with enteredData
                                // [["B","x"]], option A stays unchecked and option B with tag "x"
                                // is checked.
                                if (dataArray.getString(0) == radioButton.text.toString() && (dataArray.getString(1) == radioButton.tag.toString())) {
                                    radioButton.isChecked = true
                                    // Walks four parents up from the button to reach the card
                                    // container in the radiogroup_options layout. This depends on
                                    // that layout's nesting.
                                    if (isImageAvailable) (radioButton.parent.parent.parent.parent as ViewGroup).setBackgroundResource(R.drawable.card_selected_stroke)
                                    Logger.getInstance().log("onloadRadiobuttoncheck:" + currentItem.title + " true")
                                    break
                                }
                                // A stored "__other_option__" label matches the button whose text
                                // is "Other:" when the tags are equal, because that button's label
                                // comes from a resource rather than from the stored text.
                                if (dataArray.getString(0) == "__other_option__"
                                    && radioButton.text == "Other:"
                                    && dataArray.getString(1) == radioButton.tag.toString()
                                ) {
                                    radioButton.isChecked = true
                                    if (isImageAvailable) (radioButton.parent.parent.parent.parent as ViewGroup).setBackgroundResource(R.drawable.card_selected_stroke)
                                    break
                                }
                                radioButton.isChecked = false
                                Logger.getInstance().log("onloadRadiobuttoncheck:" + currentItem.title + " false")
                                j++
                            }
                        }
                    }
                    // Rewritten once per option, so path always ends up as the parsed JSON
                    // serialized again, including any enteredData array that was added.
                    currentItem.path = JsonArrayData.toString()
                    Logger.getInstance().log("JsonArrayDataRadioGroup:$JsonArrayData")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // In plain mode the shared group is added only after all buttons are inside it, and
            // gets the change listener there.
            if (!isImageAvailable) {
                gridLayout.addView(radioGroup)
                radioGroup.setOnCheckedChangeListener(optionChangeListener)
            }
            // Every button, in either mode, also gets its own change listener built from the group
            // list collected above.
            for (rB in radioButtonArrayList) {
                rB.setOnCheckedChangeListener(
                    OptionGroupCheckListener(
                        this,
                        isImageAvailable,
                        radioGroupArrayList,
                        holder
                    )
                )
            }
        } else if (currentItem.elementType == 3) {
            //adding spinner
            currentItem = items[holder.bindingAdapterPosition]
            // Position 0 holds the "choose" placeholder, so option j appears at position j + 1.
            val spinnerArrayList: MutableList<String?> = ArrayList()
            spinnerArrayList.add(context.resources.getString(R.string.choose))
            for (j in 0 until currentItem.pages.size) {
                spinnerArrayList.add(currentItem.pages[j][0])
            }
            val spinnerAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(context, android.R.layout.simple_spinner_item, spinnerArrayList)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.setAdapter(spinnerAdapter)
            // Stays empty unless enteredData holds exactly one pair. An empty list or several
            // pairs leave the spinner at its default.
            var hasData = arrayOf("", "")
            currentItem = items[holder.bindingAdapterPosition]
            try {
                val JsonArrayData = JSONObject(currentItem.path)
                Logger.getInstance().log("JsonArrayData spinner:$JsonArrayData")
                if (JsonArrayData.has("enteredData")) {
                    val jsonArrayEnteredData = JsonArrayData["enteredData"] as JSONArray
                    if (jsonArrayEnteredData.length() == 1) {
                        val dataArray = jsonArrayEnteredData[0] as JSONArray
                        val enteredData = dataArray.getString(0)
                        val enteredTag = dataArray.getString(1)
                        hasData = arrayOf(enteredData, enteredTag)
                    }
                }
                Logger.getInstance().log("JsonArrayData spinner:$JsonArrayData")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // getPosition matches the stored label against the list. For options Red and Blue with
            // a stored "Blue", the list is [choose, Red, Blue] and the position is 2. An unknown
            // label gives -1, and the selection is left alone.
            val spinnerPosition = spinnerAdapter.getPosition(hasData[0])
            if (spinnerPosition != -1) {
                spinner.setSelection(spinnerPosition)
            }
            Logger.getInstance().log("Spinner select:" + currentItem.path + "\n" + spinnerPosition)
            // Attached after the stored selection has been restored.
            spinner.setOnItemSelectedListener(EntrySpinnerListener(this, holder, 2))
        } else if (currentItem.elementType == 4) { //adding checkBox
            currentItem = items[holder.bindingAdapterPosition]

            // Each checkbox is independent, so several stored pairs can each check their own
            // option. The grid is cleared and the image scan runs as for type 2.
            gridLayout.removeAllViews()
            gridLayout.columnCount = 1

            var isImageAvailable = false

            run {
                //checking for image
                var j = 0
                while (j < currentItem.pages.size) {
                    if (currentItem.pages[j][2] != null) {
                        isImageAvailable = true
                        break
                    }
                    j++
                }
            }

            for (i in 0 until currentItem.pages.size) { //adding checkbox
                val mView: View?
                currentItem = items[holder.bindingAdapterPosition]
                var checkBox = CheckBox(context)
                if (isImageAvailable) {
                    mView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.checkbox_options, null)
                    checkBox = mView.findViewById(R.id.checkboxOptionsCheckBox)!!

                    if (mView.parent != null) {
                        (mView.parent as ViewGroup).removeView(mView)
                    }
                    Logger.getInstance().log("Mview Width:" + mView.width)
                    val params = GridLayout.LayoutParams()
                    params.height = GridLayout.LayoutParams.MATCH_PARENT
                    params.width = 0
                    params.rightMargin = 5
                    params.topMargin = 5
                    params.setGravity(Gravity.CENTER)
                    params.columnSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        GridLayout.FILL,
                        1f
                    )
                    params.rowSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        GridLayout.FILL,
                        1f
                    )
                    mView.layoutParams = params
                } else {
                    mView = null
                }

                val item = currentItem.pages[i]
                checkBox.text = item[0]

                checkBox.tag = item[1]

                // A checkbox from an inflated card keeps its card parent. The grid receives the
                // card, or the bare checkbox in plain mode.
                if (checkBox.parent != null && !isImageAvailable) {
                    (checkBox.parent as ViewGroup).removeView(checkBox)
                }
                gridLayout.addView(if (isImageAvailable) mView else checkBox)
                var checkboxOptionsImageView = ImageView(context)
                if (isImageAvailable) {
                    checkboxOptionsImageView = mView!!.findViewById(R.id.checkboxOptionsImageView)!!
                    checkboxOptionsImageView.visibility = if (checkBox.tag.toString() == "true") View.GONE else View.VISIBLE
                    val checkboxOptionsCardView = mView.findViewById<CardView>(R.id.checkboxOptionsCardView)!!
                    // The card click uses mode 0 and the image click uses mode 1, both forwarded
                    // to this option's checkbox.
                    checkboxOptionsCardView.setOnClickListener(CheckboxClickListener(checkBox, 0))
                    checkboxOptionsImageView.setOnClickListener(CheckboxClickListener(checkBox, 1))
                }
                val mView1 = currentItem.pages[i]
                if (mView1[2] != null) {
                    gridLayout.columnCount = 2
                    try {
                        Glide.with(context).load(Uri.parse(mView1[2]))
                            .into(checkboxOptionsImageView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The free-text option is found by the same empty-label and "true"-tag rule as in
                // type 2, but its watcher uses mode 0.
                if (mView1[0] == "" && mView1[1] == "true") {
                    checkBox.setText(R.string.form_options_other)
                    inputEdit.visibility = View.VISIBLE
                    inputEdit.setText(currentItem.extraData)
                    inputEdit.addTextChangedListener(EntryTextWatcher(this, holder, 0))
                } else {
                    inputEdit.visibility = View.GONE
                }
                try {
                    Logger.getInstance().log("CheckboxEnteredData:" + currentItem.path)
                    val JsonArrayData = JSONObject(currentItem.path) //getting json data from variable
                    if (!JsonArrayData.has("enteredData")) {
                        val entered_answer = JSONArray()
                        JsonArrayData.put("enteredData", entered_answer)
                    } else {
                        val jsonArrayEnteredData = JsonArrayData["enteredData"] as JSONArray
                        val dataLength = jsonArrayEnteredData.length()
                        if ((JsonArrayData["enteredData"] != null)) {
                            var j = 0
                            while (j < dataLength) {
                                val dataArray = jsonArrayEnteredData[j] as JSONArray
                                Logger.getInstance().log("JsonArrayData onload:" + dataArray.toString())
                                // Checked when a stored pair matches the checkbox's text and tag.
                                // On a match, the free-text box is refilled from extraData.
                                if (dataArray.getString(0) == checkBox.text.toString()
                                    && dataArray.getString(1) == checkBox.tag.toString()) {
                                    checkBox.isChecked = true
                                    // Three parent levels here, compared with four for radio
                                    // cards, because the checkbox_options layout is nested one
                                    // level shallower.
                                    if (isImageAvailable) (checkBox.parent.parent.parent as ViewGroup).setBackgroundResource(R.drawable.card_selected_stroke)
                                    inputEdit.setText(currentItem.extraData)
                                    break
                                }
                                checkBox.isChecked = false
                                j++
                            }
                        }
                    }
                    currentItem.path = JsonArrayData.toString()
                    Logger.getInstance().log("JsonArrayData unchecked:$JsonArrayData")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Passes the card view, which is null in plain mode, rather than the group list
                // used by type 2.
                checkBox.setOnCheckedChangeListener(
                    OptionGroupCheckListener(
                        this,
                        holder,
                        isImageAvailable,
                        mView
                    )
                )
            }
        } else if (currentItem.elementType == 5) { //adding radiogroup
            // Uses the holder's own RadioGroup. Its listener uses mode 0, and it is cleared first
            // so buttons from an earlier bind are removed.
            val radioGroup = holder.radioGroup
            radioGroup.removeAllViews()
            radioGroup.setOnCheckedChangeListener(OptionCheckedListener(this, holder, 0))
            for (j in 0 until currentItem.pages.size) {
                val radioButton = RadioButton(context)
                val item = currentItem.pages[j]
                radioButton.text = item[0]
                // RadioButton.getButtonDrawable only exists from API 23 (M). Older devices fall
                // back to the framework's btn_radio drawable.
                var radioDrawable: Drawable? = ResourcesCompat.getDrawable(context.resources, android.R.drawable.btn_radio, context.theme)
                val drawableSize = 72
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    radioDrawable = radioButton.buttonDrawable
                }
                // Sized to a 72-pixel square because compound drawables need explicit bounds to be
                // drawn.
                radioDrawable!!.setBounds(0, 0, drawableSize, drawableSize)
                // show the button drawable below the text instead of beside it
                radioButton.setCompoundDrawables(null, null, null, radioDrawable)
                radioButton.buttonDrawable = null
                // Zero width with weight 1 gives every button an equal share of the row.
                val params = RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f)
                radioButton.gravity = Gravity.CENTER
                radioButton.layoutParams = params
                if (radioButton.parent != null) {
                    (radioButton.parent as ViewGroup).removeView(radioButton)
                }
                radioGroup.addView(radioButton)
                currentItem = items[holder.bindingAdapterPosition]
                // Here path is a plain string. The button whose text equals it exactly is checked,
                // and every other button is unchecked.
                radioButton.isChecked = radioButton.text == currentItem.path
            }

            // Reads chapters[0] and chapters[1] without a size check, so this type needs at least
            // two chapters.
            titleText2.text = currentItem.chapters[0]
            Logger.getInstance().log("hex color:#" + Integer.toHexString(titleText2.currentTextColor))
            val hexNumber = currentItem.chapters[1]
            holder.text3.text = hexNumber
        } else if (currentItem.elementType == 9) {
            // Tries four patterns in order, most specific first: full date with time, day-month
            // with time, full date, day-month. format and hasTime end up holding the pattern that
            // matched, and a null from DateUtils.reformat counts as no match. For example, a path
            // in the full pattern with hour 14 and minute 30 puts its date in inputEdit, 2 and 30
            // in the time boxes, and selects spinner index 1 for PM.
            var format = "dd-MMM-yyyy"
            val dateTextWatcher = EntryTextWatcher(this, holder, 1)
            val format_hour = "h"
            // find which of the stored formats the entered value matches
            var hasDate = DateUtils.reformat(currentItem.path, "dd-MMM-yyyy+H:mm", "dd-MMM-yyyy")
            var hasTime = "dd-MMM"
            val matchedFormat: String
            // Only reached when the full pattern failed. The day-month-with-time result is kept as
            // a candidate for the next check.
            if (hasDate == null) {
                currentItem = items[holder.bindingAdapterPosition]
                val hasDateTime = DateUtils.reformat(currentItem.path, "dd-MMM+H:mm", "dd-MMM")
                hasDate = hasDateTime
                matchedFormat = "dd-MMM+H:mm"
            } else {
                matchedFormat = "dd-MMM-yyyy+H:mm"
            }
            // If an earlier pattern matched, it becomes format. Otherwise the date-only pattern
            // with the year is tried.
            if (hasDate == null) {
                currentItem = items[holder.bindingAdapterPosition]
                val hasDateTime = DateUtils.reformat(currentItem.path, "dd-MMM-yyyy", "dd-MMM-yyyy")
                hasDate = hasDateTime
            } else {
                format = matchedFormat
            }
            // If any pattern has matched so far, hasTime takes format for reading the hour and
            // minute. Otherwise only day-month is tried, and hasTime keeps "dd-MMM".
            if (hasDate == null) {
                currentItem = items[holder.bindingAdapterPosition]
                val hasDateTime = DateUtils.reformat(currentItem.path, "dd-MMM", "dd-MMM")
                hasDate = hasDateTime
            } else {
                hasTime = format
            }
            try {
                currentItem = items[holder.bindingAdapterPosition]
                inputEdit.setText(hasDate)
                val textHour = DateUtils.reformat(currentItem.path, hasTime, format_hour)
                holder.element10EditText.setText(textHour)
                val textMinute = DateUtils.reformat(currentItem.path, hasTime, "mm")
                holder.element10EditText2.setText(textMinute)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                currentItem = items[holder.bindingAdapterPosition]
                val getAmPm = DateUtils.reformat(currentItem.path, hasTime, "a")
                // Spinner index 0 means AM and index 1 means PM. If no marker can be read, the
                // forced non-null throws, the catch skips it, and the spinner keeps its selection.
                spinner.setSelection(if (getAmPm!!.equals("am", ignoreCase = true)) 0 else 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // pages[0][0] decides whether the time boxes are shown, and pages[0][1] whether a year
            // is part of the date. Boolean.parseBoolean returns false for null or any text other
            // than "true".
            val dateIncludeTime = java.lang.Boolean.parseBoolean(currentItem.pages[0][1])
            if (java.lang.Boolean.parseBoolean(currentItem.pages[0][0])) {
                timeInclude.visibility = View.VISIBLE
                holder.element10EditText.setOnTouchListener(timeTouchListener)
                holder.element10EditText2.setOnTouchListener(timeTouchListener)
                holder.element10EditText.addTextChangedListener(dateTextWatcher)
                holder.element10EditText2.addTextChangedListener(dateTextWatcher)
            } else {
                timeInclude.visibility = View.GONE
            }
            inputEdit.hint = if (dateIncludeTime) "dd-mmm-yyyy" else "dd-mmm"
            inputEdit.setOnTouchListener(DateFieldTouchListener(this, holder, dateIncludeTime))
            inputEdit.addTextChangedListener(dateTextWatcher)
            // The date box and both time boxes share one watcher in mode 1. The spinner listener
            // uses mode 0.
            spinner.setOnItemSelectedListener(EntrySpinnerListener(this, holder, 0))
        } else if (currentItem.elementType == 10) {
            val timeMinuteTextWatcher = EntryTextWatcher(this, holder, 2)
            val timeSecondTextWatcher = EntryTextWatcher(this, holder, 3)
            spinner.setOnItemSelectedListener(EntrySpinnerListener(this, holder, 1))
            // A true pages[0][0] switches the field to hours, minutes and seconds, with watchers
            // in mode 3. Otherwise it is a clock time with watchers in mode 2.
            val d_duration = java.lang.Boolean.parseBoolean(currentItem.pages[0][0])
            if (d_duration) {
                timeInclude.visibility = View.GONE
                durationInclude.visibility = View.VISIBLE
                holder.hoursEdit.addTextChangedListener(timeSecondTextWatcher)
                holder.minutesEdit.addTextChangedListener(timeSecondTextWatcher)
                holder.secondsEdit.addTextChangedListener(timeSecondTextWatcher)
                val enteredData = currentItem.path
                Logger.getInstance().log("isDur:enteredData$enteredData")
                if (enteredData != "") {
                    // Trailing empty parts are dropped before the count check. "1:2:" becomes two
                    // parts, so the boxes are left unfilled; only exactly three parts fill them.
                    val timeDur = enteredData.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (timeDur.size == 3) {
                        holder.hoursEdit.setText(timeDur[0])
                        holder.minutesEdit.setText(timeDur[1])
                        holder.secondsEdit.setText(timeDur[2])
                    }
                }
            } else {
                timeInclude.visibility = View.VISIBLE
                durationInclude.visibility = View.GONE
                holder.element10EditText.addTextChangedListener(timeMinuteTextWatcher)
                holder.element10EditText2.addTextChangedListener(timeMinuteTextWatcher)
                holder.element10EditText.setOnTouchListener(timeTouchListener)
                holder.element10EditText2.setOnTouchListener(timeTouchListener)
                val enteredData = currentItem.path
                try {
                    // path is read as a 24-hour H:mm value and shown as a 12-hour hour plus
                    // minutes. For example, 14:30 shows 2 and 30.
                    holder.element10EditText.setText(DateUtils.reformat(enteredData, "H:mm", "h"))
                    Logger.getInstance().log("time entered data:$enteredData")
                    holder.element10EditText2.setText(DateUtils.reformat(enteredData, "H:mm", "mm"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The marker is only applied when path parses as H:mm. A PM time selects index
                    // 1.
                    val ifAmPm = DateUtils.reformat(currentItem.path, "H:mm", "a") != null
                    if (ifAmPm) {
                        val getAmPm = DateUtils.reformat(enteredData, "H:mm", "a")
                        spinner.setSelection(if (getAmPm!!.equals("am", ignoreCase = true)) 0 else 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (currentItem.elementType == 999) {
            //adding title
            currentItem = items[holder.bindingAdapterPosition]
            // Title rows use id as the heading, path as the second text and extraData as the image
            // URI.
            defaultText.text = currentItem.id
            // Title rows reuse titleText2 for the path text. The image URI comes from extraData,
            // not from captionImage.
            titleText2.text = currentItem.path
            try {
                Glide.with(context).load(Uri.parse(currentItem.extraData))
                    .into(holder.titleImage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the time-type boxes of the row at position back into that item's path, in the forms
     * bindItem reads for type 10. dateInclude2 chooses the duration boxes over the clock boxes.
     * The row is indexed directly by the position passed in.
     */
    fun saveEnteredData(position: Int, holder: FormElementViewHolder, dateInclude2: Boolean) {
        if (dateInclude2) {
            val date_input_hour = holder.hoursEdit.text.toString()
            val date_input_hour_format: String
            // Pads each part to two digits and turns an empty box into "00". Hours 7, empty
            // minutes and seconds 45 give "07:00:45", which bindItem splits back into three parts.
            // Parts longer than two digits are kept as typed.
            date_input_hour_format = if (date_input_hour.length == 0) "00" else if (date_input_hour.length == 1) "0$date_input_hour" else date_input_hour
            val date_input_minute = holder.minutesEdit.text.toString()
            val date_input_minute_format = if (date_input_minute.length == 0) "00" else if (date_input_minute.length == 1) "0$date_input_minute" else date_input_minute
            val date_input_second = holder.secondsEdit.text.toString()
            val date_input_second_format = if (date_input_second.length == 0) "00" else if (date_input_second.length == 1) "0$date_input_second" else date_input_second
            val dateInputDate = "$date_input_hour_format:$date_input_minute_format:$date_input_second_format"
            currentItem = items[position]
            currentItem.path = dateInputDate
            Logger.getInstance().log("Duration TextWatcher: $dateInputDate")
        } else {
            // Builds an "h:mm a" string from the hour box, the minute box and the spinner's item
            // text, so the spinner entries must parse as the a marker. For example, 2, 30 and PM
            // become "14:30", which bindItem reads back with H:mm.
            val input_time_calc = holder.element10EditText.text.toString() + ":" + holder.element10EditText2.text.toString() + " " + holder.spinner.selectedItem.toString()
            val dateFormatText = DateUtils.reformat(input_time_calc, "h:mm a", "HH:mm")
            currentItem = items[position]
            currentItem.path = dateFormatText
            Logger.getInstance().log("Time TextWatcher: $dateFormatText")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the raw elementType. Values missing from onCreateViewHolder get
     * element_default and only the shared texts in bindItem.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].elementType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Known types each map to their own layout, and any other value falls back to
        // element_default. The same viewType is passed to the holder along with the shared item
        // list.
        val view: View = when (viewType) {
            1   -> LayoutInflater.from(parent.context).inflate(R.layout.element1, parent, false)
            2   -> LayoutInflater.from(parent.context).inflate(R.layout.element2, parent, false)
            3   -> LayoutInflater.from(parent.context).inflate(R.layout.element3, parent, false)
            4   -> LayoutInflater.from(parent.context).inflate(R.layout.element4, parent, false)
            5   -> LayoutInflater.from(parent.context).inflate(R.layout.element5, parent, false)
            0   -> LayoutInflater.from(parent.context).inflate(R.layout.element0, parent, false)
            -1  -> LayoutInflater.from(parent.context).inflate(R.layout.element_header, parent, false)
            999 -> LayoutInflater.from(parent.context).inflate(R.layout.element_title, parent, false)
            9   -> LayoutInflater.from(parent.context).inflate(R.layout.element9, parent, false)
            10  -> LayoutInflater.from(parent.context).inflate(R.layout.element10, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.element_default, parent, false)
        }
        return FormElementViewHolder(viewType, view, items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position argument is not used. bindItem reads the holder's bindingAdapterPosition
        // instead.
        bindItem(holder as FormElementViewHolder)
    }

    /**
     * Runs after the property initializers and assigns both vals. They are non-null, so they must
     * be set here before any bind.
     */
    init {
        context = activity
        items = list
    }
}
