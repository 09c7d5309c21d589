/*
 * Hosts the app's main screen: a toolbar with search and an add item, a navigation drawer, and a
 * tab strip over a pager of remote and saved forms. onCreate turns on crash report collection,
 * starts an asynchronous remote config fetch, queues a background download task and delayed
 * startup tasks, and wires the drawer and tabs. Drawer items lead to update checks, the tutorial,
 * dialogs and outside intents. The update check is throttled by a counter in preferences, and its
 * manager is kept in a process-wide holder. The pager, tabs and list refresher are static fields,
 * so every instance and helper class shares them.
 */
package studio.selravan.gformtools;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.config.ConfigFetcher;
import app.config.FetchContinuation;
import app.core.LocaleActivity;
import app.core.RemoteConfigLoader;
import app.core.SavedFormsDatabase;
import app.crash.CollectionSettings;
import app.crash.CrashReporter;
import app.dispatch.TaskRunnable;
import app.entry.MainPagerAdapter;
import app.executor.DirectExecutor;
import app.form.AdBannerListener;
import app.form.DialogClickListener;
import app.form.MainStartupTask;
import app.form.OpenFormListener;
import app.form.SearchQueryListener;
import app.form.StartupTask;
import app.form.ToolbarClickListener;
import app.form.TutorialListener;
import app.form.UpdateCheckListener;
import app.form.UpdateInstallListener;
import app.forms.RemoteFormsFragment;
import app.forms.SavedFormsFragment;
import app.holder.DrawerToggle;
import app.holder.ToggleDelegate;
import app.links.AppLinkHelper;
import app.logging.Logger;
import app.module.UpdateContext;
import app.platform.AppHandle;
import app.prefs.Preferences;
import app.remote.ConfigUpdateCallback;
import app.remote.RemoteConfigClient;
import app.service.UpdateBridge;
import app.snackbar.SnackbarHelper;
import app.tasks.TaskSuccessHandler;
import app.update.UpdateComponent;
import app.update.UpdateManager;
import app.update.UpdateManagerHolder;
import app.update.UpdateRequest;
import app.update.UpdateSession;
import app.web.UrlValidator;

import com.applovin.mediation.ads.MaxAdView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.inmobi.cmp.ChoiceCmp;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Drawer item clicks come back through onNavigationItemSelected because this activity registers
 * itself as the NavigationView listener.
 */
public class MainActivity extends LocaleActivity implements NavigationView.OnNavigationItemSelectedListener {
    public MaxAdView adView;
    public FrameLayout bannerFooter;
    public TapTargetSequence tutorial;
    /**
     * Stays null until onCreate builds it, so showTutorial and checkForUpdate must not run before
     * onCreate.
     */
    public Preferences settings = null;
    public SavedFormsDatabase dataHelper;
    /**
     * These three are static, so helper classes reach them without an instance and a recreated
     * activity overwrites the previous values.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    public static MainPagerAdapter refresher;
    public DrawerLayout drawerLayout;
    public DrawerToggle drawerToggle;
    public Toolbar toolbar;
    public NavigationView navigationView;
    /**
     * Reference to this instance for listener classes that take the activity.
     */
    public final MainActivity activity = this;
    /**
     * Set on the first back press; while it is true, the next back press falls through to the
     * default back handling.
     */
    public boolean backPressedOnce = false;
    /**
     * Lets onResume skip the list refresh on the resume that directly follows onCreate.
     */
    public boolean firstResume = true;
    public boolean pendingFlag = false;
    /**
     * Set in onCreate and shut down there after one task is queued; onDestroy interrupts it if
     * that task is still running.
     */
    public ExecutorService executor;
    /**
     * Null until checkForUpdate runs; onStop checks for null before using it.
     */
    public UpdateManager updateManager;
    public final UpdateInstallListener updateListener = new UpdateInstallListener(this);
    public final AdBannerListener installListener = new AdBannerListener(this);
    public Context context;

    /**
     * The framework builds activities with the no-argument constructor; whichever constructor
     * runs, context is overwritten with this in onCreate and onResume.
     */
    public MainActivity(Context context) {
        new Handler();
        this.context = context;
    }

    public MainActivity() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {//called when activity is first created
        // Order matters: the layout must be set before any findViewById call below, or each lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // turn on crash report collection
        CrashReporter crashReporter = Logger.getInstance().core;
        // Because this value is non-null, each branch below takes the explicit path: the manifest
        // is not read, the flag is stored as true, and the preference key is written instead of
        // removed.
        Boolean collectionEnabled = Boolean.TRUE;
        CollectionSettings collectionSettings = crashReporter.collectionSettings;
        // The outer monitor guards the settings fields and the preference write; the inner lock
        // guards only the enabled task and its resolved flag.
        synchronized (collectionSettings) {
            if (collectionEnabled != null) {
                collectionSettings.fromManifest = false;
            }
            Boolean enabledValue;
            if (collectionEnabled != null) {
                enabledValue = collectionEnabled;
            } else {
                AppHandle app = collectionSettings.app;
                app.ensureAlive();
                enabledValue = collectionSettings.readFromManifest(app.applicationContext);
            }
            collectionSettings.explicitlyEnabled = enabledValue;
            // apply() writes the preference asynchronously, so the stored key may lag behind
            // explicitlyEnabled for a short time.
            SharedPreferences.Editor editor = collectionSettings.prefs.edit();
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            synchronized (collectionSettings.lock) {
                // Completes the pending task once when collection is enabled, so waiting work can
                // go on. If collection is disabled after the task was completed, a fresh source
                // replaces it so later waiters block again.
                if (collectionSettings.isEnabled()) {
                    if (!collectionSettings.taskResolved) {
                        collectionSettings.enabledTask.trySetResult(null);
                        collectionSettings.taskResolved = true;
                    }
                } else if (collectionSettings.taskResolved) {
                    collectionSettings.enabledTask = new TaskCompletionSource<>();
                    collectionSettings.taskResolved = false;
                }
            }
        }

        context = this;
        RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader(this);

        // fetch the remote config, then activate it
        RemoteConfigClient remoteConfig = remoteConfigLoader.remoteConfig;
        ConfigFetcher fetcher = remoteConfig.fetcher;
        // The minimum fetch interval comes from stored settings and falls back to the fetcher's
        // default when none is saved.
        long fetchInterval = fetcher.settings.prefs.getLong("minimum_fetch_interval_in_seconds", ConfigFetcher.DEFAULT_FETCH_INTERVAL);
        // Copies the custom headers so the added fetch-type header does not change the fetcher's
        // own map.
        HashMap headers = new HashMap<>(fetcher.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The fetch runs on the fetcher's executor, then through the success handler on the
        // calling thread, and finally hands the result to the remote config client on its own
        // executor, which activates it.
        Task fetchTask = fetcher.fetchedConfigs.get()
                .continueWithTask(fetcher.executor, new FetchContinuation(fetcher, fetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, new TaskSuccessHandler(20));
        fetchTask.onSuccessTask(remoteConfig.executor, new ConfigUpdateCallback(remoteConfig));

        try {
            // Reads from the config as it is right now; it does not wait for the asynchronous
            // fetch chain above. On a JSONException the version keeps its previous value.
            remoteConfigLoader.selectorFileVersion = remoteConfigLoader.config.getInt("selectorFileVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // shutdown() right after execute still lets the queued download run to the end while
        // refusing any new tasks, so the executor's thread ends once the task is done.
        ExecutorService selectorDownload = Executors.newSingleThreadExecutor();
        selectorDownload.execute(new TaskRunnable(remoteConfigLoader, 20));
        selectorDownload.shutdown();

        //banner
        bannerFooter = findViewById(R.id.banner_footer);

        // Posting to the banner view defers this task until the view's message queue runs it,
        // after the current layout pass.
        bannerFooter.post(new StartupTask(this,2));

        // The database and preferences are created before any delayed task or listener that may
        // need them fires.
        dataHelper = new SavedFormsDatabase(this);//set DbHelper
        settings = new Preferences(this);//set Settings

        // Delayed startup work runs on the main thread 3000 ms after onCreate.
        new Handler().postDelayed(new StartupTask(this,4), 3000);

        toolbar = findViewById(R.id.toolbarMain);//set Toolbar
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout_main);//set DrawerLayout
        navigationView = findViewById(R.id.nav_viewMain);//set NavigationView
        navigationView.setNavigationItemSelectedListener(this);//set NavigationView navigation item selected
        // The toggle ties the toolbar's navigation icon to the drawer; it is added as a drawer
        // listener below so it follows slides and open or close events.
        drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
        // set the header image button as clickable
        ImageButton imageButton = navigationView.getHeaderView(0).findViewById(R.id.navheaderImageButton);
        imageButton.setOnClickListener(new ToolbarClickListener(this,0));
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the toggle indicator with the drawer state
        DrawerToggle toggle = drawerToggle;
        DrawerLayout toggleLayout = toggle.drawerLayout;
        if (toggleLayout.isDrawerOpen(GravityCompat.START)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        int contentDescription = toggleLayout.isDrawerOpen(GravityCompat.START)
                ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes;
        boolean warned = toggle.warnedForDisplayHomeAsUp;
        ToggleDelegate delegate = toggle.delegate;
        // The warning is logged at most once per toggle because the flag is set right after it.
        if (!warned && !delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedForDisplayHomeAsUp = true;
        }
        // Installs the slider drawable as the toolbar's up indicator with the chosen description.
        delegate.setUpIndicator(toggle.slider, contentDescription);

        tabLayout = findViewById(R.id.tabLayoutMain);//set TabLayout
        viewPager = findViewById(R.id.viewPagerMain);

        // Runs only when the activity is recreated from saved state and the fragment manager
        // restored no page of the pager. On a first launch no fragments are added here. Remote
        // forms are committed before saved forms in separate transactions.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.viewPagerMain) == null){
            //load fragments
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            Fragment remoteForms = new RemoteFormsFragment();
            remoteForms.setArguments(new Bundle());
            t.add(R.id.viewPagerMain, remoteForms);
            t.commit();
            FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
            Fragment savedForms = new SavedFormsFragment();
            savedForms.setArguments(new Bundle());
            t2.add(R.id.viewPagerMain, savedForms);
            t2.commit();
        }

        // Same pattern as the download executor: one startup task, then shutdown, so this executor
        // accepts no further work.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new MainStartupTask(this,2));
        executor.shutdown();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Wires the search view to this activity's searchable configuration and hands text changes
        // to the query listener; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Associate searchable configuration with the SearchView
        final SearchView searchView = (SearchView)menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // The add-new item is handled by its own click listener rather than by
        // onOptionsItemSelected.
        menu.findItem(R.id.action_add_new).setOnMenuItemClickListener(new OpenFormListener(this));
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onNavigationItemSelected(MenuItem item){
        //faire des actions selon l'element selectionné
        switch (item.getItemId()){
            case R.id.update: {
                // Passing true skips the update counter check, so the update check always runs
                // from the drawer.
                checkForUpdate(true);
                break;
            }
            case R.id.browser: {
                startActivity(new Intent(MainActivity.this, BrowserActivity.class));
                break;
            }
            case R.id.re_consent:{
                // Both consent entries hand control to the consent library's own screens.
                ChoiceCmp.forceDisplayUI(this);
                break;
            }
            case R.id.do_not_sell:{
                ChoiceCmp.showCCPAScreen(this);
                break;
            }
            case R.id.share: {
                UrlValidator.openUrl(this,"https://play.google.com/store/apps/details?id="+getPackageName());
                break;
            }

            case R.id.rate: {
                // Tries the store app through the market scheme first; if no activity handles
                // that, it falls back to opening the store page in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }
            case R.id.tutorial: {
                // Posted, so the tutorial starts only after this method has returned and the
                // drawers were told to close.
                new Handler().postDelayed(new StartupTask(this,0), 350);
                break;
            }
            case R.id.changelog: {
                // Builds a vertical layout holding a scroll view so that a long HTML changelog
                // read from assets can scroll inside the dialog; setCancelable(false) leaves the
                // OK button as the only way to close it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                LinearLayout lila1= new LinearLayout(MainActivity.this);
                lila1.setOrientation(LinearLayout.VERTICAL);
                ScrollView scrollView = new ScrollView(MainActivity.this);
                final LinearLayout lila2 = new LinearLayout(MainActivity.this);
                lila2.setOrientation(LinearLayout.VERTICAL);
                lila2.setPadding(50,0,50,0);
                final TextView textView1 = new TextView(MainActivity.this);
                String changelog = AppLinkHelper.readAsset(MainActivity.this, "ChangeLog.html");
                textView1.setText(Html.fromHtml(changelog));
                lila2.addView(textView1);
                scrollView.addView(lila2);
                lila1.addView(scrollView);
                alertDialog.setView(lila1);
                // Setting Dialog Title
                alertDialog.setTitle(getString(R.string.changelog));
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.mipmap.ic_launcher);
                // Setting OK Button
                alertDialog.setPositiveButton(R.string.ok, new DialogClickListener(1));
                // Showing Alert Message
                alertDialog.create().show();
                break;
            }
            case R.id.about: {
                String version;
                try {
                    // If the package lookup fails, the version shown falls back to "0" and the
                    // error is logged.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance().log("MainActivity:about package exemption"+e.getMessage());
                    version = "0";
                }
                AlertDialog.Builder alertadd = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater factory = LayoutInflater.from(MainActivity.this);
                @SuppressLint("InflateParams")
                View view = factory.inflate(R.layout.abc_about, null);
                TextView tv = view.findViewById(R.id.textView7);
                tv.setText(String.format(getString(R.string.version_format), version));
                TextView tv2 = view.findViewById(R.id.textViewPrivacyPolicy);
                tv2.setOnClickListener(new ToolbarClickListener(MainActivity.this,1));
                alertadd.setView(view);
                alertadd.setPositiveButton(getString(R.string.close), new DialogClickListener(0));
                alertadd.create().show();
                break;
            }
            case R.id.feedback: {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@formsapp.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
                // Starts the mail intent only when some app can handle it; otherwise the click
                // does nothing beyond closing the drawers.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            }
            case R.id.exit: {
                // Calls the parent's back handling directly, so the exit item skips the
                // double-press check in onBackPressed.
                super.onBackPressed();
                break;
            }
        }

        // Runs for every item, including ids that match no case, and returning true marks the item
        // as handled.
        drawerLayout.closeDrawers(); // close the drawer
        return true;
    }

    /**
     * Example: width 96 px and xdpi 320 give 320 / 160 = 2, so 96 / 2 = 48, rounded to 48, then 48
     * / 2 = 24. The final halving is integer division, so an odd rounded value drops its half.
     */
    public final int toDp(int width){
        // Converts a pixel size into half its dp value based on the screen xdpi
        Resources r = context.getResources();
        return Math.round(width / (r.getDisplayMetrics().xdpi / (float)DisplayMetrics.DENSITY_DEFAULT))/2;
    }

    public final void showTutorial(boolean now){//show the tutorial or discovery
        // Once a sequence has been built it is kept in tutorial, so later calls never build or
        // start a second one. Otherwise now forces it, or it runs on the first call while the
        // stored flag is still false.
        if(tutorial ==null) {
            if (now || !Preferences.prefs.getBoolean("notfirstinstall_7",false)) {

                int[] locationCoordinates = new int[2];
                toolbar.getLocationOnScreen(locationCoordinates);// get toolbar coordinates on screen
                int height = toolbar.getMeasuredHeight();// get toolbar height
                ArrayList<TapTarget> steps = new ArrayList<>();

                // If building the navigation icon target throws IllegalStateException, the
                // fallback is a square of side equal to the toolbar height at the toolbar's screen
                // position. Example: at (0, 48) with height 56 the bounds are (0, 48, 56, 104) and
                // the radius is toDp(36).
                try{
                    TapTarget step0 = TapTarget.forToolbarNavigationIcon(toolbar,getString(R.string.tutorial_title_1), getString(R.string.tutorial_des_1));
                    step0.targetRadius(toDp(toolbar.getChildAt(2).getWidth()));
                    steps.add(step0);
                }catch(IllegalStateException ex){
                    Rect rect = new Rect(locationCoordinates[0], locationCoordinates[1], locationCoordinates[0]+ height, locationCoordinates[1]+ height);// square target area at the toolbar's start
                    TapTarget step0 = TapTarget.forBounds(rect, getString(R.string.tutorial_title_1), getString(R.string.tutorial_des_1));
                    step0.outerCircleColor(R.color.purple_7200);
                    step0.targetRadius(toDp(height-20));
                    steps.add(step0);// add this step
                }

                // Targets for the first two tabs use a fixed radius of 60, while the toolbar
                // targets scale with each view's width through toDp.
                TapTarget step1 = TapTarget.forView(tabLayout.getTabAt(0).view, getString(R.string.tutorial_title_2), getString(R.string.tutorial_des_2));
                step1.targetRadius(60);
                steps.add(step1);

                TapTarget step2 = TapTarget.forView(tabLayout.getTabAt(1).view, getString(R.string.tutorial_title_3), getString(R.string.tutorial_des_3));
                step2.targetRadius(60);
                steps.add(step2);


                TapTarget step3 = TapTarget.forToolbarMenuItem(toolbar,R.id.action_search, getString(R.string.tutorial_title_4), getString(R.string.tutorial_des_4));
                step3.targetRadius(toDp(toolbar.findViewById(R.id.action_search).getWidth()));
                steps.add(step3);

                // The three saved form steps are added only when the pager child at the selected
                // tab index contains a saved form card; otherwise the sequence goes straight from
                // search to add-new.
                if(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormsCardView)!=null) {
                    TapTarget step4 = TapTarget.forView(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormsCardView), getString(R.string.tutorial_title_5), getString(R.string.tutorial_des_5));
                    step4.descriptionTextSize(13);
                    step4.tintTarget(false);
                    step4.targetRadius(toDp(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormsCardView).getHeight()+30));
                    steps.add(step4);

                    TapTarget step5 = TapTarget.forView(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormButtonFav), getString(R.string.tutorial_title_6), getString(R.string.tutorial_des_6));
                    step5.tintTarget(false);
                    step5.targetRadius(toDp(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormButtonFav).getWidth()+50));
                    steps.add(step5);


                    TapTarget step6 = TapTarget.forView(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormTextViewMore), getString(R.string.tutorial_title_7), getString(R.string.tutorial_des_7));
                    step6.targetRadius(toDp(viewPager.getChildAt(tabLayout.getSelectedTabPosition()).findViewById(R.id.itemSavedFormTextViewMore).getWidth()+50));
                    steps.add(step6);
                }


                // The add-new target is always the last step, whether or not the saved form steps
                // were added.
                TapTarget step7 = TapTarget.forToolbarMenuItem(toolbar,R.id.action_add_new, getString(R.string.tutorial_title_8), getString(R.string.tutorial_des_8));
                step7.outerCircleColor(R.color.colorRed);
                step7.targetRadius(toDp(toolbar.findViewById(R.id.action_add_new).getWidth()));
                steps.add(step7);

                AppLinkHelper.applyDefaultColors(steps);

                // Steps play in list order, and the tutorial listener gets the sequence's events.
                TapTargetSequence helper = new TapTargetSequence(this);
                helper.targets(steps);
                helper.listener(new TutorialListener(this,24));
                tutorial = helper;
                helper.start();
            }
        }
        // Runs even when no tutorial was shown, so the first install flag is set after the first
        // call whatever happens.
        settings.putBoolean("notfirstinstall_7", true);
    }

    public final void checkForUpdate(final boolean now){
        // Determine whether we should check for and display a new update or not
        final int updateCounter = Preferences.prefs.getInt("update_noThanks_COUNTER", -1);
        // With now false, a counter of 3 skips the check and becomes 4; a counter of 10 runs the
        // check, is reset to 0 and is not incremented, because the bound below is strict.
        if (now || updateCounter >= 10 || updateCounter == -1) {
            // Reset update-no-thanks counter and save
            settings.putInt(0, "update_noThanks_COUNTER");

            // Create Update Manager once and share it
            UpdateComponent component;
            // The update component is created only once per process under the holder's class lock,
            // using the application context when there is one so the shared object does not hold
            // this activity.
            synchronized (UpdateManagerHolder.class) {
                if (UpdateManagerHolder.instance == null) {
                    Context applicationContext = getApplicationContext();
                    UpdateContext updateContext = new UpdateContext(applicationContext == null ? this : applicationContext, 6);
                    UpdateManagerHolder.instance = new UpdateComponent(updateContext);
                }
                component = UpdateManagerHolder.instance;
            }
            UpdateManager manager = component.managerProvider.get();
            updateManager = manager;

            // Request the update info; fails right away when the update service is unavailable
            String packageName = manager.context.getPackageName();
            UpdateSession session = manager.session;
            UpdateBridge bridge = session.bridge;
            Task updateInfoTask;
            // With no bridge to the update service, an already failed task is used, so the failure
            // listener still fires.
            if (bridge == null) {
                updateInfoTask = UpdateSession.unavailableTask();
            } else {
                Object[] logArgs = {packageName};
                UpdateSession.logger.info("requestUpdateInfo(%s)", logArgs);
                TaskCompletionSource source = new TaskCompletionSource<>();
                UpdateRequest request = new UpdateRequest(session, source, packageName, source);
                UpdateRequest boundRequest = new UpdateRequest(bridge, source, source, request, 2);
                // The request runs on the bridge's handler thread and completes the source; both
                // listeners below attach to that source's task.
                bridge.getHandler().post(boundRequest);
                updateInfoTask = source.getTask();
            }
            // Success and failure each get their own listener, built with the same now flag.
            updateInfoTask.addOnSuccessListener(new UpdateCheckListener(this,now));
            updateInfoTask.addOnFailureListener(new UpdateCheckListener(this,now));
        }

        // Add one to update counter if it has not reached 10
        if (!now && updateCounter < 10) {
            settings.putInt(updateCounter + 1, "update_noThanks_COUNTER");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 123 is handled here; any result other than RESULT_OK records a refusal
        // and resets the counter to 0.
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {// If the update has been cancelled or failed,
                // Save that the "Do you want so update" dialog has been denied
                settings.putBoolean("update_noThanks", true);

                // Reset update-no-thanks counter because user chose "no, thanks!"
                settings.putInt(0, "update_noThanks_COUNTER");
            }
        }

        // The parent call comes last so fragments and other result handlers still receive the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {

        // An open drawer takes the first back press; the double-press logic only applies once it
        // is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) { // Close drawer if open
            drawerLayout.closeDrawers();
            return;
        }
        if (backPressedOnce) {//close after press back 2 times
            super.onBackPressed();
        } else {// press once to exit
            backPressedOnce = true;
            // -1: short snackbar duration
            SnackbarHelper snackbar = SnackbarHelper.make(tabLayout, getString(R.string.click_back_again), -1);
            snackbar.applyStyle();// modify snackbar view
            snackbar.show();// show snackbar
            // After 2000 ms a startup task is run on the main thread.
            new Handler().postDelayed(new MainStartupTask(this,0), 2000);
        }
    }

    @Override
    public final void onDestroy() {//called before activity is destroyed
        try {
            // The executor already had shutdown() called in onCreate; shutdownNow interrupts the
            // startup task if it is still running. The catch also covers an executor that is still
            // null because onCreate stopped early.
            executor.shutdownNow();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public final void onPause() {//called when other activity comes on top of yours,will also be called when your activity show a dialog
        // The pause, restart and resume hooks only log the lifecycle step before or after the
        // parent call.
        Logger.getInstance().log("reopenonpause");
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.getInstance().log("reopen:onrestart");
    }

    @Override
    public final void onResume() {//called when activity is coming on front or after closing some dialog
        super.onResume();
        Logger.getInstance().log("reopen:onresume");
        // Refreshes the lists when returning to this activity, so changes made in another screen
        // show up; refresher is static and may still be null.
        if (!this.firstResume) //if coming back, refresh the lists
        {
            if (refresher != null){
                refresher.filterLists();
            }
        }
        this.firstResume = false;
        // Resets context to this instance on each resume.
        context = this;
    }

    @Override
    public final void onStop() {// called when we are no more visible to user
        // Unregisters the install listener under the manager's monitor so the manager does not
        // call back into a stopped activity; nothing happens if no update check ran.
        UpdateManager manager = updateManager;
        if (manager != null) {
            UpdateInstallListener listener = this.updateListener;
            synchronized (manager) {
                manager.listenerRegistry.unregister(listener);
            }
        }
        super.onStop();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {//called when phone orientation change
        // Only passes the change on to the parent; the activity adds no handling of its own.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only request code 101 is handled: the tutorial is shown without forcing, and any
        // exception it throws, such as from a missing view, is printed and not rethrown.
        switch (requestCode) { //on granted permission, show the tutorial
            case 101: {
                try{
                    showTutorial(false);
                    }catch (Exception e){
                    e.printStackTrace();
                }

            }
            break;
        }
    }




}
