/*
 * Binds the widgets of one form element row, picking the view ids by the element's view type so
 * one holder class serves every row layout. The caption image, caption text and description text
 * are looked up for every type, and the switch then binds only the views that type's layout has,
 * so fields the chosen branch does not set stay null and callers must read just the ones their
 * type fills. For types 0 and 1 the input field gets both a keyboard-done listener and an
 * EntryTextWatcher built from this holder and the shared data list. Types 2, 4 and 9 get only the
 * done listener.
 */
package app.entry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.selravan.gformtools.R;

public final class FormElementViewHolder extends RecyclerView.ViewHolder {

  public final ImageView captionImage;
  public ImageView titleImage;
  public final TextView captionText;
  public final TextView descriptionText;
  /**
   * Final yet set inside the switch; every branch, the default included, assigns it, which the
   * compiler requires.
   */
  public final TextView defaultText;
  public TextView titleText2;
  public TextView text3;
  public EditText inputEdit;
  public EditText element10EditText;
  public EditText element10EditText2;
  public Spinner spinner;
  public EditText hoursEdit;
  public EditText minutesEdit;
  public EditText secondsEdit;
  public androidx.gridlayout.widget.GridLayout gridLayout;
  public RadioGroup radioGroup;
  public View timeInclude;
  public View durationInclude;

  /**
   * viewType must match the layout inflated into view; dataList is used only by the text watcher.
   */
  public FormElementViewHolder(int viewType, View view, List dataList) {
    super(view);
    // One done listener instance serves every EditText this holder wires up.
    KeyboardDoneListener onEditorActionListener = new KeyboardDoneListener();
    this.captionImage = view.findViewById(R.id.elementCaptionImageView);
    this.captionText = view.findViewById(R.id.elementCaptionTextView);
    this.descriptionText = view.findViewById(R.id.textViewElementDescription);
    // Built for every type but attached only in the type 0 and 1 branches, so other types' edits
    // do not reach dataList through it.
    EntryTextWatcher watcher = new EntryTextWatcher(this, dataList);
    // Each element type binds the views of its own layout
    switch (viewType) {
      case 0:

        defaultText = view.findViewById(R.id.element0TextView);
        inputEdit = view.findViewById(R.id.element0EditText);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        inputEdit.addTextChangedListener(watcher);
        break;
      case 1:

        defaultText = view.findViewById(R.id.element1TextView);
        inputEdit = view.findViewById(R.id.element1EditText);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        inputEdit.addTextChangedListener(watcher);
        break;
      case 2:
        defaultText = view.findViewById(R.id.element2TextView);
        gridLayout = view.findViewById(R.id.element2RadioGroupGridLayout);
        inputEdit = view.findViewById(R.id.element2EditText);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        break;
      case 3:
        defaultText = view.findViewById(R.id.element3TextView);
        spinner = view.findViewById(R.id.element3Spinner);
        break;
      case 4:

        defaultText = view.findViewById(R.id.element4TextView);
        gridLayout = view.findViewById(R.id.element4GridLayout);
        inputEdit = view.findViewById(R.id.element4EditText);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        break;
      case 5:

        defaultText = view.findViewById(R.id.element5TextView);
        titleText2 = view.findViewById(R.id.element5TextView2);
        text3 = view.findViewById(R.id.element5TextView3);
        radioGroup = view.findViewById(R.id.element5RadioGroup);
        break;
      case 10:
        defaultText = view.findViewById(R.id.element10TextView);
        element10EditText = view.findViewById(R.id.element10EditText);
        element10EditText2 = view.findViewById(R.id.element10EditText2);
        hoursEdit = view.findViewById(R.id.editTextHrs);
        minutesEdit = view.findViewById(R.id.editTextMin);
        secondsEdit = view.findViewById(R.id.editTextSec);
        spinner = view.findViewById(R.id.element10Spinner);
        timeInclude = view.findViewById(R.id.includeTime);
        durationInclude = view.findViewById(R.id.includeDuration);
        break;
      // Type 9 reuses the element10 and includeTime ids inside its own layout and, unlike type 10,
      // wires the done listener onto both of those fields.
      case 9:
        defaultText = view.findViewById(R.id.element9TextView);
        inputEdit = view.findViewById(R.id.element9EditText);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        timeInclude = view.findViewById(R.id.includeTime);
        element10EditText = view.findViewById(R.id.element10EditText);
        element10EditText.setOnEditorActionListener(onEditorActionListener);
        element10EditText2 = view.findViewById(R.id.element10EditText2);
        element10EditText2.setOnEditorActionListener(onEditorActionListener);
        spinner = view.findViewById(R.id.element10Spinner);
        break;
      // The title row is the only type that binds titleImage.
      case 999:
        defaultText = view.findViewById(R.id.elementTitleTextView);
        titleText2 = view.findViewById(R.id.elementTitleTextView2);
        titleImage = view.findViewById(R.id.elementTitleImageView);
        break;
      // Any type not listed, such as 6, 7 or 8, binds only its default text view.
      default:
        defaultText = view.findViewById(R.id.elementDefaultTextView);

    }
  }
}
