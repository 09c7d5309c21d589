/*
 * Loads a web form page from a URL, parses its HTML into a list of Volume entries, and rebuilds a
 * prefilled link from the answers shown for each entry. onCreate wires the views, then takes a URL
 * from one of two places: a saved row in saved_gform_links (looked up by the _id extra) or a
 * SEND/VIEW intent. fetchFormAsync then runs FormPageLoader on a one-shot background executor.
 * parseFormHtml fills formElements, which setupElementList hands to FormElementAdapter. getFormUrl
 * later walks that same list to build the query string, so it must only run after a successful
 * parse. CSS selectors come from getSelector, and tutorial progress is kept as booleans in
 * Preferences.
 */
package studio.selravan.gformtools

import android.content.Intent
import android.content.res.Configuration
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.ActivityCallback
import app.core.FormEventHandler
import app.core.FormPageLoader
import app.core.FormWebViewClient
import app.core.JsBridge
import app.core.LocaleActivity
import app.core.SavedFormsDatabase

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText

import androidx.appcompat.app.AlertDialog

import java.io.IOException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern

import app.util.DateUtils

import androidx.core.view.ViewCompat

import app.core.InsetsListener

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.core.ActivityHandler

import org.jsoup.nodes.Element as HtmlElement
import org.jsoup.nodes.Node as HtmlNode

import app.form.DialogActionListener
import app.form.FillClickListener
import app.form.PreFillClickListener
import app.form.SaveLinkClickListener
import app.form.TutorialListener
import app.form.TutorialRunnable

import app.entry.FormElementAdapter

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

import app.model.Tile
import app.model.Volume

import app.core.LoadingDialog
import app.links.AppLinkHelper
import app.logging.Logger
import app.prefs.Preferences

/**
 * Holds the state shared by fetching, parsing and link building, and passes itself as the argument
 * to each listener, loader and runnable it creates.
 */
class PreFillFormActivity : LocaleActivity(), ActivityCallback {
    /**
     * Set during parseFormHtml from the page's thumbnail URL, or from the no_image drawable when
     * the download throws; it stays null when the page has no thumbnail element.
     */
    var thumbnail: Bitmap? = null
    var elementCount = 0
    lateinit var executor: ExecutorService
    lateinit var webView: WebView
    lateinit var loadingDialog: LoadingDialog
    /**
     * Replaced with a new list at the start of every parse. Entries are in this order: an optional
     * header image entry (type -1), the title entry (type 999), an optional email entry (type 0),
     * then one entry per field in document order.
     */
    var formElements: ArrayList<Volume>? = null
    /**
     * Read from the page's elmt_url attribute; getFormUrl cuts it at the first "?" before using it
     * as the base of the link.
     */
    var formUrl : String? = null
    lateinit var fetchButton:Button
    lateinit var linkButton: Button
    lateinit var openButton: Button
    lateinit var nextButton:Button
    lateinit var urlInput:EditText
    lateinit var elementList:RecyclerView
    lateinit var dbHelper: SavedFormsDatabase
    lateinit var shareHelper: AppLinkHelper
    lateinit var mainActivity: MainActivity
    lateinit var prefsHelper: Preferences
    lateinit var formManager: FormEventHandler
    @JvmField var tutorial: TapTargetSequence? = null
    /**
     * Set to true when the sign-in selector matches; nothing here resets it, so it stays true for
     * later parses in the same activity.
     */
    var requiresSignIn=false
    /**
     * Last link built by the Next button; while loadedFromNext is true, its query parameters other
     * than continue are copied into the next link.
     */
    var  lastUrl=""
    var linkEditText:TextInputEditText? = null
    var linkDialog:AlertDialog? = null
    /**
     * True when no element matched the submit_btn selector.
     */
    var noSubmitButton=false
    var loadedFromNext=false
    var launchedFromIntent=false
    var savedLink: Tile?=null
    /**
     * The _id extra, or -1 when absent. -1 means no saved link; that value also allows the
     * tutorial and skips presetting the dialog switch.
     */
    var savedLinkId:Int=-1
    var interstitialAd: MaxInterstitialAd? = null
    var adLoading = false
    val activityHandler = ActivityHandler(this)

    companion object {
        // Passed as the flag to FillClickListener for the dialog's open button; the edit button
        // passes 1 instead.
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shareHelper = AppLinkHelper(this)
        setContentView(R.layout.activity_pre_fill_form)

        savedLinkId = intent.getIntExtra("_id", -1)
        val action = intent.action

        dbHelper = SavedFormsDatabase(this)
        mainActivity=MainActivity(this)
        prefsHelper = Preferences(this)
        formManager = FormEventHandler(this)
        // The warning is shown on every creation until this preference is set; the checkbox is
        // handed to DialogActionListener together with the OK button.
        val hideWarning = Preferences.prefs.getBoolean("pref_Hide_Warning_preFill", false)
        if (!hideWarning) {
            val builder = AlertDialog.Builder(this)
            val dialogView = LinearLayout(this)
            dialogView.orientation = LinearLayout.VERTICAL
            val dp = resources.displayMetrics.density
            // Converts 20dp and 10dp to pixels, rounding to nearest; at density 2.0, 20 * 2 + 0.5
            // = 40.5 becomes 40 px and 10 * 2 + 0.5 = 20.5 becomes 20 px.
            dialogView.setPadding((dp * 20 + 0.5f).toInt(),(dp * 10 + 0.5f).toInt(),(dp * 20 + 0.5f).toInt(),(dp * 10 + 0.5f).toInt())
            val textView = TextView(this)
            textView.setText(R.string.app_warning_message)
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            val cb = CheckBox(this)
            cb.setText(R.string.dont_show_again)
            dialogView.addView(textView)
            dialogView.addView(cb)
            builder.setView(dialogView)
            builder.setTitle(R.string.warning)
            // Not cancelable, so the dialog closes only through the OK button and its listener.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.ok, DialogActionListener(0, this, cb))
            builder.create().show()
        }


        val formRootConstraintLayout=findViewById<ConstraintLayout>(R.id.prefillFormRootLayout)!!

        ViewCompat.setOnApplyWindowInsetsListener(formRootConstraintLayout, InsetsListener())

        webView = findViewById(R.id.preFillFormWebView)!!
        loadingDialog = LoadingDialog(this)
        // JavaScript must be on for the bridge below to be callable; page scripts reach JsBridge
        // as the global object HtmlViewer.
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(JsBridge(this), "HtmlViewer")
        webView.webViewClient = FormWebViewClient()
        fetchButton=findViewById(R.id.preFillFormButton1)!!
        urlInput=findViewById(R.id.editTextTextURI)!!
        linkButton=findViewById(R.id.preFillFormButton2)!!
        openButton=findViewById(R.id.preFillFormButtonOpen)!!
        nextButton=findViewById(R.id.preFillFormButtonNext)!!

        // All four buttons share PreFillClickListener and differ only by the integer code 0 to 3;
        // code 4 is used later for the link dialog's cancel text.
        nextButton.setOnClickListener(PreFillClickListener(this,0))
        linkButton.setOnClickListener(PreFillClickListener(this,1))
        openButton.setOnClickListener(PreFillClickListener(this,2))
        fetchButton.setOnClickListener(PreFillClickListener(this,3))
        var intentData = ""
        // Saved-link path: the input area is hidden, the row is read by _id, and the form is
        // fetched directly from the stored URL.
        if(savedLinkId!=-1)  {
            findViewById<View>(R.id.preFillFormConstraintLayout)!!.visibility= View.GONE
            var savedFormLink: Tile? = null
            try {
                val cursor = dbHelper.readableDatabase
                    .rawQuery("select * from saved_gform_links where _id=$savedLinkId", null)
                // On an empty result moveToFirst leaves the cursor after the last row, so
                // savedFormLink stays null and no fetch starts.
                cursor.moveToFirst()
                if (!cursor.isAfterLast) {
                    // The stored thumbnail blob is decoded back into a Bitmap for the Tile.
                    val blob = cursor.getBlob(cursor.getColumnIndex("form_thumbnail"))
                    val bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.size)
                    savedFormLink = Tile(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("form_title")),
                        cursor.getString(cursor.getColumnIndex("form_url")),
                        bitmap,
                        cursor.getString(cursor.getColumnIndex("date_created")),
                        cursor.getString(cursor.getColumnIndex("favorite"))
                    )
                }
                cursor.close()
            } catch (e: SQLException) {
                // A database error is only printed; the activity continues with savedLink left
                // null.
                e.printStackTrace()
            }
            savedLink=savedFormLink
            if(savedFormLink != null) {
                urlInput.setText(savedFormLink.url)
                fetchFormAsync(savedLink!!.url)
            }
        }
        val type = intent.type
        // A shared plain-text item supplies EXTRA_TEXT, and a VIEW intent supplies its data URI as
        // a string; any other case leaves intentData empty.
        if (Intent.ACTION_SEND == action && type != null) {
            if (type == "text/plain") {
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (sharedText != null) {
                    intentData = sharedText
                }
            }
        }
        else if (Intent.ACTION_VIEW == action && intent.data != null)
        {
            intentData = intent.data.toString()
        }

        // Any non-null action triggers a fetch, not only SEND or VIEW, so intentData may be empty
        // here. The fetch goes through the fetch button's listener, the same path as a user tap.
        if (action != null) {
            launchedFromIntent=true
            Logger.getInstance().log("IntentData:Data : $intentData\n Action : $action")
            urlInput.setText(intentData)
            fetchButton.callOnClick()
        }

        Logger.getInstance().log("IntentData:action : $action")
    }

    fun fetchFormAsync( formUrl:String) {
        // The loading dialog is shown on the main thread before the work moves off it. Each call
        // creates a new single-thread executor, and shutdown lets the queued loader finish before
        // the thread ends. The field keeps only the latest executor, so onDestroy interrupts only
        // the most recent fetch.
        loadingDialog.show()
        executor = Executors.newSingleThreadExecutor()
        executor.execute(FormPageLoader(this, formUrl))
        executor.shutdown()
    }


    fun setupElementList(){
        // Needs formElements to be non-null, because of the !! below, so it must follow a parse. A
        // new adapter is created on every call, replacing any earlier list contents.
        elementList = findViewById(R.id.preFillFormRecycView)!!

        // Makes sure that the RecyclerView is a fixed size in a LinearLayout
        elementList.setHasFixedSize(true)

        // Sets a vertical, non-reversed LayoutManager for the RecyclerView.
        val elementListLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        elementList.layoutManager = elementListLayoutManager

        // Sets the adapter for the RecyclerView.
        elementList.adapter = FormElementAdapter(this, formElements!!)
    }

    override fun onDestroy() {
        try {
            // Interrupts a loader that is still running. If fetchFormAsync never ran, the lateinit
            // executor is unset and throws here; the catch absorbs that.
            executor.shutdownNow()
        }catch (ex:Exception){ex.printStackTrace()}
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Logger.getInstance().log("reopenonpause")
    }

    override fun onResume() {
        // Posted, so the tutorial runnable executes after the current main-thread message instead
        // of inside onResume.
        Handler().post(TutorialRunnable(this, 0))
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Returns true once every field is parsed into formElements. It returns false for three cases:
     * a sign-in page, no field elements, or a JSON, argument, null-pointer or IO exception. On
     * false, any entries added before the failure remain in the list. The thumbnail download does
     * network I/O, so this must not run on the main thread.
     */
    fun parseFormHtml(src: String,html:String): Boolean {
        formElements= ArrayList<Volume>()
        try {
            val doc = org.jsoup.Jsoup.parse(html)
            // The sign-in check comes before anything else, so in that case formElements is left
            // empty.
            if(doc.select(getSelector("signin_page"))!!.first()!=null){
                requiresSignIn=true
                return  false}
            val srcUri=Uri.parse(src)
            // The elmt_url element must exist; if it is missing, !! throws a NullPointerException,
            // which the outer catch turns into false.
            formUrl = doc.select(getSelector("elmt_url"))!!.first()!!.attr(getSelector("elmt_url_attr"))
            val submitButtons = doc.select(getSelector("submit_btn"))
            noSubmitButton = submitButtons!!.size==0
            Logger.getInstance().log("SubmitButton:length = " + submitButtons.size)
            val formLogo:HtmlNode? = doc.select(getSelector("elmt_icon"))!!.first()
            // A missing logo element throws here as well, failing the whole parse, even though
            // formLogo is typed as nullable.
            Logger.getInstance().log("Element img:" + formLogo!!.toString())

            val imageEmbedded = formLogo.absUrl(getSelector("elmt_icon_attr"))
            val tag = doc.select("style")!!.first()
            var hdrImgName: String? = null

            // header image url from the style rule of the header image class
            val patternHdrImg = Pattern.compile("[.](\\w+)\\s*[{]([^}]+)[}]")
            val matcherHdrImg = patternHdrImg.matcher(tag!!.data())
            while (matcherHdrImg.find()) {
                if (matcherHdrImg.group(1) == getSelector("hdr_img_cls")) {
                    // Finds url(...) inside the matching rule body; if there are several, the last
                    // one wins, so the body above yields hdrImgName "x.png".
                    val h = Pattern.compile("[.]*(url)\\s*[(](.+)[)]")
                    val matcher = h.matcher(matcherHdrImg.group(2))

                    while (matcher.find()) {
                        hdrImgName = matcher.group(2)
                        println("Style `" + matcher.group(1) + "`: " + matcher.group(2))
                    }
                }
                println("Style `" + matcherHdrImg.group(1) + "`: " + matcherHdrImg.group(2))
            }

            if (hdrImgName != null) {
                // The header image entry has type -1 and carries the image name in the eighth
                // argument; getFormUrl passes over type -1 without adding a parameter.
                formElements!!.add(
                    Volume(
                        "HeaderImg",
                        null,
                        -1,
                        null,
                        null,
                        null,
                        null,
                        hdrImgName,
                        null,
                        null,
                        false
                    )
                )
            }

            var description= ""
            val des:HtmlNode? = doc.select(getSelector("elmt_des"))!!.first()
            if (des != null) {
                description = des.attr(getSelector("elmt_des_attr"))
            }
            val tempThumb=doc.select(getSelector("elmt_thumb"))!!.first()

            if (tempThumb != null) {
                // Keeps only the part before the first "="; for "abc=w100-h50" the URL opened is
                // "abc".
                tempThumb.attr(getSelector("elmt_thumb_attr")).split("=")[0].also {

                    try {
                        // The stream is closed by use; if decodeStream cannot decode the bytes it
                        // returns null, leaving thumbnail null without taking the fallback.
                        thumbnail = URL(it).openStream().use(BitmapFactory::decodeStream)
                    }  catch (e: Exception) {
                        Logger.getInstance().log("Error:"+ e.message)
                        thumbnail = BitmapFactory.decodeResource(resources, R.drawable.no_image)
                        e.printStackTrace()
                    }
                }}

            val title = doc.title()
            // title & description
            formElements!!.add(Volume(title, "999", 999,null,null,description,imageEmbedded, "", "", null, false))
            val email=doc.select(getSelector("fld_email"))!!.first()
            if(email!=null)
            {
                val emailName=email.select(getSelector("fld_email_hdng"))!!.first()!!.text()
                // The email answer is prefilled from the param_email query parameter, or "" when
                // that parameter is absent.
                val entryEmailData=srcUri.getQueryParameter(getSelector("param_email")) ?: ""
                // The second argument "emailAddress" comes back as title in getFormUrl, which then
                // appends it without the "entry." prefix.
                formElements!!.add(Volume(emailName, "emailAddress", 0,null,null,entryEmailData,null,"","",null,true))
            }

            val elmts = doc.select(getSelector("fld_elmts"))

            // A page with no field elements counts as a failed parse, even though the header,
            // title and email entries are already in the list.
            if(elmts!!.size == 0)
                return false

            for (el in elmts) {
                val e = el as HtmlElement

                val dataParams = e.attr("data-params")
                val cleanedAttr =
                    "[" + dataParams.replace("%.@.".toRegex(), "")
                Logger.getInstance().log("HTML:Outer HTML: $cleanedAttr")

                val root = JSONArray(cleanedAttr)
                // a is the field's own array, taken from the first element of root.
                val a = JSONArray(root[0].toString())
                Logger.getInstance().log("JsonArray:a= $a")
                Logger.getInstance().log("JsonArray:a.len= " + a.length())

                var imgSrc = ""
                var imgCaption = ""
                // Index 9, when it is a non-empty array, marks a field with an image; the caption
                // is taken only when that array has exactly two entries, and the image source
                // comes from the field's first img tag.
                if (a.length() > 9 && a[9] != null && a[9] is JSONArray) {
                    val aa = a[9] as JSONArray
                    if (aa.length() != 0) {
                        Logger.getInstance().log("JsonArray:aa.len= " + aa.length())
                        imgCaption = if (aa.length() == 2)
                            aa.getString(1)
                        else
                            ""

                        val img = e.select("img")!!.first()
                        Logger.getInstance().log("Element1:img outer html= " + img!!.outerHtml())
                        imgSrc = img.attr("src")
                        Logger.getInstance().log("Element1.src:img.src= $imgSrc")
                    }
                }

                // Field layout read below: a[1] name, a[2] caption, a[3] type, and a[4] an array
                // whose first element c holds c[0] entry id, c[1] options, c[2] required flag,
                // c[3] grid child options, c[6] scale data and c[7] date flags.
                val elementName = a[1].toString()
                var captionText: String? = a[2].toString()
                // A JSON null prints as the string "null", which is mapped to an empty caption.
                captionText = if (captionText == "null") "" else captionText
                var c=JSONArray(a[4].toString())
                Logger.getInstance().log("JsonArray:b= $c")

                c = JSONArray(c[0].toString())
                Logger.getInstance().log("JsonArray:c= $c")
                val entryValue = c[0].toString()
                val type:Int=a.getInt(3)
                // Looks up the single value of entry.<id> in the source URL, falling back to ""
                // when absent.
                val entryData=srcUri.getQueryParameter("entry.$entryValue")?:""
                Logger.getInstance().log("JsonArray:entered data from url $entryData")
                if (entryData == null) {
                    Logger.getInstance().log("JsonArray:entered data from url enteredData is null")
                }

                var extraData: String? = ""
                var enteredData: String? = entryData
                // checkbox and multiple choice answers from the url
                if (type == 4 || type == 2) {
                    // Collects every repeated entry.<id> value. For
                    // ?entry.5=A&entry.5=__other_option__&entry.5.other_option_response=xyz,
                    // enteredData becomes {"enteredData":[["A","false"],["<localized
                    // Other>","true"]]} and extraData becomes "xyz".
                    val entryDataList = srcUri.getQueryParameters("entry.$entryValue")
                    Logger.getInstance().log("entereddatalist size:" + entryDataList.size)
                    try {
                        val entryJson = JSONObject("{}")
                        Logger.getInstance().log("JsonArrayData from url:$entryValue$entryJson")
                        if (!entryJson.has("enteredData")) {
                            val selected = JSONArray()
                            for (k in 0 until entryDataList.size) {
                                val item = JSONArray()
                                item.put(if (entryDataList[k] == "__other_option__") getString(R.string.form_options_other) else entryDataList[k])
                                Logger.getInstance().log("JsonArray msg2 2 4:$entryValue$item")
                                item.put((entryDataList[k] == "__other_option__").toString())
                                Logger.getInstance().log("JsonArray msg2 2 4:$entryValue$item")
                                if (entryDataList[k] == "__other_option__") {
                                    extraData = srcUri.getQueryParameter("entry.$entryValue.other_option_response")
                                }
                                Logger.getInstance().log("ExtraData:exxxt= $extraData")
                                selected.put(item)
                            }
                            Logger.getInstance().log("JsonArray msg 2 4:$entryValue$selected")
                            Logger.getInstance().log("JsonArray msg 2 4:$entryValue$selected")
                            entryJson.put("enteredData", selected)
                        }
                        enteredData = entryJson.toString()
                        Logger.getInstance().log("JsonArray from url 2 4:$entryValue$entryJson")
                        Logger.getInstance().log("ExtraData from url 2 4:$entryValue$extraData")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }

                val tempOptions = ArrayList<Array<String?>>()
                val gridChildOptions = ArrayList<String?>()

                val requiredField = c.getBoolean(2)
                // Both option lists fall back to empty arrays when the slot is not a parseable
                // array, so fields without options still parse.
                val optionList = try { JSONArray(c[1].toString()) } catch (ex: JSONException) { JSONArray() }
                Logger.getInstance().log("JsonArray:d= $optionList")
                val optionList2 = try { JSONArray(c[3].toString()) } catch (ex: JSONException) { JSONArray() }
                Logger.getInstance().log("JsonArray:da= $optionList2")
                for (k in 0 until optionList.length()) {
                    val op = JSONArray(optionList[k].toString())
                    Logger.getInstance().log("JsonArray:e= $op")
                    val optionVal = op[0].toString()
                    // For types 2 and 4, option index 4 gives the flag stored with each option;
                    // other types, or shorter arrays, get "false".
                    val optionTag=if ((type==2 || type==4) && op.length() >= 5)
                        op.getBoolean(4).toString()
                    else
                        "false"

                    var optionType = optionTag
                    var optionImgUrl: String? = null
                    // option image of checkbox and multiple choice options
                    if ((type == 2 || type == 4) && op.length() >= 6) {
                        try {
                            // Option images are found by re-selecting the div with this exact
                            // data-params value, then taking the k-th option image container. An
                            // index or null failure is caught, leaving optionImgUrl null.
                            val optionImgs = doc.select("div[data-params=\"$dataParams\"]")!!
                                .select("." + getSelector("optn_img_cls"))
                            if (optionImgs!!.size != 0) {
                                val img = (optionImgs[k] as HtmlElement).select("img")!!.first()
                                Logger.getInstance().log("OptionIMG elements:Size = " + optionImgs.size)
                                optionImgUrl = img!!.attr("src")
                                Logger.getInstance().log("OptionIMG elements:Url = $optionImgUrl")
                                optionType = op.getBoolean(4).toString()
                            }
                        } catch (ex: RuntimeException) {
                            ex.printStackTrace()
                        }
                    }

                    Logger.getInstance().log("JSON ARRAY OptionsType:$optionType")
                    // Each option is stored as [value, flag, image URL].
                    tempOptions.add(arrayOf(optionVal,optionType,optionImgUrl))
                    Logger.getInstance().log("JSON ARRAY Options:$optionVal")
                }

                if (type == 9) {
                    // The two date flags are added after any options; getFormUrl reads the first
                    // of the stored options for these flags.
                    val dateOptions = JSONArray(c[7].toString())
                    Logger.getInstance().log("JsonArray:ca 9= $c")
                    tempOptions.add(arrayOf<String?>(dateOptions.getString(0), dateOptions.getString(1)))
                    Logger.getInstance().log("JsonArray:ca 9= " + dateOptions.getString(0) + " " + dateOptions.getString(1))
                }
                if (type == 10) {
                    // A scale field gets one extra entry holding the first string of c[6].
                    val scaleOptions = JSONArray(c[6].toString())
                    Logger.getInstance().log("JsonArray:ca 10= $c")
                    tempOptions.add(arrayOf<String?>(scaleOptions.getString(0)))
                    Logger.getInstance().log("JsonArray:ca 10 list= " + scaleOptions.getString(0))
                }
                // dropdown: enteredData holds [[selected option, its position or "0"]]
                if (type == 3) {
                    try {
                        val dropJson = JSONObject("{}")
                        Logger.getInstance().log("JsonArrayData from url:$dropJson")
                        if (!dropJson.has("enteredData")) {
                            val selected = JSONArray()
                            val item = JSONArray()
                            // With options ["Red","Blue"], a URL value of "Blue" gives
                            // ["Blue","2"], since positions count from 1. An unknown value gives
                            // ["value","0"], and an empty value gives ["Choose","0"].
                            if (enteredData != "") {
                                item.put(enteredData)
                                for (k in 0 until tempOptions.size) {
                                    if (tempOptions[k][0] == enteredData) {
                                        item.put((k + 1).toString())
                                    }
                                }
                                // No option matched, so position "0" is recorded; getFormUrl later
                                // omits any dropdown whose position is "0".
                                if (item.length() == 1) {
                                    item.put("0")
                                }
                            } else {
                                item.put("Choose")
                                item.put("0")
                            }
                            selected.put(item)
                            dropJson.put("enteredData", selected)
                        }
                        enteredData = dropJson.toString()
                        Logger.getInstance().log("JsonArrayData from url:$dropJson")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
                // date from the url in the display format
                if (type == 9 && enteredData != "") {
                    Logger.getInstance().log("element9:before if")
                    // Tries four formats in turn: year with time, year only, time without year,
                    // then neither. The first one that parses is used.
                    var formattedDate = DateUtils.reformat(enteredData, "yyyy-MM-dd+H:mm", "dd-MMM-yyyy+HH:mm")
                    if (formattedDate == null) {
                        Logger.getInstance().log("element9:in if")
                        formattedDate = DateUtils.reformat(enteredData, "yyyy-MM-dd", "dd-MMM-yyyy")
                    }
                    if (formattedDate == null) {
                        Logger.getInstance().log("element9:in 2ndif")
                        formattedDate = DateUtils.reformat(enteredData, "MM-dd+H:mm", "dd-MMM+HH:mm")
                    }
                    if (formattedDate == null) {
                        Logger.getInstance().log("element9:in 3rdif")
                        formattedDate = DateUtils.reformat(enteredData, "MM-dd", "dd-MMM")
                    }
                    // If none of the four formats parses, enteredData becomes null.
                    enteredData = formattedDate
                }

                for (k in 0 until optionList2.length()) {
                    val option2 = optionList2[k].toString()
                    Logger.getInstance().log("JsonArray:optionsList2= $option2")
                    gridChildOptions.add(option2)
                }

                Logger.getInstance().log("JSON ARRAY root:$root")
                Logger.getInstance().log("JSON ARRAY elementName:$elementName")
                Logger.getInstance().log("JSON ARRAY elementType:$type")
                Logger.getInstance().log("JSON ARRAY entryID:$entryValue")
                // This log line reads root[1] through root[4]; a root with fewer than five
                // elements throws JSONException there, which fails the whole parse.
                Logger.getInstance().log(
                    "JSON ARRAY len:1 " + root[0].toString() + "\n2 " + root[1].toString() + "\n3 " +
                            root[2].toString() + "\n4 " + root[3].toString() + "\n5 " + root[4].toString()
                )
                Logger.getInstance().log(
                    "ElementList:elementName: $elementName ,entryID: $entryValue ,elementType:$type" +
                            " ,optionsList:$tempOptions ,optionsList2:$gridChildOptions ,enteredData:$enteredData" +
                            " ,extraData:$extraData ,captionImgUrl:$imgSrc ,caption:$imgCaption ,isRequired:$requiredField"
                )

                // A name of "null" is stored as "". The entry id passed second is read back as
                // title by getFormUrl, and the answer passed sixth is read back as path.
                formElements!!.add(Volume(
                    if (elementName == "null") "" else elementName, entryValue, type, tempOptions,
                    gridChildOptions, enteredData, extraData,
                    imgSrc, imgCaption, captionText, requiredField ))


            } } catch (e: JSONException) {
            e.printStackTrace()
            return false
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the line count for the link dialog's text field, so its value follows the
        // resource set chosen for the new configuration.
        linkEditText?.maxLines=resources.getInteger(R.integer.dialog_editText_lines)
    }

        /**
         * Builds the prefilled link as formUrl followed by a query made from each entry's current
         * answer. It then acts on which button was pressed: Next records the link in lastUrl, the
         * link button opens the link dialog, and the open button opens the link in a browser. It
         * returns the link in every case.
         */
        fun getFormUrl(view: View):String {
            // Drops any existing query, so "abc?x=1" becomes "abc". formUrl is overwritten, which
            // keeps repeated calls stable.
            if (formUrl!!.indexOf("?") != -1 ) {
                formUrl = formUrl!!.substring(0, formUrl!!.indexOf("?"))
            } else {
                println("You dont have question mark in your url")
            }

            val uri = Uri.parse(lastUrl)
            val builder=Uri.Builder()
            // When the previous link came from Next, all of its parameters except continue are
            // copied first, and the current answers are appended after them.
            if (loadedFromNext) {

                println("loadedusingnext")
                for (paramName in uri.queryParameterNames)
                {
                    if(paramName !="continue")
                    {
                        for (paramVal in uri.getQueryParameters(paramName))
                            builder.appendQueryParameter(paramName,paramVal)
                    }
                }

            }
            else
            {
                println("notloadedusingnext")
            }
        var formTitle: String? = ""
        // Walks the entries produced by parseFormHtml; each branch below ends with continue, so
        // every entry is handled exactly once.
        for (e:Volume in formElements!!){
            val type = e.elementType
            if (type == 999)
            {
                // The form title comes from the type-999 entry and is later prefilled into the
                // dialog's title field.
                formTitle=e.id
                continue
            }
            val questionTag=e.title
            // Types not handled specially below add their plain answer as entry.<id>=value, and
            // only when the answer is non-empty.
            if (type != -1 && type != 4 && type != 3 && type != 2 && type != 9 && type != 10 && type != 999) {
                if (e.path!! != "") {
                    if (questionTag == "emailAddress")
                        builder.appendQueryParameter(questionTag,e.path)
                    else
                        builder.appendQueryParameter("entry.".plus(questionTag),e.path)
                }
                continue
            }
            // Types 3, 9, 10 and -1 are handled inside this block; types 2 and 4 skip it and go to
            // the option handling at the end.
            if (type != 4 && type != 2)
            {
                if (type == 3)
                {
                    // enteredData holds [[selected option, its position or "0"]]
                    var enteredData:Array<String?> = arrayOf("","")
                    // Reads back the [[option, position]] pair written during parsing; a malformed
                    // JSON value leaves both strings empty.
                    try {
                        val dropJson = JSONObject(e.path)
                        Logger.getInstance().log("JsonArrayData gelink:$dropJson")

                        if (dropJson.has("enteredData")) {
                            val  x = dropJson["enteredData"] as JSONArray
                            if (x.length() == 1)
                            {
                                val items  = x[0] as JSONArray
                                enteredData = arrayOf(items.getString(0),items.getString(1))
                            }
                        }

                        Logger.getInstance().log("JsonArrayData getlink:$dropJson")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                    // The answer is sent only when it is not the choose placeholder and has a
                    // nonzero position, so values the options did not contain are dropped.
                    if (enteredData[0]!=getString(R.string.choose) && enteredData[1] !="0")
                        builder.appendQueryParameter("entry.$questionTag",enteredData[0])
                    continue
                }

                if(type == 9){
                    val timeString=e.path
                    // The two flags come from the first stored option entry, written as strings by
                    // parseFormHtml and converted here with toBoolean.
                    val isTime=e.pages!![0][0].toBoolean()
                    val isYear=e.pages!![0][1].toBoolean()
                    if(isTime){
                        if(isYear){
                            Logger.getInstance().log("timeData isTime isYear:time = $timeString")
                            // Reverses the display format used in parsing; when this entry has no
                            // time part, the date-only format is tried as a fallback.
                            var FormattedDataToobj= DateUtils.reformat(timeString,"dd-MMM-yyyy+H:mm","yyyy-MM-dd+HH:mm")
                            if (FormattedDataToobj!=null)
                            {
                                builder.appendQueryParameter("entry.$questionTag",FormattedDataToobj)
                            }
                            else  {
                                FormattedDataToobj= DateUtils.reformat(timeString,"dd-MMM-yyyy","yyyy-MM-dd")
                                if (FormattedDataToobj!=null)
                                builder.appendQueryParameter("entry.$questionTag",FormattedDataToobj)
                            }

                        }
                        else{
                            Logger.getInstance().log("timeData isTime notYear:time = $timeString")
                            val FormattedDataToobj= DateUtils.reformat(timeString,"dd-MMM+H:mm","MM-dd+HH:mm")
                            if (FormattedDataToobj!=null)
                                builder.appendQueryParameter("entry.$questionTag",FormattedDataToobj)
                        }
                    }
                    else
                    {
                        if(isYear){
                            Logger.getInstance().log("timeData notTimeisYear:time = $timeString")
                            val FormattedDataToobj= DateUtils.reformat(timeString,"dd-MMM-yyyy","yyyy-MM-dd")
                            if (FormattedDataToobj!=null)
                                builder.appendQueryParameter("entry.$questionTag",FormattedDataToobj)
                        }
                        else  {
                            Logger.getInstance().log("timeData notTimenotYear:time = $timeString")
                            // In each case, a value that fails to reformat is left out of the link
                            // instead of being sent as shown.
                            val FormattedDataToobj= DateUtils.reformat(timeString,"dd-MMM","MM-dd")
                            if (FormattedDataToobj!=null)
                                builder.appendQueryParameter("entry.$questionTag",FormattedDataToobj)
                        }

                    }
                    continue
                }
                try {
                    // A scale answer is sent only when non-empty; a type -1 header entry reaches
                    // this point and adds nothing.
                    if(type==10 && e.path!!!="")
                    {
                        builder.appendQueryParameter("entry.$questionTag",e.path)
                    }
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                continue
            }
            try {
                // For checkbox and multiple-choice entries, each [option, flag] pair becomes a
                // repeated entry.<id> parameter; with no enteredData key, nothing is appended.
                val selectedOptions = JSONObject(e.path)
                if (!selectedOptions.has("enteredData")) {
                    selectedOptions.put("enteredData", JSONArray())
                }
                val dropSize = (selectedOptions["enteredData"] as JSONArray).length()

                if (selectedOptions["enteredData"] != null) {
                    for (i in 0 until dropSize) {
                        val enteredData = selectedOptions["enteredData"] as JSONArray

                        val items = enteredData[i] as JSONArray

                        // The localized Other label with flag "true" is sent as __other_option__,
                        // plus the free text from extraData under
                        // entry.<id>.other_option_response.
                        if (items.getString(0)==getString(R.string.form_options_other) && items.getString(1)=="true")
                        {
                            builder.appendQueryParameter("entry.$questionTag","__other_option__")
                            Logger.getInstance().log("other optionTag:__other_option__")
                            builder.appendQueryParameter("entry.$questionTag.other_option_response",e.extraData)
                            Logger.getInstance().log("other optionTag:__other_option__= ${e.extraData}")


                        }
                        else
                        {
                            Logger.getInstance().log("JsonArrayData onload:entry.$questionTag=${items.getString(0)}")
                            builder.appendQueryParameter("entry.$questionTag",items.getString(0))
                        }


                    }
                }
            } catch (ee: JSONException) {
                ee.printStackTrace()
            }

        }

        // Next adds continue=1 and stores the full link, so the following call carries these
        // answers forward.
        if(view.id==R.id.preFillFormButtonNext) {
            builder.appendQueryParameter("continue","1")
            loadedFromNext=true
            lastUrl= "$formUrl${builder.build()}"
            }
            Logger.getInstance().log("GetLink builder:"+builder.build().toString())
            Logger.getInstance().log("GetLink link:$formUrl")
            // Uri.Builder with only query parameters builds "?a=b&c=d", so answer entry.12=Yes on
            // base "abc" gives "abc?entry.12=Yes".
            val link="$formUrl${builder.build()}"
            Logger.getInstance().log("Get Link:$link")

            if(view.id==R.id.preFillFormButton2)
            {
                val builderLinkDialog = AlertDialog.Builder(this)
                val dialogView = layoutInflater.inflate(R.layout.dialog_link, null)
                val cancelLink=dialogView.findViewById<TextView>(R.id.dialogLinkTextViewCancel)!!
                linkEditText=dialogView.findViewById(R.id.dialogLinkEditTextText)

                val openLinkButton=dialogView.findViewById<Button>(R.id.dialogLinkButton1)!!
                val saveLinkButton=dialogView.findViewById<Button>(R.id.dialogLinkbutton2)!!
                val editLinkButton=dialogView.findViewById<Button>(R.id.dialogLinkbutton3)!!
                val titleView=dialogView.findViewById<TextInputEditText>(R.id.dialogLinkEditTextTitle)!!
                val switch=dialogView.findViewById<SwitchMaterial>(R.id.dialogLinkSwitch)!!
                // For a saved link, the switch starts from the stored status; String.toBoolean is
                // true only for "true" in any letter case.
                if (savedLink != null && savedLinkId!=-1) {
                    switch.isChecked= savedLink!!.status.toBoolean()
                }
                titleView.setText(formTitle)
                linkEditText!!.setText(link)
                builderLinkDialog.setView(dialogView)
                linkDialog=builderLinkDialog.create()

                cancelLink.setOnClickListener(PreFillClickListener(this,4))

                openLinkButton.setOnClickListener(FillClickListener(this,link,DEFAULT_FLAG))
                editLinkButton.setOnClickListener(FillClickListener(this,link,1))
                saveLinkButton.setOnClickListener(SaveLinkClickListener(this,titleView,link,switch))

                // Once the 3rd_ tutorial is done and an interstitial is ready, the ad is shown
                // instead of the dialog, and TutorialRunnable code 3 is posted after 1000 ms.
                // Otherwise the dialog opens at once.
                if (isTutorialComplete("3rd_")){
                    val ad = interstitialAd
                    if(ad != null && ad.isReady) {
                        interstitialAd!!.showAd()
                        Handler().postDelayed(TutorialRunnable(this, 3), 1000)
                    } else linkDialog!!.show()
                }
                else
                    linkDialog!!.show()

                // Posted in both cases, after the dialog or ad has been started.
                Handler().post(TutorialRunnable(this,2))


            }
            else if(view.id==R.id.preFillFormButtonOpen)
            {
                shareHelper.openLink(link)
                Toast.makeText(this,R.string.submit_in_browser_toast, Toast.LENGTH_LONG).show()

            }

            return link
    }


      /**
       * Looks up a selector by key in formManager.selectors; a missing key prints the exception
       * and returns "".
       */
      fun getSelector(selectorFor:String): String {
        return  try {
            formManager.selectors.getString(selectorFor)
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

   fun isTutorialComplete(tag: String):Boolean {
       // Keys are built from the tag plus a trailing 7, so tag "3rd_" reads
       // pre_fill_tut_complete_3rd_7.
       return Preferences.prefs.getBoolean("pre_fill_tut_complete_${tag}7", false)
   }

    fun showTutorial()
    {
        // Runs only when no saved link was opened, no sequence has been created yet, and the 2nd_
        // stage is not marked complete.
        if (savedLinkId==-1 && tutorial==null && !isTutorialComplete("2nd_")){

            val steps = ArrayList<TapTarget>()

            // Targets the list's second visible row when present, otherwise the first; with no
            // rows, that step is left out and only the link button step remains.
            val p:View? = if (elementList.getChildAt(1)==null) {
                elementList.getChildAt(0)
            }
            else {
                elementList.getChildAt(1)
            }
            if (p!=null){
                steps.add(
                    TapTarget.forView(	// 0

                        p,
                        getString(R.string.tutorial_title_preFill_3),
                        getString(R.string.tutorial_des_preFill_3)
                    ).apply {
                        id(0)
                        dimColor(R.color.black)
                        drawShadow(true)
                        cancelable(true)
                        tintTarget(false)
                        targetRadius(100)
                    }
                )
            }

            steps.add( TapTarget.forView(	// 1
                linkButton, getString(R.string.tutorial_title_preFill_4), getString(R.string.tutorial_des_preFill_4)
            ).apply {
                id(1)
                outerCircleColor(R.color.purple_7200)
                tintTarget(false)
                targetRadius(60)
            })

            // The shared default colors are applied to the whole step list before the sequence is
            // built and started.
            AppLinkHelper.applyDefaultColors(steps)
            val sequence = TapTargetSequence(this)
            sequence.targets(steps)
            sequence.listener(TutorialListener(this, 25))
            tutorial = sequence
            sequence.start()

    }
        // Marks 2nd_ complete on every call, including calls where the guard skipped the tutorial,
        // so the sequence appears at most once per installation.
        markTutorialComplete("2nd_")
    }

    fun markTutorialComplete(tag:String) {

       // Writes the same key format that isTutorialComplete reads.
       Preferences.putBoolean("pre_fill_tut_complete_${tag}7",true)
    }


}
