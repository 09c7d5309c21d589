/*
 * Handles clicks on the pre-fill form screen, with the action number fixed at construction
 * choosing what a click does. Action 0 walks activity.formElements and checks each required
 * element's entry, which is stored in its path. If every check passes, it builds the response URL
 * and hands it to fetchFormAsync; otherwise it shows a toast asking for the required fields.
 * Actions 1 and 2 call getFormUrl. Action 3 may start a tutorial task on a fresh single-thread
 * executor, then validates the typed URL and fetches it. Any other action dismisses the link
 * dialog.
 */
package app.form

import android.view.View
import android.widget.Toast
import app.logging.Logger
import app.model.Volume
import app.web.UrlValidator
import app.util.DateUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import studio.selravan.gformtools.PreFillFormActivity
import studio.selravan.gformtools.R
import java.util.concurrent.Executors

/**
 * action is read on every click, and values above 3 fall to the else branch, which needs
 * linkDialog to be non-null because of the !! there.
 */
class PreFillClickListener(private val activity: PreFillFormActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Next, Get link and Open need a loaded form.
        if (action < 3 && activity.formUrl == null) return
        when (action) {

            0 -> {
                // Each failing check sets showAlert just before its break, so after the loop it is
                // true only when some required element failed.
                var showAlert = false

                // formElements must be non-null here; the !! throws otherwise, and the formUrl
                // check at the top of onClick does not test it.
                Logger.get().log("NextUrl:form elementlist lenght = " + activity.formElements!!.size)

                // Stops at the first required element that has no valid entry
                for (i in activity.formElements!!.indices) {
                    Logger.get().log("NextUrl:for elementLists.size() $i")
                    // Each element carries its entry in path, its question kind in elementType,
                    // and extra per-element data in pages.
                    val element: Volume = activity.formElements!![i]

                    // Only elements with isRequired set are checked. Any other element never
                    // blocks submission.
                    if (element.isRequired) {

                        // These elementType values get type-specific checks. Every other type
                        // counts as filled when its path is non-empty. 999 ends in the last branch, which
                        // tests only 10, so it never blocks.
                        if (element.elementType == 4 || element.elementType == 3 || element.elementType == 2 || element.elementType == 9 || element.elementType == 10 || element.elementType == 999) {

                            if (element.elementType == 4 || element.elementType == 2) {

                                try {
                                    // For types 4 and 2 the path must be a JSON object whose
                                    // enteredData array has at least one item, for example one
                                    // selected option; only then does the element pass.
                                    val jsonDataLink = element.path
                                    // The path holds the entry as JSON. If the JSON cannot be
                                    // parsed, or no option is selected, the element counts as unfilled.
                                    val json = JSONObject(jsonDataLink)
                                    if (!json.has("enteredData")) {
                                        Logger.get().log("NextUrl:in elseif 4||2 if$i")
                                        showAlert = true
                                        break
                                    } else if (json.getJSONArray("enteredData").length() == 0) {
                                        Logger.get().log("NextUrl:in elseif 4||2 else if$i")
                                        showAlert = true
                                        break
                                    }
                                } catch (e1: JSONException) {
                                    Logger.get().log("NextUrl:in elseif 4||2 catch$i")
                                    e1.printStackTrace()
                                    showAlert = true
                                    break
                                }

                            } else if (element.elementType == 3) {

                                // For type 3 the path is parsed, turned back into a string and
                                // parsed again, and the first two strings of the single inner
                                // array under enteredData are read into checkBoxes.
                                val jsonDataLink = element.path
                                var jsonDataGELink: JSONObject? = null
                                var checkBox = ""
                                val checkBoxes = arrayOf("", "")
                                try {
                                    checkBox = JSONObject(jsonDataLink).toString()
                                    Logger.get().log("JsonArrayData gelink:$checkBox")
                                    jsonDataGELink = JSONObject(checkBox)
                                    if (jsonDataGELink.has("enteredData")) {
                                        val checkBoxData = jsonDataGELink["enteredData"] as JSONArray
                                        if (checkBoxData.length() == 1) {
                                            val checkBoxDataArray = checkBoxData[0] as JSONArray
                                            checkBoxes[0] = checkBoxDataArray.getString(0)
                                            checkBoxes[1] = checkBoxDataArray.getString(1)
                                        }
                                    }
                                    Logger.get().log("JsonArrayData getlink:$jsonDataGELink")
                                } catch (e: JSONException) {
                                    Logger.get().log("NextUrl:in elseif 3 catch$i")
                                    e.printStackTrace()
                                    showAlert = true
                                    break
                                }

                                // Only the exact pair of the R.string.choose text and "0" counts
                                // as nothing chosen; any other pair passes.
                                if (checkBoxes[0] == activity.getString(R.string.choose) && checkBoxes[1] == "0") {
                                    Logger.get().log("NextUrl:in elseif 3 if$i")
                                    showAlert = true
                                    break
                                }

                            } else if (element.elementType == 9) {

                                // pages is indexed as a two-level array, and only its first row is
                                // read here.
                                val date = element.path
                                val dateData = element.pages
                                // pages[0][0] tells whether a time part is present and pages[0][1]
                                // whether a year is. parseBoolean gives false for anything but
                                // "true", ignoring case. The two flags pick the pattern pair, and
                                // a null result from DateUtils.reformat blocks submission.
                                val isYear = java.lang.Boolean.parseBoolean(dateData[0][1])

                                if (java.lang.Boolean.parseBoolean(dateData[0][0])) {
                                    if (isYear) {
                                        Logger.get().log("timeData isTime isYear:time = $date")
                                        // The first pattern is the shape the path is expected to
                                        // have, such as 05-Mar-2024+9:30. The second is the output
                                        // shape, and only whether reformat returns null matters.
                                        if (DateUtils.reformat(date, "dd-MMM-yyyy+H:mm", "yyyy-MM-dd+HH:mm") == null) {
                                            Logger.get().log("NextUrl:in elseif 9 if if$i")
                                            showAlert = true
                                            break
                                        }

                                    } else {
                                        Logger.get().log("timeData isTime notYear:time = $date")
                                        if (DateUtils.reformat(date, "dd-MMM+H:mm", "MM-dd+HH:mm") == null) {
                                            Logger.get().log("NextUrl:in elseif 9 if  else $i")
                                            showAlert = true
                                            break
                                        }
                                    }
                                } else if (isYear) {
                                    Logger.get().log("timeData notTimeisYear:time = $date")
                                    // With a year but no time, a path in the shape 05-Mar-2024 is
                                    // expected.
                                    if (DateUtils.reformat(date, "dd-MMM-yyyy", "yyyy-MM-dd") == null) {
                                        Logger.get().log("NextUrl:in elseif 9 else if$i")
                                        showAlert = true
                                        break
                                    }
                                } else {
                                    Logger.get().log("timeData notTimenotYear:time = $date")
                                    // With neither a time nor a year, only a day and a month name
                                    // are expected, for example 05-Mar.
                                    if (DateUtils.reformat(date, "dd-MMM", "MM-dd") == null) {
                                        Logger.get().log("NextUrl:in elseif 9 else else $i")
                                        showAlert = true
                                        break
                                    }
                                }
                            } else {

                                try {
                                    // Only types 10 and 999 reach this branch, and just 10 is
                                    // tested, against an exactly empty path.
                                    if (element.elementType == 10) {
                                        if (element.path == "") {
                                            Logger.get().log("NextUrl:in elseif 10 if $i")
                                            showAlert = true
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }

                        } else {
                            // For all other types only an exactly empty string fails, so a path
                            // holding only spaces passes.
                            if (element.path == "") {
                                Logger.get().log("NextUrl:in 1st elseif$i")
                                showAlert = true
                                break
                            }
                        }

                    }

                }

                if (!showAlert) {
                    // String.replace swaps every occurrence, so a form URL ending in /viewform
                    // ends in /formResponse and is then fetched. A URL without /viewform is
                    // fetched unchanged.
                    val baseUrl: String = activity.getFormUrl(view).replace("/viewform", "/formResponse")
                    Logger.get().log("NextUrl:next page url = $baseUrl")

                    activity.fetchFormAsync(baseUrl)
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.enter_required_fields), Toast.LENGTH_LONG).show()
                    Logger.get().log("NextUrl:next page url = no url else")
                }

            }

            // Actions 1 and 2 both only call getFormUrl, and its result is discarded.
            1 -> activity.getFormUrl(view)

            2 -> activity.getFormUrl(view)

            3 -> {
                // Setting adLoading to true before the task starts keeps a second click from
                // starting another load while the flag stays true.
                if (activity.isTutorialComplete("3rd_") && !activity.adLoading) {
                    activity.adLoading = true
                    Logger.get().log("PreFillFormActivity:loadAd: ad is loading")
                    // A new executor replaces activity.executor on each load. shutdown lets the
                    // one submitted task finish, and then no further tasks are accepted.
                    activity.executor = Executors.newSingleThreadExecutor()
                    activity.executor.execute(TutorialRunnable(activity, 1))
                    activity.executor.shutdown()
                }

                // Reset on every action 3 click, whether or not the typed URL passes validation
                // below.
                activity.loadedFromNext = false

                // The URL is read from urlInput twice, once to check it and once to fetch it.
                if (UrlValidator.isValid(activity.urlInput.text.toString())) {
                    activity.fetchFormAsync(activity.urlInput.text.toString())
                } else {
                    // When the URL fails validation, nothing is fetched and only this toast is
                    // shown.
                    Toast.makeText(activity, activity.resources.getString(R.string.enter_valid_gform_link), Toast.LENGTH_LONG).show()
                }

            }

            else -> activity.linkDialog!!.dismiss()

        }

    }

}
