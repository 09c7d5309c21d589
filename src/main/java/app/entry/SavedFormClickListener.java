/*
 * Handles clicks on one saved-form row, with the constructor's action picking the behaviour: 0 is
 * the favourite toggle, 1 a tap on the row, and any other value the more-menu button. The toggle
 * writes the row's new favourite status to the database, refreshes both lists through the pager
 * adapter and, when a form is unfavourited, offers an undo snackbar backed by a type 0
 * SnackbarActionListener. A row tap counts opens in preferences and opens the form's link. The
 * more button opens a popup whose items SavedFormMenuListener handles through this listener's
 * adapter and holder.
 */
package app.entry;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger;
import app.model.Tile;
import app.prefs.Preferences;
import app.snackbar.SnackbarHelper;

import studio.selravan.gformtools.R;

public final class SavedFormClickListener implements View.OnClickListener {

  public final SavedFormsAdapter adapter;
  public final SavedFormViewHolder holder;
  /**
   * Set by SavedFormsAdapter.onBindViewHolder: 0 for the favourite button, 1 for the row, 2 for
   * the more button.
   */
  public final int action;

  public SavedFormClickListener(SavedFormsAdapter savedFormsAdapter, SavedFormViewHolder viewHolder, int actionType) {
    this.action = actionType;
    this.adapter = savedFormsAdapter;
    this.holder = viewHolder;
  }

  @Override
  public final void onClick(View view) {
    int actionLocal = action;
    switch (actionLocal) {
      case 0:
        //Favorite Button clicked; ignored, as a row click is, while the row is removed or rebound
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) break;
        SavedFormsAdapter adp = adapter;
        // The position is read at click time, so the tile matches the row's current slot rather
        // than the one it was bound at.
        adp.selectedForm = (Tile) adp.forms.get(holder.getBindingAdapterPosition());
        boolean isFav = ((ToggleButton)view).isChecked();
        // Stored as "true" or "false", the text onBindViewHolder parses with Boolean.parseBoolean.
        adp.selectedForm.status = String.valueOf(isFav);

        // Label and tile are kept before filterLists runs, since a rebind reassigns selectedForm.
        String undoLabel = adp.selectedForm.label;
        Tile tile = adp.selectedForm;
        // add/remove form to/from the favorites list in the database
        int handleId = tile.index;
        // Writes every field back unchanged except the favourite status.
        adapter.database.updateForm(adp.selectedForm.index, adp.selectedForm.label,adp.selectedForm.url,adp.selectedForm.image,adp.selectedForm.key,String.valueOf(isFav));
        adp.notifyDataSetChanged();
        Logger.getInstance().log("snackbar undo:outside if "+handleId);
        adp.listener.filterLists();
        // Update the fragments with using the mainPagerAdapter listener field

        // and show the undo snackbar if new status of the form is dis-favourite(false)
        if(!isFav){
          SnackbarHelper snkyT = SnackbarHelper.make(adp.parentView, String.format(adp.context.getResources().getString(R.string.removed_from_favs_format), undoLabel), 0);
          // Order matches SnackbarActionListener's type 0 arguments: owner, tile, label.
          Object[] dataObjects = new Object[3];
          dataObjects[0] = this;
          dataObjects[2] = undoLabel;
          dataObjects[1] = tile;
          SnackbarActionListener undoListener = new SnackbarActionListener(dataObjects[0], dataObjects[1], dataObjects[2], 0);
          //Set snackbar Action
          snkyT.applyStyle();
          snkyT.setAction(snkyT.context.getText(R.string.undo), undoListener);
          snkyT.show();
        }
        break;
      case 1:
        if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
          SavedFormsAdapter adp2 = adapter;
          adp2.selectedForm = (Tile) adp2.forms.get(holder.getBindingAdapterPosition());
          // -1 when the key is absent, so the first tap stores 0; a count of 9 becomes 10, and
          // from 10 on it stays.
          int reviewCheckCount = Preferences.sharedPreferences.getInt("reviewCheck_count", -1);
          if (reviewCheckCount < 10) {
            Preferences.putInt(reviewCheckCount + 1, "reviewCheck_count");
          }

          String link = adp2.selectedForm.url;

          adp2.linkHelper.openLink(link);
        }
        break;
      default:
        //Linked to 3 dotted menu button...
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.moreButton);
        popupMenu.inflate(R.menu.menu_more);// Set menu listener
        popupMenu.setOnMenuItemClickListener(new SavedFormMenuListener(this));
        popupMenu.show();
        break;
    }
  }

}
