/*
 * Filters both form lists live as the search text changes. For each fragment it calls that
 * fragment's load method and stores the query in its static searchText. It then keeps only tiles
 * whose label contains the query, ignoring case, and writes them back into the same static list.
 * Finally it notifies that list's adapter and shows the empty-state view when nothing is left.
 */
package app.form;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Iterator;

import app.forms.RemoteFormsFragment;
import app.forms.SavedFormsFragment;
import app.model.Tile;
import studio.selravan.gformtools.MainActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        app.logging.Logger.getInstance().log("Searched Form:" + "text=" + text);
        RemoteFormsFragment fragment = MainActivity.refresher.savedFormsFragment;
        // Called before filtering, so the filter works on whatever loadForms() puts in the list
        // rather than on the previous result.
        fragment.loadForms();
        RemoteFormsFragment.searchText = text;
        ArrayList<Tile> lists = RemoteFormsFragment.forms;
        // Tiles are removed from a copy through its iterator, and the copy then replaces the
        // original list's contents in place; the list object itself is never reassigned.
        ArrayList<Tile> newList = new ArrayList<>(lists);
        Iterator<Tile> iterator = newList.iterator();
        while (iterator.hasNext()) {
            Tile tile = iterator.next();
            // An empty query keeps every tile, because every string contains the empty string.
            // Example: query "Quiz" keeps the label "Math quiz", since both sides are lower-cased.
            if (!tile.label.toLowerCase().contains(text.toLowerCase())) {
                iterator.remove();
            }
        }
        app.logging.Logger.getInstance().log("iterator:newList length = " + newList.size());

        lists.clear();
        lists.addAll(newList);
        app.logging.Logger.getInstance().log("iterator:lists length = " + newList.size());
        ((View) fragment.binding.values).setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
        RemoteFormsFragment.adapter.notifyDataSetChanged();

        // Same steps for the saved list held by SavedFormsFragment.
        SavedFormsFragment otherFragment = MainActivity.refresher.otherFragment;
        otherFragment.loadSavedForms();
        SavedFormsFragment.searchText = text;
        ArrayList<Tile> savedLists = SavedFormsFragment.savedForms;
        ArrayList<Tile> otherNewList = new ArrayList<>(savedLists);
        iterator = otherNewList.iterator();
        while (iterator.hasNext()) {
            Tile tile = iterator.next();
            if (!tile.label.toLowerCase().contains(text.toLowerCase())) {
                iterator.remove();
            }
        }
        app.logging.Logger.getInstance().log("iterator:newList length = " + otherNewList.size());

        savedLists.clear();
        savedLists.addAll(otherNewList);
        app.logging.Logger.getInstance().log("iterator:lists length = " + otherNewList.size());
        ((View) otherFragment.binding.values).setVisibility(savedLists.size() > 0 ? View.GONE : View.VISIBLE);
        SavedFormsFragment.adapter.notifyDataSetChanged();
        return false;
    }
}
