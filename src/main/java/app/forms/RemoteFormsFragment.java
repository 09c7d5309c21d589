/*
 * Fragment that shows the app's forms in a grid whose column count comes from a resource. The form
 * list, search text, adapter and pager listener are static, so every instance shares them.
 * onCreateView inflates the binding and opens the database, and onViewCreated later fills the list
 * and attaches an adapter over it. loadForms toggles an empty-state text that is shown only while
 * the list is empty.
 */
package app.forms;

import android.content.Context;
import android.content.res.Configuration;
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
import app.holder.PostedAction;
import app.links.AppLinkHelper;

import java.util.ArrayList;

import studio.selravan.gformtools.R;

public class RemoteFormsFragment extends Fragment {
	/**
	 * This list is shared by all instances; the adapter holds this same list, so reloading it
	 * changes what the adapter shows.
	 */
	public static final ArrayList forms;
	public static MainPagerAdapter listener;
	public static SavedFormsAdapter adapter;
	public static String searchText;
	public SavedFormsDatabase database;
	public AppLinkHelper binding;

	static {
		forms = new ArrayList<>();
		listener = null;
		searchText = "";
	}

	public RemoteFormsFragment(MainPagerAdapter mainPagerAdapter) {
		// Each construction replaces the shared listener, while the no-argument constructor leaves
		// the previous one in place.
		listener = mainPagerAdapter;
	}

	public final void loadForms() {
		forms.clear();
		try {
			// If loading throws, the list stays empty after the clear above, and the empty-state
			// text is shown.
			ArrayList localSavedForms = database.loadFavorites();
			forms.addAll(localSavedForms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) this.binding.values).setVisibility(forms.size() > 0 ? 8 : 0);
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// The grid is rebuilt with a fresh layout manager, so a column count that differs by
		// configuration takes effect.
		int gridCount = getResources().getInteger(R.integer.grid_count);
		((RecyclerView) this.binding.prefs).setLayoutManager(
			new GridLayoutManager(getContext(), gridCount));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The binding and database must exist before onViewCreated, because loadForms and the list
		// setup use both of them.
		this.binding = AppLinkHelper.inflate(inflater);
		this.database = new SavedFormsDatabase(getContext());
		FrameLayout root = (FrameLayout) this.binding.context;
		return root;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		((RecyclerView) binding.prefs).setHasFixedSize(true);
		int columnCount = getResources().getInteger(R.integer.grid_count);
		((RecyclerView) binding.prefs).setLayoutManager(new GridLayoutManager(getContext(), columnCount));
		// The list is filled before the adapter is created, so the adapter starts with the current
		// forms.
		loadForms();
		Context context = getContext();
		adapter = new SavedFormsAdapter(context, forms, listener);
		((RecyclerView) binding.prefs).setAdapter(adapter);
		// 8 is View.GONE and 0 is View.VISIBLE, so the empty-state text hides when at least one
		// form exists.
		boolean emptyVisibility = forms.size() > 0;
		((TextView) binding.values).setVisibility(emptyVisibility ? 8 : 0);
		((RecyclerView) binding.prefs).post(new PostedAction(this, 28));
	}

	public RemoteFormsFragment() {}
}
