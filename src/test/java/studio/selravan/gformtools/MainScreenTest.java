/*
 * Exercises the saved-form actions on the main screen's cards: favourite toggle, delete, edit,
 * rename, share, copy, open, search, a language change, reload on return and the back button. Each
 * test starts from startMain, after which the sample form is saved as a favourite, so page 0
 * (favourites) and page 1 (all) each hold one card. The helpers reach the "all" list through the
 * static refresher and force a layout so view holders exist. They drive popup menus and snackbars
 * through Robolectric shadows.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SavedFormsDatabase;
import app.form.SearchQueryListener;
import app.forms.RemoteFormsFragment;
import app.forms.SavedFormsFragment;
import app.model.Tile;
import app.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The saved-form actions of the main screen, on cards that the app itself saved. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void start() {
        main = AppStartTest.startMain();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card at a position of the "all" tab (page 1). */
    private View allCard(int position) {
        RecyclerView all = (RecyclerView) MainActivity.refresher.otherFragment.binding.prefs;
        // The list has no bound rows until it is measured and laid out, so without these two calls
        // findViewHolderForAdapterPosition would return null.
        all.measure(0, 0);
        all.layout(0, 0, 1000, 4000);
        return all.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickSnackbarAction() {
        // Idles first so the snackbar is attached before its action view is looked up, then again
        // so the undo's posted work lands.
        idle();
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
    }

    private boolean menuAction(int position, int itemId) {
        // Opens the card's overflow popup, then calls the popup's click listener directly with the
        // chosen item and returns whether the listener handled it.
        allCard(position).findViewById(R.id.itemSavedFormTextViewMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private void saveSecondForm() {
        Tile sample = (Tile) SavedFormsFragment.savedForms.get(0);
        // Saves a second row that is not a favourite, reusing the sample's image, and refilters;
        // the "all" tab then holds two cards and favourites still one.
        new SavedFormsDatabase(main).saveForm("Second", "https://forms.gle/second", sample.image, "01-Jan-2026", "false");
        MainActivity.refresher.filterLists();
    }

    @Test
    public void unfavouriteThenUndo() {
        // Clearing the favourite empties tab 0 and sets the row's status to "false"; undo restores
        // both the list and the stored favourite.
        allCard(0).findViewById(R.id.itemSavedFormButtonFav).performClick();
        assertEquals(0, RemoteFormsFragment.forms.size());
        assertEquals("false", ((Tile) SavedFormsFragment.savedForms.get(0)).status);
        clickSnackbarAction();
        assertEquals(1, RemoteFormsFragment.forms.size());
        assertEquals(1, new SavedFormsDatabase(main).loadFavorites().size());
    }

    @Test
    public void deleteThenUndoBringsTheRowBackWithItsId() {
        // The row id is kept so the check after undo proves the row comes back with the same index
        // rather than as a new row.
        int id = ((Tile) SavedFormsFragment.savedForms.get(0)).index;
        assertTrue(menuAction(0, R.id.menu_delete));
        assertEquals(0, SavedFormsFragment.savedForms.size());
        assertEquals(0, RemoteFormsFragment.forms.size());
        clickSnackbarAction();
        assertEquals(1, SavedFormsFragment.savedForms.size());
        assertEquals(id, ((Tile) SavedFormsFragment.savedForms.get(0)).index);
    }

    @Test
    public void editOpensThePreFillScreenWithTheRowId() {
        menuAction(0, R.id.menu_edit);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreFillFormActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((Tile) SavedFormsFragment.savedForms.get(0)).index, intent.getIntExtra("_id", -1));
    }

    @Test
    public void renameChangesTheRowWhoseMenuWasOpenedEvenAfterARebind() {
        saveSecondForm();
        menuAction(0, R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.renameDialogeditText)).setText("Renamed");
        allCard(1); // binds the second row, which points selectedForm at it
        MainActivity.refresher.filterLists(); // a list refresh leaves the menu's holder unbound
        // The rename must reach the row whose menu opened the dialog, position 0, and not the row
        // bound last, so row 0 becomes Renamed and row 1 keeps Second.
        dialog.findViewById(R.id.renameDialogButton).performClick();
        idle();
        assertEquals("Renamed", ((Tile) SavedFormsFragment.savedForms.get(0)).label);
        assertEquals("Second", ((Tile) SavedFormsFragment.savedForms.get(1)).label);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAndCopyHandOnTheLink() {
        String url = ((Tile) SavedFormsFragment.savedForms.get(0)).url;
        menuAction(0, R.id.menu_share_link);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser that wraps the ACTION_SEND, so the send intent is read
        // from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        menuAction(0, R.id.menu_copy_link);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingACardOpensItInTheBrowserAndCountsTowardsTheReview() {
        String url = ((Tile) SavedFormsFragment.savedForms.get(0)).url;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a fake browser for the link's view intent so that a handler for it resolves in
        // the test's package manager.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        allCard(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // The -1 default tells a missing key apart from the stored count of 0.
        assertEquals(0, Preferences.sharedPreferences.getInt("reviewCheck_count", -1));
    }

    @Test
    public void searchFiltersBothTabsByTitleIgnoringCase() {
        saveSecondForm();
        SearchQueryListener search = new SearchQueryListener(main);
        // The upper-case query still matches "Second": one row stays in the all-list and none in
        // favourites, where that row is not marked; an empty query brings both rows back.
        search.onQueryTextChange("SECOND");
        assertEquals(1, SavedFormsFragment.savedForms.size());
        assertEquals(0, RemoteFormsFragment.forms.size());
        assertEquals(View.VISIBLE, ((View) MainActivity.refresher.savedFormsFragment.binding.values).getVisibility());
        search.onQueryTextChange("");
        assertEquals(2, SavedFormsFragment.savedForms.size());
    }

    @Test
    public void afterALanguageChangeSearchAndFavouritesReachTheTabsShown() {
        Preferences.prefs.edit().putString("Locale.Helper.Selected.Language", "fr").commit();
        // Walks the same activity through a restart so it rebuilds in French, then waits for the
        // pager again; the fragment count check catches extra fragments surviving beside the
        // pager's two pages.
        AppStartTest.controller.pause().stop().restart().start().resume();
        main = AppStartTest.awaitPager();
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals("only the pager's two pages", 2, main.getSupportFragmentManager().getFragments().size());
        saveSecondForm();
        new SearchQueryListener(main).onQueryTextChange("SECOND");
        // Finds page 0 by the tag the pager gives its fragments, so the checks below reach the
        // fragment actually on screen after the rebuild.
        RemoteFormsFragment favourites = (RemoteFormsFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":0");
        assertEquals(View.VISIBLE, ((View) favourites.binding.values).getVisibility());
        assertSame(RemoteFormsFragment.adapter, ((RecyclerView) favourites.binding.prefs).getAdapter());
        new SearchQueryListener(main).onQueryTextChange("");
        // Marking the second card as a favourite must update the adapter of the shown page, which
        // then holds both rows.
        allCard(1).findViewById(R.id.itemSavedFormButtonFav).performClick();
        assertEquals(2, ((RecyclerView) favourites.binding.prefs).getAdapter().getItemCount());
    }

    @Test
    public void listsReloadOnReturn() {
        new SavedFormsDatabase(main).saveForm("Later", "https://forms.gle/later", null, "01-Jan-2026", "true");
        // A pause and resume alone reloads the lists from the database, picking up the row saved
        // directly as a second favourite.
        AppStartTest.controller.pause().resume();
        assertEquals(2, RemoteFormsFragment.forms.size());
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPressesWithinTwoSeconds() {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        assertFalse("an open drawer takes the press", main.backPressedOnce);
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        // With the drawer closed, the first press only arms the exit; three seconds of fake time
        // disarm it, so the next press arms it again and only the one after it finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
