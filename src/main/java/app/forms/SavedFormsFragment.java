/*
 * Fragment that lists the forms saved in the local saved_gform_links table as a grid.
 * loadSavedForms turns each row into a Tile with a decoded thumbnail and puts the tiles in a
 * static list shared by all instances. refreshAdapter binds a new adapter over that list and
 * toggles the empty-state text. onCreateView must run first to set up the binding and database;
 * onViewCreated then loads and binds, and onResume binds again.
 */
package app.forms;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SavedFormsDatabase;
import app.entry.MainPagerAdapter;
import app.entry.SavedFormsAdapter;
import app.links.AppLinkHelper;
import app.model.Tile;

import java.util.ArrayList;

import studio.selravan.gformtools.R;

public class SavedFormsFragment extends Fragment {
	public static final ArrayList savedForms;
	public static MainPagerAdapter listener;
	public static String searchText;
	public static SavedFormsAdapter adapter;
	public SavedFormsDatabase database;
	public AppLinkHelper binding;

	static {
		// The list, listener, search text and adapter are static, so all instances read and write
		// the same values.
		savedForms = new ArrayList();
		listener = null;
		searchText = "";
	}

	public SavedFormsFragment(MainPagerAdapter mainPagerAdapter) {
		// Constructing with an adapter replaces the shared listener for every instance.
		listener = mainPagerAdapter;
	}

	public final void loadSavedForms() {
		savedForms.clear();
		SQLiteOpenHelper helper = database;
		ArrayList localSavedForms = null;
		try {
			// The list is created before any query step, so it is non-null below even when the
			// query or a row fails. Rows read before a failure are kept.
			localSavedForms = new ArrayList<>();
			Cursor cursor = helper.getReadableDatabase().rawQuery("select * from saved_gform_links", null);
			// On an empty result, isAfterLast is already true after moveToFirst, so the loop does
			// not run and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				byte[] blob = cursor.getBlob(cursor.getColumnIndex("form_thumbnail"));
				// The thumbnail blob is decoded from its stored bytes into a bitmap for the tile.
				Bitmap thumbnail = BitmapFactory.decodeByteArray(blob, 0, blob.length);
				// Column positions are looked up by name, so the query's select * column order
				// does not matter.
				localSavedForms.add(new Tile(cursor.getInt(cursor.getColumnIndex("_id")),
						cursor.getString(cursor.getColumnIndex("form_title")),
						cursor.getString(cursor.getColumnIndex("form_url")), thumbnail,
						cursor.getString(cursor.getColumnIndex("date_created")),
						cursor.getString(cursor.getColumnIndex("favorite"))));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		savedForms.addAll(localSavedForms);
		// Visibility 8 is GONE and 0 is VISIBLE, so the empty-state text shows only when no rows
		// were read.
		boolean hasItems = savedForms.size() > 0;
		((TextView) this.binding.values).setVisibility(hasItems ? 8 : 0);
	}

	public final void refreshAdapter() {
		Context context = getContext();
		// Each call builds a new adapter over the shared list without querying the database again,
		// so the grid shows whatever loadSavedForms last read.
		adapter = new SavedFormsAdapter(context, savedForms, listener);
		((RecyclerView) this.binding.prefs).setAdapter(adapter);
		((TextView) this.binding.values).setVisibility(savedForms.size() > 0 ? 8 : 0);
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Resetting the layout manager applies the column count for the new configuration.
		int gridColumns = getResources().getInteger(R.integer.grid_count);
		((RecyclerView) this.binding.prefs).setLayoutManager(
			new GridLayoutManager(getContext(), gridColumns));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = AppLinkHelper.inflate(inflater);
		database = new SavedFormsDatabase(getContext());
		FrameLayout root = (FrameLayout) binding.context;
		return root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Resuming rebinds the current list, so the grid is refreshed from memory without a new
		// query.
		refreshAdapter();
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		((RecyclerView) binding.prefs).setHasFixedSize(true);
		int columnCount = getResources().getInteger(R.integer.grid_count);
		((RecyclerView) binding.prefs).setLayoutManager(new GridLayoutManager(getContext(), columnCount));
		// Loading must come before binding, so the new adapter sees the freshly read rows.
		loadSavedForms();
		refreshAdapter();
	}

	public SavedFormsFragment() {}
}
