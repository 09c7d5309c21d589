package app.entry;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;

import app.core.SavedFormsDatabase;
import android.app.Dialog;
import app.logging.Logger;
import app.model.Tile;
import app.snackbar.SnackbarHelper;

import studio.selravan.gformtools.R;

/**
 * One click handler for three actions, chosen by actionType. owner, payload and extra are cast
 * differently for each action, so callers must pass matching objects.
 */
public final class SnackbarActionListener implements View.OnClickListener {

  public final Object extra;
  public final Object owner;
  public final Object payload;
  public final int actionType;

  /**
   * Type 0 expects a SavedFormClickListener, a Tile and the label String. Type 1 expects a
   * SavedFormMenuListener, a Tile and the label. Any other value expects a SavedFormMenuListener,
   * the rename EditText and a Dialog.
   */
  public SnackbarActionListener(Object owner, Object payload, Object extra, int actionType) {
    this.actionType = actionType;
    this.owner = owner;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    int actionTypeLocal = this.actionType;
    Object extraLocal = this.extra;
    Object ownerLocal = this.owner;
    Object payloadLocal = this.payload;
    switch (actionTypeLocal) {
      case 0:
        Logger logger = Logger.getInstance();
        Tile form = (Tile) payloadLocal;
        logger.log("snackbar undo:inside onclick " + form.index);
        SavedFormClickListener clickListener = (SavedFormClickListener) ownerLocal;
        // Add the form back to the favorite list in the database
        clickListener.adapter.database.updateForm(form.index, form.label, form.url, form.image, form.key, String.valueOf(true));
        // Update the UI
        SavedFormsAdapter adapter = clickListener.adapter;
        adapter.listener.filterLists();
        SnackbarHelper snackTil = SnackbarHelper.make(adapter.parentView, String.format(adapter.context.getResources().getString(R.string.restored_in_favs_format), (String) extraLocal), -1);
        snackTil.applyStyle();
        snackTil.show();
        break;
      case 1:
        Logger clipBoard = Logger.getInstance();
        Tile del_form = (Tile) payloadLocal;
        clipBoard.log("snackbar undo:inside onclick " + del_form.index);
        SavedFormMenuListener linkClick = (SavedFormMenuListener) ownerLocal;
        SQLiteOpenHelper database = linkClick.clickListener.adapter.database;
        // added becomes true only when the insert returns a row id, and only then is the restore
        // snackbar shown.
        boolean added = false;
        // Put the deleted form back into the database
        try {
          SQLiteDatabase writableDatabase = database.getWritableDatabase();
          ContentValues values = new ContentValues();
          // The old _id is inserted again so the restored row keeps its id. The thumbnail is
          // encoded again from the bitmap held in memory.
          values.put("_id", Integer.valueOf(del_form.index));
          values.put("form_title", del_form.label);
          values.put("form_url", del_form.url);
          values.put("form_thumbnail", SavedFormsDatabase.toPngBytes(del_form.image));
          values.put("date_created", del_form.key);
          values.put("favorite", del_form.status);
          long rowId = writableDatabase.insert("saved_gform_links", null, values);
          writableDatabase.close();
          added = rowId != -1;
        } catch (SQLException e) {
          e.printStackTrace();
        }
        if (added) {
          SavedFormClickListener adp = linkClick.clickListener;
          SavedFormsAdapter z = adp.adapter;
          z.listener.filterLists();
          SnackbarHelper snackbarHelper0 = SnackbarHelper.make(z.parentView, (String) extraLocal + z.context.getResources().getString(R.string.restored_saved_form), -1);
          snackbarHelper0.applyStyle();
          snackbarHelper0.show();
        }
        break;
      // Rename: the new label is read from the EditText when the button is clicked, not when the
      // dialog opened.
      default:
        SavedFormMenuListener menuListener = (SavedFormMenuListener) ownerLocal;
        SavedFormsAdapter renameAdapter = menuListener.clickListener.adapter;
        // The row is the one kept on the EditText when the dialog opened, since a rebind or list
        // refresh while the dialog was open may have pointed selectedForm and the holder elsewhere.
        renameAdapter.selectedForm = (Tile) ((EditText) payloadLocal).getTag();
        renameAdapter.database.updateForm(renameAdapter.selectedForm.index, ((EditText) payloadLocal).getText().toString(), menuListener.clickListener.adapter.selectedForm.url, renameAdapter.selectedForm.image, renameAdapter.selectedForm.key, renameAdapter.selectedForm.status);
        // Built before filterLists runs, so the old name shown is read from selectedForm as it
        // stands.
        SnackbarHelper snackBar = SnackbarHelper.make(renameAdapter.parentView, String.format(renameAdapter.context.getString(R.string.renamed_to_success_format), menuListener.clickListener.adapter.selectedForm.label, ((EditText) payloadLocal).getText().toString()), 0);
        snackBar.applyStyle();
        snackBar.show();
        renameAdapter.listener.filterLists();
        ((Dialog) extraLocal).dismiss();
        break;
    }
  }
}
