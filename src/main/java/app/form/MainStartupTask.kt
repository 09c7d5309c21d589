package app.form

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import app.entry.MainPagerAdapter
import com.google.android.material.tabs.TabLayout
import app.prefs.Preferences
import app.util.DateUtils
import studio.selravan.gformtools.MainActivity
import studio.selravan.gformtools.MyApplication
import studio.selravan.gformtools.R
import java.util.concurrent.TimeUnit

/**
 * Behaviour depends on mode: 0 clears the back-press flag, 1 waits for the AppLovin SDK, and any
 * other value runs the first-launch setup and wires up the tabs.
 */
class MainStartupTask(private val activity: MainActivity, private val mode: Int) : Runnable {

    override fun run() {

        when (mode) {

            0 -> activity.backPressedOnce = false

            1 -> {
                Log.e("MyApplicationCMP", "createBannerAd: before while loop")

                var i = 0
                // Blocks this background thread until the AppLovin SDK reports that it is initialized
                while (!AppLovinSdk.getInstance(activity.context.applicationContext as MyApplication).isInitialized) {
                    Log.e("MyApplicationCMP", "createBannerAd: while loop$i")
                    // An interrupt (the screen's executor shut down in onDestroy) ends the wait.
                    try {
                        TimeUnit.SECONDS.sleep(1)
                    } catch (e: InterruptedException) {
                        return
                    }
                    i++
                }
                // Runs only after the SDK reports it is initialized. The UI step is posted to the
                // main looper because this code runs off the main thread.
                Handler(Looper.getMainLooper()).post(StartupTask(activity, 3))
            }

            else -> {
                // Adds the sample form only on the first launch
                if (!Preferences.prefs.getBoolean("is_not_first_install", false)) {
                    activity.dataHelper.saveForm(
                        activity.getString(R.string.form_example_title),
                        activity.getString(R.string.sample_form_url),
                        BitmapFactory.decodeResource(activity.resources, R.drawable.form_default),
                        DateUtils.today(),
                        "true"
                    )
                    // The flag is set only after saveForm returns, so a crash inside saveForm lets
                    // the sample form be added on the next launch.
                    Preferences.putBoolean("is_not_first_install", true)
                }

                val mainAdapter = MainPagerAdapter(activity.supportFragmentManager, MainActivity.tabLayout.tabCount, activity.activity)
                // The adapter is kept in a static field on MainActivity, so it outlives this task.
                MainActivity.refresher = mainAdapter

                MainActivity.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(MainActivity.tabLayout))
                MainActivity.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(MainActivity.viewPager))

                Handler(Looper.getMainLooper()).post(StartupTask(activity, 1))
            }

        }

    }

}
