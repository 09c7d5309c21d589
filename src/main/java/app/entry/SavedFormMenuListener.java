/*
 * Handles the more-menu items of one saved-form row: delete, edit, rename, share link and copy
 * link. Each click first looks up the row's Tile from the holder's current position and stores it
 * in the adapter's selectedForm, then acts on it. Delete removes the row from saved_gform_links
 * and shows an undo snackbar whose type 1 SnackbarActionListener inserts the same values again.
 * Rename opens a dialog that only its own buttons can close, with a type 2 SnackbarActionListener
 * as the save button. Any exception is printed and the item is reported as not handled.
 */
package app.entry;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import app.model.Tile;
import app.web.UrlValidator;
import app.snackbar.SnackbarHelper;

import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

public final class SavedFormMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final SavedFormClickListener clickListener;

  public SavedFormMenuListener(SavedFormClickListener savedFormClickListener) {
    this.clickListener = savedFormClickListener;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    SavedFormClickListener clickListener_local = this.clickListener;
    int menuItemId = menuItem.getItemId();
    try {
      SavedFormsAdapter adapter_local = clickListener_local.adapter;
      // If the row is gone, the position is -1 and get throws; the catch below then returns false.
      adapter_local.selectedForm = (Tile) adapter_local.forms.get(clickListener_local.holder.getBindingAdapterPosition());
      SavedFormsAdapter adapter = clickListener_local.adapter;
      switch (menuItemId) {
        case R.id.menu_delete:
          // Tile and label are kept so the undo can insert the same values after the list reloads.
          Tile tile = adapter.selectedForm;
          String label = tile.label;
          // remove form from database
          SQLiteOpenHelper database = adapter.database;
          SQLiteDatabase writableDatabase = null;
          try {
            writableDatabase = database.getWritableDatabase();
          } catch (SQLException e) {
            e.printStackTrace();
          }
          // The row is matched by the tile's index stored as _id.
          writableDatabase.delete("saved_gform_links", "_id = ? ", new String[]{Integer.toString(tile.index)});
          MainPagerAdapter listener = adapter.listener;
          // Reloads both lists so the deleted form leaves the display.
          listener.filterLists();
          // Update the UI
          SnackbarHelper snackBar = SnackbarHelper.make(adapter.parentView, label + adapter.context.getResources().getString(R.string.deleted_saved_form), 6000);
          Object[] objects = new Object[2];
          objects[0] = tile;
          objects[1] = label;
          // Arguments follow SnackbarActionListener's type 1 order: owner, tile, label.
          SnackbarActionListener listener0 = new SnackbarActionListener(this, objects[0], objects[1], 1);
          snackBar.applyStyle();
          // and show the undo snackbar
          snackBar.setAction(snackBar.context.getText(R.string.undo), listener0);
          snackBar.show();
          break;
        case R.id.menu_edit:
          Intent intent = new Intent(adapter.context, PreFillFormActivity.class);
          // The edit screen receives the form's database id under "_id".
          intent.putExtra("_id", adapter.selectedForm.index);
          adapter.context.startActivity(intent);
          break;
        case R.id.menu_rename:
          AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
          //set view from dialog layout
          View dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.abc_rename_dialog, null);
          EditText renamedText = dialogView.findViewById(R.id.renameDialogeditText);

          Button renameDialogButton = dialogView.findViewById(R.id.renameDialogButton);
          // The second button only dismisses the dialog through RenameCancelListener.
          Button cancelDialogButton = dialogView.findViewById(R.id.renameDialogButton1);
          // Set Text to Rename dialog
          renamedText.setText(adapter.selectedForm.label);
          // The row being renamed goes with the EditText, for the save button to read.
          renamedText.setTag(adapter.selectedForm);
          // Show the modal
          builder.setView(dialogView);

          // disable cancelable
          builder.setCancelable(false);
          // Inflates the modal
          final Dialog dialog = builder.create();

          // Cancel button
          cancelDialogButton.setOnClickListener(new RenameCancelListener(dialog));

          // Saves form to database with new name
          renameDialogButton.setOnClickListener(new SnackbarActionListener(this, renamedText, dialog, 2));

          dialog.show();
          break;
        case R.id.menu_share_link:
          String urlString = adapter.selectedForm.url;
          // Shares the form's URL through UrlValidator.
          UrlValidator.share(adapter.context, urlString);
          break;
        case R.id.menu_copy_link:
          // Copies the form's URL through the adapter's link helper.
          adapter.linkHelper.copyToClipboard(adapter.selectedForm.url);
          break;
        default:
          // Unknown items return false, so the menu treats them as not handled.
          return false;
      }
      return true;
    } catch (Exception exception) {
      exception.printStackTrace();
      return false;
    }
  }

}
