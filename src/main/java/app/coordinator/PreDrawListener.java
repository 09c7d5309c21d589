/*
 * Pre-draw callback with two roles chosen at construction: kind 0 forwards each pre-draw pass to a
 * CoordinatorLayout, and kind 1 waits until a LayoutTarget has a usable size. Once the size is
 * usable, kind 1 reports it to the target's pending listeners, unregisters itself from the view
 * tree observer and empties the listener list. Both kinds always return true, so drawing is never
 * cancelled.
 */
package app.coordinator;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import request.LayoutOffsetListener;
import target.LayoutListener;
import target.LayoutTarget;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final Object source;
	public final int kind;
	public PreDrawListener(CoordinatorLayout layout) {
		kind = 0;
		source = layout;
	}
	public PreDrawListener(LayoutTarget target) {
		kind = 1;
		// A weak reference keeps this listener from holding the target alive, so the target can be
		// collected while the listener is still registered.
		source = new WeakReference<>(target);
	}

	@Override
	public final boolean onPreDraw() {
		int kind = this.kind;
		Object source = this.source;
		switch (kind) {
			case 0:
				{
					((CoordinatorLayout) source).p(0);
					break;
				}
			default:
				{
					// Level 2 is Log.VERBOSE; the message is built only when verbose logging is
					// enabled for the tag.
					boolean vLogEnabled = Log.isLoggable("ViewTarget", 2);
					if (vLogEnabled) {
						Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
					}
					LayoutTarget layoutTarget = (LayoutTarget) ((WeakReference) source).get();
					if (layoutTarget != null) {
						ArrayList listeners = layoutTarget.listeners;
						if (!listeners.isEmpty()) {
							int viewWidth = layoutTarget.getWidth();
							int viewHeight = layoutTarget.getHeight();
							boolean hasValidSize = false;
							// Each dimension must be positive or exactly Integer.MIN_VALUE; a
							// width of 0, for example, keeps the listeners waiting for a later
							// pre-draw pass.
							if ((viewWidth > 0 || viewWidth == Integer.MIN_VALUE)
								&& (viewHeight > 0 || viewHeight == Integer.MIN_VALUE)) {
								hasValidSize = true;
							}
							if (hasValidSize) {
								// Iterating over a copy lets a callback change the listener list
								// without breaking this loop.
								Iterator iterator = new ArrayList(listeners).iterator();
								while (iterator.hasNext()) {
									LayoutListener listener = (LayoutListener) iterator.next();
									LayoutOffsetListener layoutOffsetListener =
										(LayoutOffsetListener) listener;
									layoutOffsetListener.onLayoutOffset(viewWidth, viewHeight);
								}
								View hostView = layoutTarget.view;
								ViewTreeObserver observer = hostView.getViewTreeObserver();
								// Removing a listener from an observer that is no longer alive
								// throws IllegalStateException, so removal is done only while the
								// observer is alive.
								if (observer.isAlive()) {
									observer.removeOnPreDrawListener(layoutTarget.preDrawListener);
								}
								// Clearing the field and the list makes later passes do nothing
								// until new listeners are registered.
								layoutTarget.preDrawListener = null;
								listeners.clear();
							}
						}
					}
					return true;
				}
		}
		return true;
	}
}
