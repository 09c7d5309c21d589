/*
 * Built with the screen's drawer and toolbar. The constructor puts the arrow drawable in the
 * toolbar as its navigation icon and wires taps to open or close the start drawer. This object
 * must also be added to the DrawerLayout as a listener, because the slide and open/close callbacks
 * are what move the arrow and swap the content description.
 */
package app.holder;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import studio.selravan.gformtools.R;

/**
 * The toolbar's drawer toggle: a hamburger that turns into an arrow as the drawer opens, and
 * opens or closes the drawer when tapped.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final ToggleDelegate delegate;
    public final DrawerArrowDrawable slider;
    /**
     * The content description names what a tap will do: "open" while the drawer is closed, "close"
     * while it is open.
     */
    public final int openDrawerContentDescRes = R.string.navigation_drawer_open;
    public final int closeDrawerContentDescRes = R.string.navigation_drawer_close;
    public boolean warnedForDisplayHomeAsUp;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.delegate = new ToggleDelegate(toolbar);
        this.slider = new DrawerArrowDrawable(toolbar.getContext());
        delegate.setUpIndicator(slider, openDrawerContentDescRes);
        toolbar.setNavigationOnClickListener(v -> {
            // isDrawerVisible is true while any part of the drawer is on screen, so a tap during a
            // slide closes it.
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Progress runs from 0 for the hamburger to 1 for the arrow. The mirror flag changes only at
     * the two ends: it is set at 1 and cleared at 0, and values in between keep the last setting.
     * As a result, the arrow turns one way while opening and the other way while closing.
     */
    public void setPosition(float position) {
        if (position == 1f) {
            slider.setVerticalMirror(true);
        } else if (position == 0f) {
            slider.setVerticalMirror(false);
        }
        slider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset is clamped to the range 0 to 1 first. For example, a stray 1.02 becomes 1
        // and sets the mirror.
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        delegate.toolbar.setNavigationContentDescription(closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        delegate.toolbar.setNavigationContentDescription(openDrawerContentDescRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
