/*
 * Shows one saved-form row per Tile in the list it is given. Each bind sets the label, favourite
 * state and thumbnail and attaches three SavedFormClickListener instances: 0 for the favourite
 * toggle, 1 for the row and 2 for the more button. Those listeners reach the database, link
 * helper, pager adapter and snackbar parent through this adapter's public fields. selectedForm is
 * shared mutable state: each bind and each click overwrites it, so it holds whichever row was
 * bound or touched last.
 */
package app.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SavedFormsDatabase;
import app.links.AppLinkHelper;
import app.model.Tile;
import app.prefs.Preferences;

import java.util.ArrayList;
import java.util.List;

import studio.selravan.gformtools.R;

public final class SavedFormsAdapter extends RecyclerView.Adapter {
  public final Preferences preferences;
  public final Context context;
  public final List forms;
  public final SavedFormsDatabase database;
  public Tile selectedForm;
  public final MainPagerAdapter listener;
  public final AppLinkHelper linkHelper;
  /**
   * Set in onCreateViewHolder and used as the snackbar parent; null until the first row is
   * created.
   */
  public ViewGroup parentView;

  public SavedFormsAdapter(Context context, ArrayList filteredForms, MainPagerAdapter listener) {
    this.context = context;
    this.forms = filteredForms;
    this.database = new SavedFormsDatabase(context);
    this.preferences = new Preferences(context);
    this.linkHelper = new AppLinkHelper(context);
    this.listener = listener;
  }

  @Override
  public final int getItemCount() {
    return this.forms.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Every row uses the same layout.
    return 0;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    SavedFormViewHolder holder = (SavedFormViewHolder) viewHolder;
    View v = holder.itemView;
    // The row view carries its Tile as its tag.
    v.setTag(forms.get(holder.getBindingAdapterPosition()));
    selectedForm = (Tile) forms.get(holder.getBindingAdapterPosition());
    String name = selectedForm.label;
    holder.text.setText(name);
    // Anything but "true", ignoring case, leaves the toggle unchecked.
    boolean status = Boolean.parseBoolean(selectedForm.status);
    holder.favButton.setChecked(status);
    // Fresh listeners on each bind replace the earlier ones, since a view keeps one click
    // listener.
    holder.favButton.setOnClickListener(new SavedFormClickListener(this, holder,0));
    holder.image.setImageBitmap(selectedForm.image);
    holder.itemView.setOnClickListener(new SavedFormClickListener(this, holder,1));
    /* Set 3 dotted image primary Button */
    holder.moreButton.setOnClickListener(new SavedFormClickListener(this, holder,2));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // Kept for the snackbars the row listeners show.
    this.parentView = parent;
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_forms, parent, false);
    return new SavedFormViewHolder(inflate);
  }
}
