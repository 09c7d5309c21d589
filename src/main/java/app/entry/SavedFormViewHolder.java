/*
 * Looks up the image, label text, favourite toggle and more button of one saved-form row once, so
 * SavedFormsAdapter and SavedFormClickListener reach them through fields.
 */
package app.entry;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import studio.selravan.gformtools.R;

public final class SavedFormViewHolder extends RecyclerView.ViewHolder {

  public final ImageView image;
  public final ToggleButton favButton;
  /**
   * Also the anchor for the popup menu in SavedFormClickListener.
   */
  public final ImageButton moreButton;
  public final TextView text;

  public SavedFormViewHolder(View view) {
    super(view);
    this.image = view.findViewById(R.id.itemSavedFormsImageView);
    this.text = view.findViewById(R.id.itemSavedFormsTextView);
    this.favButton = view.findViewById(R.id.itemSavedFormButtonFav);
    this.moreButton = view.findViewById(R.id.itemSavedFormTextViewMore);
  }
}
