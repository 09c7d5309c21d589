/*
 * Layout parameters for children of a CoordinatorLayout that store per-child gravity, anchor,
 * keyline, inset-edge and behavior settings. The XML constructor reads these from styled
 * attributes. When a behavior class name is given, it resolves that name to a fully qualified
 * class, builds an instance by reflection and caches the constructor per thread, then lets the new
 * behavior attach itself to these params.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import strings.StringUtils;
import attrs.CoordinatorStyleable;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
	public Behavior behavior;
	public boolean hasBehavior = false;
	public boolean touchBlocked;
	public boolean nestedBlocked;
	public boolean didChangeInsets;
	public View anchorDirectChild;
	public View anchorView;
	public int insetEdge = 0;
	public int dodgeInsetEdges = 0;
	public int insetOffsetX;
	public int insetOffsetY;
	public final Rect insetBounds = new Rect();
	public int gravity = 0;
	public int keyline = 0;
	public int anchorGravity = -1;
	public int anchorId = -1;


	/**
	 * Type 0 reports the touchBlocked flag and type 1 the nestedBlocked flag; any other type
	 * counts as not blocked.
	 */
	public final boolean isInteractionBlocked(int type) {
		switch (type) {
			case 0:
				return touchBlocked;
			case 1:
				return nestedBlocked;
			default:
				return false;
		}
	}
	public CoordinatorLayoutParams() {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a default child wraps its content in both
		// directions.
		super(-2, -2);
		hasBehavior = false;
	}

	public CoordinatorLayoutParams(CoordinatorLayoutParams other) {
		super(other);
		hasBehavior = false;
	}

	public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams other) {
		super(other);
		hasBehavior = false;
	}

	public CoordinatorLayoutParams(ViewGroup.LayoutParams other) {
		super(other);
		hasBehavior = false;
	}

	public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		hasBehavior = false;
		// The indices below are positions in CoordinatorStyleable.LAYOUT_PARAMS; defaults of 0 and
		// -1 leave gravity, keyline and insets unset and mean no anchor or anchor gravity.
		TypedArray array = context.obtainStyledAttributes(attrs, CoordinatorStyleable.LAYOUT_PARAMS);
		this.gravity = array.getInteger(0, 0);
		this.anchorId = array.getResourceId(1, -1);
		this.keyline = array.getInteger(2, 0);
		this.anchorGravity = array.getInteger(6, -1);
		this.insetEdge = array.getInt(5, 0);
		this.dodgeInsetEdges = array.getInt(4, 0);
		hasBehavior = array.hasValue(3);
		if (hasBehavior) {
			String behaviorName = array.getString(3);
			String defaultPackage = CoordinatorLayout.v;
			Behavior parsed;
			if (TextUtils.isEmpty(behaviorName)) {
				parsed = null;
			} else {
				// Resolve relative class names against the app package or the widget package
				if (behaviorName.startsWith(".")) {
					// A leading dot is relative to the app package, so ".SlideBehavior" in package
					// "com.example" becomes "com.example.SlideBehavior".
					behaviorName = context.getPackageName() + behaviorName;
				} else if (behaviorName.indexOf('.') < 0) {
					// A bare name with no dot is prefixed with this package plus a dot, unless the
					// package string is empty, in which case the name is used as written.
					String widgetPackage = CoordinatorLayout.v;
					if (!TextUtils.isEmpty(widgetPackage)) {
						behaviorName = widgetPackage + "." + behaviorName;
					}
				}
				try {
					// Constructors are cached per thread in a map keyed by the resolved class
					// name, so later params naming the same behavior skip the class lookup.
					ThreadLocal constructorCache = CoordinatorLayout.x;
					Map constructors = (Map) constructorCache.get();
					if (constructors == null) {
						constructors = new HashMap<>();
						constructorCache.set(constructors);
					}
					Constructor constructor = (Constructor) constructors.get(behaviorName);
					if (constructor == null) {
						// The class is loaded through the context's class loader without running
						// its static initializers, and must expose a public constructor with the
						// parameter types in CoordinatorLayout.w.
						constructor = Class.forName(behaviorName, false, context.getClassLoader())
								.getConstructor(CoordinatorLayout.w);
						constructor.setAccessible(true);
						constructors.put(behaviorName, constructor);
					}
					// The behavior receives the same context and attribute set, so it can read its
					// own XML attributes.
					parsed = (Behavior) constructor.newInstance(context, attrs);
				} catch (Exception e) {
					// Any lookup or instantiation failure surfaces as a RuntimeException that
					// names the class, which fails inflation of the layout.
					throw new RuntimeException(StringUtils.concat("Could not inflate Behavior subclass ", behaviorName), e);
				}
			}
			behavior = parsed;
		}
		// The attributes are recycled before the behavior is attached, and a null or absent
		// behavior skips the attach callback.
		array.recycle();
		if (behavior != null) {
			behavior.onAttachedToLayoutParams(this);
		}
	}
}
