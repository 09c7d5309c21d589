package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.z_2;

import b5.u_2;

import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import ha.o_2;

import i9.m_2;

import ia.z0_2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.init.h2_2;
import app.init.j2_2;
import app.init.w_2;

import m6.b0_2;

import o6.j1_2;

import r7.q_2;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.PreFillFormActivity;

import t7.n_2;

import yb.a0_2;
import yb.a1_2;
import yb.f0_2;
import yb.f1_2;
import yb.g0_2;
import yb.m0_2;
import yb.n1_2;
import yb.p1_2;
import yb.q1_2;
import yb.t;
import yb.u0_2;

import z9.i0_2;

import za.r_2;
import za.s_2;

/**
 * Each method casts c to the type its kind expects. Calling a method that does not belong to the
 * kind chosen at construction fails with a ClassCastException.
 */
public final class d_2 implements AudienceNetworkActivityApi, g4.b_2, w_2, k6.a_2, n_2, j8.b_2, fc.a_2, org.chromium.net.c_2, x3.f_2 {
    // Selects which of the merged implementations this instance serves.
    public int b;
    public Object c;

    public d_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    /**
     * The lifecycle and event overrides forward to the wrapped activity, so c must be an
     * AudienceNetworkActivity for them.
     */
    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.c, str, fileDescriptor, printWriter, strArr);
    }

    /**
     * The view is hidden only while attached, but the callback always receives 0.
     */
    public final void k(View it) {
        if (it.getParent() != null) {
            it.setVisibility(View.GONE);
        }
        k5.k_2 callback = (k5.k_2) this.c;
        callback.a(0);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.c);
    }

    @Override
    public final FileChannel c() throws FileNotFoundException {
        // The caller owns the returned channel and must close it; a missing file throws
        // FileNotFoundException.
        return new FileInputStream((File) this.c).getChannel();
    }

    public final androidx.appcompat.widget.a_2 i(g0_2 type, s1.b_2 typeQualifiers, int index, int toJavaType, boolean subtypeOfType, boolean isReceiver) {
        // Arguments are not enhanced recursively only when the type is both a receiver and a
        // subtype of the flexible type; otherwise they are.
        boolean isAllowedToModifyTypeParametersRecursively = (isReceiver && subtypeOfType) ? false : true;
        // A simple type without arguments has nothing to enhance and spans one position.
        if (toJavaType == 3 && type.v0().isEmpty()) {
            return new androidx.appcompat.widget.a_2(null, 1, false);
        }
        ia.i_2 classifier = type.x0().a();
        if (classifier == null) {
            return new androidx.appcompat.widget.a_2(null, 1, false);
        }
        za.c_2 reportLevel = (za.c_2) typeQualifiers.invoke(index);
        ia.i_2 enhancedClassifier;
        enhance:
        {
            // Mutability is only changed on flexible bounds: kind 1 is the lower bound, kind 2 the
            // upper, and 3 a plain type.
            if (toJavaType != 3 && classifier instanceof ia.g_2) {
                ia.g_2 classDescriptor = (ia.g_2) classifier;
                // A read-only qualifier on the lower bound swaps a mutable collection class for
                // its read-only counterpart. A mapped null value is rejected.
                if (reportLevel.b == za.d_2.READ_ONLY && toJavaType == 1) {
                    hb.e_2 fqName = kb.e_2.g(classDescriptor);
                    HashMap mutableToReadOnly = ha.d_2.j;
                    if (mutableToReadOnly.containsKey(fqName)) {
                        hb.c_2 readOnlyName = (hb.c_2) mutableToReadOnly.get(kb.e_2.g(classDescriptor));
                        if (readOnlyName == null) {
                            throw new IllegalArgumentException("Given class " + classDescriptor + " is not a mutable collection");
                        }
                        enhancedClassifier = ob.d_2.e(classDescriptor).j(readOnlyName);
                        break enhance;
                    }
                }
                // A mutable qualifier on the upper bound maps the class through ha.d_2.k; classes
                // outside that map stay unchanged.
                if (reportLevel.b == za.d_2.MUTABLE && toJavaType == 2) {
                    hb.e_2 fqName = kb.e_2.g(classDescriptor);
                    if (ha.d_2.k.containsKey(fqName)) {
                        enhancedClassifier = i5.e_2.F(classDescriptor);
                    } else {
                        enhancedClassifier = null;
                    }
                } else {
                    enhancedClassifier = null;
                }
            } else {
                enhancedClassifier = null;
            }
        }
        Boolean enhancedNullability;
        // Nullability, like mutability, is only enhanced for flexible bounds, never for plain
        // types.
        if (toJavaType != 3) {
            za.f_2 nullability = reportLevel.a;
            int nullabilityCase = nullability == null ? -1 : r_2.$SwitchMap$za$f_2[nullability.ordinal()];
            if (nullabilityCase == 1) {
                enhancedNullability = Boolean.TRUE;
            } else if (nullabilityCase == 2) {
                enhancedNullability = Boolean.FALSE;
            } else {
                enhancedNullability = null;
            }
        } else {
            enhancedNullability = null;
        }
        a1_2 typeConstructor;
        // The enhanced classifier's constructor is used when it has one, so the new arguments line
        // up with its parameters.
        if (enhancedClassifier == null || (typeConstructor = enhancedClassifier.d()) == null) {
            typeConstructor = type.x0();
        }
        // Qualifiers are indexed in pre-order over the type tree. This type sits at index, its
        // first argument at index + 1, and each argument moves the index by its own subtree size.
        // For example, Map<K, V> at index 4 with two leaf arguments reads 5 and 6 and spans 3.
        int argumentIndex = index + 1;
        Iterable arguments = (Iterable) type.v0();
        List parameters = typeConstructor.getParameters();
        Iterable parameterIterable = (Iterable) parameters;
        Iterator it = arguments.iterator();
        Iterator it2 = parameterIterable.iterator();
        ArrayList arrayList = new ArrayList<>(Math.min(m_2.e1(arguments, 10), m_2.e1(parameterIterable, 10)));
        while (it.hasNext() && it2.hasNext()) {
            f1_2 typeProjection = (f1_2) it.next();
            z0_2 typeParameter = (z0_2) it2.next();
            f.r_2 argumentResult;
            // When recursion is off, the argument keeps its type and the index does not move.
            if (!isAllowedToModifyTypeParametersRecursively) {
                argumentResult = new f.r_2(null, 0);
            } else if (!typeProjection.c()) {
                argumentResult = j(typeProjection.getType().A0(), typeQualifiers, argumentIndex, isReceiver);
            } else if (((za.c_2) typeQualifiers.invoke(argumentIndex)).a == za.f_2.FORCE_FLEXIBILITY) {
                p1_2 unwrapped = typeProjection.getType().A0();
                argumentResult = new f.r_2(y0.a_2.u0(i0_2.T(unwrapped).E0_2(false), i0_2.o0(unwrapped).E0_2(true)), 1);
            } else {
                argumentResult = new f.r_2(null, 1);
            }
            argumentIndex += argumentResult.b;
            a0_2 enhancedArgumentType = (a0_2) argumentResult.c;
            m0_2 enhancedArgument;
            if (enhancedArgumentType != null) {
                q1_2 projectionKind = typeProjection.a();
                enhancedArgument = com.bumptech.glide.c_2.l(enhancedArgumentType, projectionKind, typeParameter);
            } else if (enhancedClassifier != null && !typeProjection.c()) {
                a0_2 argumentType = typeProjection.getType();
                q1_2 projectionKind = typeProjection.a();
                enhancedArgument = com.bumptech.glide.c_2.l(argumentType, projectionKind, typeParameter);
            } else {
                enhancedArgument = enhancedClassifier != null ? n1_2.l(typeParameter) : null;
            }
            arrayList.add(enhancedArgument);
        }
        int subtreeSize = argumentIndex - index;
        // Nothing changed, so the result carries no type. The subtree size is still returned so
        // the caller's index stays aligned.
        if (enhancedClassifier == null && enhancedNullability == null) {
            boolean allArgumentsUnchanged = true;
            for (Object enhancedArgument : arrayList) {
                if (enhancedArgument != null) {
                    allArgumentsUnchanged = false;
                    break;
                }
            }
            if (allArgumentsUnchanged) {
                return new androidx.appcompat.widget.a_2(null, subtreeSize, false);
            }
        }
        // The original annotations plus markers for enhanced mutability and nullability. One
        // remaining set is used directly; several are combined, and none is an error.
        ja.h_2[] annotations = new ja.h_2[3];
        annotations[0] = type.getAnnotations();
        annotations[1] = enhancedClassifier == null ? null : s_2.b;
        annotations[2] = enhancedNullability == null ? null : s_2.a;
        ArrayList presentAnnotations = i9.l_2.t1(annotations);
        int size = presentAnnotations.size();
        if (size == 0) {
            throw new IllegalStateException("At least one Annotations object expected".toString());
        }
        u0_2 attributes = j1_2.S(size != 1 ? new ja.i_2(1, i9.q_2.Q1(presentAnnotations)) : (ja.h_2) i9.q_2.J1(presentAnnotations));
        Iterable originalArguments = (Iterable) type.v0();
        Iterator it3 = arrayList.iterator();
        Iterator it4 = originalArguments.iterator();
        ArrayList arrayList2 = new ArrayList<>(Math.min(m_2.e1(arrayList, 10), m_2.e1(originalArguments, 10)));
        // Arguments left null keep their original projection.
        while (it3.hasNext() && it4.hasNext()) {
            Object enhanced = it3.next();
            f1_2 original = (f1_2) it4.next();
            f1_2 enhancedProjection = (f1_2) enhanced;
            if (enhancedProjection != null) {
                original = enhancedProjection;
            }
            arrayList2.add(original);
        }
        // The original nullability is kept unless it was enhanced.
        g0_2 enhancedType = y0.a_2.F0(attributes, typeConstructor, arrayList2, enhancedNullability != null ? enhancedNullability.booleanValue() : type.y0(), null);
        if (reportLevel.c) {
            ((ua.b_2) this.c).getClass();
            enhancedType = new za.e_2(enhancedType);
        }
        // The flag is set only when nullability changed and the qualifier asks for it to be
        // reported.
        return new androidx.appcompat.widget.a_2(enhancedType, subtreeSize, enhancedNullability != null && reportLevel.d);
    }

    @Override
    public final void e(Bundle bundle) {
        ((d6.c_2) ((d6.b_2) this.c)).a("clx", "_ae", bundle);
    }

    @Override
    public final void finish(int i) {
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.c);
    }

    /**
     * Supertypes whose classifier is not a class, or that owner cannot resolve, are skipped, so
     * the result may be shorter than the supertype list or empty.
     */
    @Override
    public final Iterable g(Object obj) {
        o_2 owner = (o_2) this.c;
        ia.i_2 descriptor = (ia.g_2) obj;
        Collection supertypes = descriptor.d().b();
        ArrayList arrayList = new ArrayList<>();
        for (a0_2 supertype : (Iterable<a0_2>) supertypes) {
            ia.i_2 classifier = supertype.x0().a();
            ia.i_2 original = classifier != null ? classifier.a() : null;
            ia.g_2 classDescriptor = original instanceof ia.g_2 ? (ia.g_2) original : null;
            va.i_2 superClass = classDescriptor != null ? owner.c(classDescriptor) : null;
            if (superClass != null) {
                arrayList.add(superClass);
            }
        }
        return arrayList;
    }

    @Override
    public final Object get() {
        String packageName = ((Context) ((g9.a_2) this.c).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name fails loudly instead of being passed on to consumers.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.c, i, i2, intent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.c, motionEvent);
    }

    @Override
    public final void a() {
        // Kind 24 targets MainActivity, any other kind PreFillFormActivity; either way only the
        // tutorial reference is cleared.
        switch (b) {
            case 24:
                ((MainActivity) c).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) c).tutorial = null;
                break;
        }
    }

    @Override
    public final Object construct() {
        Object obj = this.c;
        // Only a parameterized EnumMap type with a concrete enum class as its first argument is
        // accepted. Raw types, wildcards and type variables all throw.
        if (!(obj instanceof ParameterizedType)) {
            throw new q_2("Invalid EnumMap type: " + ((Type) this.c).toString());
        }
        Type type = ((ParameterizedType) obj).getActualTypeArguments()[0];
        if (!(type instanceof Class)) {
            throw new q_2("Invalid EnumMap type: " + ((Type) this.c).toString());
        }
        return new EnumMap((Class) type);
    }

    /**
     * Synchronized on the handler, so concurrent uncaught exceptions are processed one at a time.
     * The thread blocks until the task finishes, and a timeout or any other failure is logged
     * rather than rethrown.
     */
    public final void l(m2.k_2 dataCollectionArbiter, Thread thread, Throwable th) {
        m6.o_2 handler = (m6.o_2) this.c;
        synchronized (handler) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            Task task = handler.e.u(new m6.k_2(handler, currentTimeMillis, th, thread, dataCollectionArbiter));
            try {
                b0_2.a(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.c);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.c, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.c, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.c);
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.c);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.c, bundle);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.c);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.c);
    }

    @Override
    public final j2_2 x(View view, j2_2 insets) {
        switch (this.b) {
            case 3:
                t4.h_2 dialog = (t4.h_2) this.c;
                // The old callback is removed before it is replaced, so the behavior never holds a
                // callback built from stale insets.
                t4.g_2 previousCallback = dialog.o;
                if (previousCallback != null) {
                    BottomSheetBehavior previousBehavior = dialog.h;
                    previousBehavior.Y.remove(previousCallback);
                }
                t4.h_2 updatedDialog = (t4.h_2) this.c;
                updatedDialog.o = new t4.g_2(updatedDialog.k, insets);
                t4.h_2 windowDialog = (t4.h_2) this.c;
                windowDialog.o.e(windowDialog.getWindow());
                t4.h_2 ownerDialog = (t4.h_2) this.c;
                BottomSheetBehavior behavior = ownerDialog.h;
                t4.g_2 callback = ownerDialog.o;
                ArrayList callbacks = behavior.Y;
                // Added only if absent, so repeated inset dispatches do not register it twice.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                return insets;
            default:
                u_2 layout = (u_2) this.c;
                // The rect is created once and reused across dispatches.
                if (layout.c == null) {
                    layout.c = new Rect();
                }
                ((u_2) this.c).c.set(insets.c(), insets.e(), insets.d(), insets.b());
                b5.r_2 presenter = ((NavigationView) ((u_2) this.c)).k;
                presenter.getClass();
                int top = insets.e();
                // The presenter is refreshed only when the top inset actually changes.
                if (presenter.B != top) {
                    presenter.B = top;
                    presenter.a();
                }
                View header = presenter.b;
                header.setPadding(0, header.getPaddingTop(), 0, insets.b());
                m0.a1_2.b(presenter.c, insets);
                h2_2 insetsImpl = insets.a;
                ((u_2) this.c).setWillNotDraw(insetsImpl.j().equals(f0.c_2.e) || ((u_2) this.c).b == null);
                ((u_2) this.c).postInvalidateOnAnimation();
                // The insets are consumed here, so children do not apply them again.
                return insetsImpl.c();
        }
    }

    @Override
    public final void b(x3.d_2 tapTarget) {
        switch (b) {
            case 24:
                break;
            default:
                // On step 1 the target button is clicked as if the user had tapped it.
                if (tapTarget.p == 1) {
                    ((PreFillFormActivity) c).targetButton.callOnClick();
                }
                app.logging.Logger.getInstance().log("TapTarget2_onStep: " + tapTarget.p + " true");
                break;
        }
    }

    @Override
    public final void d() {
        switch (b) {
            case 24:
                MainActivity mainActivity = (MainActivity) c;
                // The add-new action is triggered before the tutorial is dropped.
                mainActivity.toolbar.findViewById(studio.selravan.gformtools.R.id.action_add_new).callOnClick();
                ((MainActivity) c).tutorial = null;
                break;
            default:
                ((PreFillFormActivity) c).tutorial = null;
                break;
        }
    }

    public d_2(c_2 unused) {
        this.b = 20;
        ka.a_2 impl = ka.a_2.s_3;
        this.c = impl;
    }

    public final f.r_2 j(p1_2 type, s1.b_2 typeQualifiers, int index, boolean isReceiver) {
        // Types matched here are left alone and take one position.
        if (com.bumptech.glide.d_2.F(type)) {
            return new f.r_2(null, 1);
        }
        if (type instanceof t) {
            boolean isRawType = type instanceof f0_2;
            t flexibleType = (t) type;
            // Both bounds read the same qualifier index, since they describe one position; the
            // lower bound's subtree size is returned.
            androidx.appcompat.widget.a_2 lowerResult = i(flexibleType.c, typeQualifiers, index, 1, isRawType, isReceiver);
            androidx.appcompat.widget.a_2 upperResult = i(flexibleType.d, typeQualifiers, index, 2, isRawType, isReceiver);
            g0_2 lower = (g0_2) lowerResult.c;
            g0_2 upper = (g0_2) upperResult.c;
            if (lower == null && upper == null) {
                return new f.r_2(null, lowerResult.b);
            }
            // Without a reported change the flexible type is rebuilt from its bounds, filling a
            // missing bound from the original. Raw types keep their raw form.
            boolean wereChanges = lowerResult.a || upperResult.a;
            if (!wereChanges) {
                if (isRawType) {
                    if (lower == null) {
                        lower = flexibleType.c;
                    }
                    return new f.r_2(new wa.g_2(lower, upper != null ? upper : flexibleType.d), lowerResult.b);
                }
                if (lower == null) {
                    lower = flexibleType.c;
                }
                return new f.r_2(y0.a_2.u0(lower, upper != null ? upper : flexibleType.d), lowerResult.b);
            }
            p1_2 replacement;
            // With a reported change, an enhanced upper bound alone becomes both bounds, and an
            // enhanced lower bound alone replaces the whole flexible type.
            if (upper != null) {
                if (lower == null) {
                    lower = upper;
                }
                replacement = y0.a_2.u0(lower, upper);
            } else {
                replacement = lower;
            }
            return new f.r_2(com.bumptech.glide.e_2.c1(type, replacement), lowerResult.b);
        }
        if (!(type instanceof g0_2)) {
            // Only flexible and simple types are expected here; anything else throws.
            throw new z_2(null);
        }
        androidx.appcompat.widget.a_2 simpleResult = i((g0_2) type, typeQualifiers, index, 3, false, isReceiver);
        return new f.r_2(simpleResult.a ? com.bumptech.glide.e_2.c1(type, (g0_2) simpleResult.c) : (g0_2) simpleResult.c, simpleResult.b);
    }

    public final String f(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            // IOException is swallowed, so the caller gets whatever text was written before a
            // failure.
            h(obj, stringWriter);
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    @Override
    public final String toString() {
        switch (b) {
            case 13:
                return ((Field) c).toString();
            default:
                return super.toString();
        }
    }

    public d_2(TimeUnit timeUnit) {
        this(new dd.l_2(cd.f_2.h, timeUnit));
    }

    public d_2(dd.l_2 pool) {
        this.b = 22;
        this.c = pool;
    }

    public final void h(Object obj, Writer writer) throws IOException {
        z6.d_2 config = (z6.d_2) this.c;
        z6.e_2 jsonWriter = new z6.e_2(writer, config.a, config.b, config.c, config.d);
        jsonWriter.h(obj);
        jsonWriter.j();
        // Flushed so buffered output reaches the writer before returning.
        jsonWriter.b.flush();
    }

    /**
     * Only kind 22 gets a pool, with minutes as its unit; every other kind starts with a null c.
     */
    public d_2(int i) {
        this(i == 22 ? new dd.l_2(cd.f_2.h, TimeUnit.MINUTES) : null, i);
    }

    // Stores the time of the first app launch once.
    public d_2(Context context) {
        this.b = 26;
        this.c = context.getSharedPreferences("AdPreferences", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // The contains check keeps the first value across later constructions; apply writes
        // asynchronously.
        if (!((SharedPreferences) this.c).contains("appFirstTimeOpenTimestamp")) {
            ((SharedPreferences) this.c).edit().putLong("appFirstTimeOpenTimestamp", currentTimeMillis).apply();
        }
    }
}
