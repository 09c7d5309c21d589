/*
 * Serves two fixed fragment instances in a ViewPager: page 0 shows the RemoteFormsFragment held in
 * savedFormsFragment, and every other page shows the SavedFormsFragment held in otherFragment.
 * instantiateItem and destroyItem queue add, attach and detach steps on one shared pending
 * transaction, which finishUpdate commits at once and then clears. setPrimaryItem tracks the
 * visible page and switches menu visibility and the user-visible hint between fragments.
 * filterLists reloads both form lists, trims each in place to labels containing its search text
 * and redraws them; the saved-form row listeners call it after they change the database. No pager
 * state is saved or restored.
 */
package app.entry;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.forms.RemoteFormsFragment;
import app.forms.SavedFormsFragment;
import app.logging.Logger;
import app.model.Tile;

import java.util.ArrayList;
import java.util.Iterator;

import studio.selravan.gformtools.MainActivity;

public final class MainPagerAdapter extends PagerAdapter {

  public final FragmentManager fragmentManager;
  /**
   * Fragment for every page index other than 0.
   */
  public SavedFormsFragment otherFragment;
  /**
   * Holds the RemoteFormsFragment shown at page 0.
   */
  public RemoteFormsFragment savedFormsFragment;
  public final int pageCount;
  public final MainActivity activity;
  /**
   * Opened by the first instantiateItem or destroyItem of an update pass and committed and cleared
   * in finishUpdate.
   */
  public FragmentTransaction currentTransaction  = null;
  /**
   * The page fragment whose menu and user-visible hint are on; null until setPrimaryItem runs or
   * after it is detached.
   */
  public Fragment currentPrimary  = null;
  /**
   * True only while a commit runs, so a nested finishUpdate does not commit the same transaction
   * again.
   */
  public boolean updatingTransaction;

  /**
   * Each fragment receives this adapter so it can reach filterLists.
   */
  public MainPagerAdapter(FragmentManager fragmentManager, int pageCount, MainActivity mainActivity) {
    this.fragmentManager = fragmentManager;
    this.savedFormsFragment = new RemoteFormsFragment(this);
    this.otherFragment = new SavedFormsFragment(this);
    this.pageCount = pageCount;
    this.activity = mainActivity;
     this.savedFormsFragment = new RemoteFormsFragment(this);
    this.otherFragment = new SavedFormsFragment(this);
  }

  // Reloads both lists and keeps only the forms whose label matches the current search text
  public final void filterLists() {
    // Both fragments must exist; each list is then handled only if its static list, its fragment's
    // database and its static adapter are all set.
    if          (this.savedFormsFragment        !=    null)  {
      if          (this.otherFragment             !=    null) {
        if  (      RemoteFormsFragment.forms      !=   null
            &&     this.savedFormsFragment.database       !=    null
            &&     RemoteFormsFragment.adapter              !=  null) {

          this.savedFormsFragment.loadForms();

          // Filtering runs on a copy, so removing entries does not touch the shared list while it
          // is being walked.
          ArrayList newList = new ArrayList(RemoteFormsFragment.forms);

          Iterator iterator = newList.iterator();
          while (iterator.hasNext()) {
            Tile form = (Tile) iterator.next();
            // Both sides are lowercased, so the match ignores case: "Team Survey" stays for search
            // "sur" and goes for "poll"; an empty search keeps every form.
            String label = form.label.toLowerCase();
            String search = RemoteFormsFragment.searchText.toLowerCase();
            if (!label.contains(search)) {
              iterator.remove();
            }
          }
          Logger.getInstance().log("iterator:newList length = " + newList.size());

          // Clearing and refilling keeps the same list object, so whatever holds a reference to it
          // sees the filtered entries.
          RemoteFormsFragment.forms.clear();
          RemoteFormsFragment.forms.addAll(newList);
          // Redraws the whole list, since rows may have been removed anywhere.
          RemoteFormsFragment.adapter.notifyDataSetChanged();
        }
        // Independent of the block above: the saved list is filtered even if the remote list was
        // skipped.
        if  (
          SavedFormsFragment.savedForms       !=   null
              &&     this.otherFragment.database            !=    null
              &&     SavedFormsFragment.adapter               !=  null) {

          this.otherFragment.loadSavedForms();

          ArrayList newList = new ArrayList(SavedFormsFragment.savedForms);
          Iterator iterator = newList.iterator();
          while (iterator.hasNext()) {
            Tile form = (Tile) iterator.next();
             String label = form.label.toLowerCase();
            String search = SavedFormsFragment.searchText.toLowerCase();
            if (!label.contains(search)) {
              iterator.remove();
            }
          }
          Logger.getInstance().log("iterator:newList length = " + newList.size());

          SavedFormsFragment.savedForms.clear();
          SavedFormsFragment.savedForms.addAll(newList);
          SavedFormsFragment.adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Detaches rather than removes, so the fragment stays in the manager and instantiateItem can
   * attach it again.
   */
  @Override
  public final void destroyItem(ViewGroup viewGroup, int index,Object  obj) {
    Fragment componentCallbacks = (Fragment) obj;
    if (this.currentTransaction == null)  { FragmentManager fragmentManager = this.fragmentManager;
                                        this.currentTransaction = fragmentManager.beginTransaction();
                                      }
                                                                                      this.currentTransaction.detach(componentCallbacks);
    // A detached fragment can no longer be the primary page.
    if (componentCallbacks.equals(this.currentPrimary)) { this.currentPrimary = null; }
  }

  @Override
  public final void finishUpdate(ViewGroup viewGroup) {
    FragmentTransaction fragmentTransaction = this.currentTransaction;
    // Nothing to do when no page was added or detached in this pass.
    if  (           fragmentTransaction  !=   null)     {
            if   (  this.updatingTransaction    )   { /* do nothing */ } else {
                        // The finally below resets the flag even if the commit throws.
                        try   {                                               this.updatingTransaction      =   true;
                                                                              // Commits synchronously and is still allowed after
                                                                              // the activity has saved its state.
                                                                              fragmentTransaction.commitNowAllowingStateLoss();
                              }
                           finally  {                                          this.updatingTransaction = false;
         }
      }  this.currentTransaction = null;
    }
  }

  @Override
  public final int getCount() {
    return this.pageCount;
  }

  @Override
  public final Object instantiateItem(ViewGroup viewGroup, int i) {
    // Reuses a transaction already opened in this pass so all page changes commit together.
    FragmentTransaction transaction = this.currentTransaction;
    FragmentManager fragmentManager = this.fragmentManager;

    if (transaction == null) { this.currentTransaction = fragmentManager.beginTransaction();
                    }

    long itemId = (long) i;
    // Tags follow "android:switcher:<container id>:<position>". For example, container 12 at page
    // 1 gives "android:switcher:12:1". This adapter's fragment already held under that tag is
    // reused; one restored from saved state is replaced by this adapter's, which the lists use.
    Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewGroup.getId() + ":" + itemId);
    // Compared by identity: only this adapter's own instance is reattached.
    if (fragment == (i != 0 ? this.otherFragment : this.savedFormsFragment)) {
      FragmentTransaction fragmentTransaction = this.currentTransaction;
      fragmentTransaction.attach(fragment);
    } else {
      // A different fragment under the same tag is removed in the same transaction before this
      // adapter's one is added.
      if (fragment != null) this.currentTransaction.remove(fragment);
      fragment = i != 0 ? this.otherFragment : this.savedFormsFragment;
      this.currentTransaction.add(viewGroup.getId(), fragment, "android:switcher:" + viewGroup.getId() + ":" + itemId);
    }

    // New pages start with menu and hint off; setPrimaryItem turns them on for the visible page.
    if (fragment != this.currentPrimary) {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }
    return fragment;
  }

  /**
   * A page's view is the root view of the fragment returned by instantiateItem.
   */
  @Override
  public final boolean isViewFromObject(View view, Object obj) {
    return  ((Fragment)obj)
                      .getView() == view;
  }

  /**
   * Nothing is restored, matching saveState's null.
   */
  @Override
  public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
  }

  @Override
  public final Parcelable saveState() {
    return null;
  }

  /**
   * Switches the menu and hint from the previous primary page to the new one; repeat calls for the
   * same fragment do nothing.
   */
  @Override
  public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
    Fragment fragment = (Fragment) obj;
    Fragment fragment2 = this.currentPrimary;
    if (fragment != fragment2) {
      if (fragment2 != null) {
        fragment2.setMenuVisibility(false);
        this.currentPrimary.setUserVisibleHint(false);
      }
      fragment.setMenuVisibility(true);
      fragment.setUserVisibleHint(true);
      this.currentPrimary = fragment;
    }
  }

  /**
   * The container id is needed for fragment tags and add(); -1 is the value of a view with no id.
   */
  @Override
  public final void startUpdate(ViewGroup viewGroup) {
    if (viewGroup.getId() == -1) { throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }
  }
}
