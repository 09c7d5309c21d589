/*
 * Holds two int settings, a target and a helper, filled in one of three ways: from XML attributes,
 * from a view with explicit values, or from tas. x applies insets by adding the value read from
 * insets.a(7).b to the target view's height and top padding.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.o3_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.m_2;

import java.util.ArrayList;

import app.init.j2_2;
import app.init.w_2;

import x.n_2;
import x.q_2;

public final class WindowInsetsPadder implements w_2 {

    public int heightOffset;
    public int layoutId;
    public final Object target;
    public Object helper;


    /**
     * target must be a View, which only the constructor taking a View supplies. Both results add
     * to stored base values rather than to the current size, so repeated calls do not pile up:
     * with heightOffset 56 and an inset of 24 the height is 80 on every call.
     */
    @Override
    public final j2_2 x( View v, j2_2 insets) {
        int height = insets.a(7).b;

        // A negative heightOffset leaves the layout height alone, and only the padding changes.
        if (heightOffset >= 0) {
            View view = (View) target;

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = heightOffset + height;
            view.setLayoutParams(params);

        }


        View view = (View) target;

        // Only the top padding is replaced; the other three sides keep their current values.
        view.setPadding(view.getPaddingLeft(), layoutId + height, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    public WindowInsetsPadder(Context context, XmlResourceParser parser) {
        this.target = new ArrayList();
        this.layoutId = -1;

        TypedArray styledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), q_2.h);

        int count = styledAttributes.getIndexCount();
        for(int i = 0; i < count; ++i) {
            int attr = styledAttributes.getIndex(i);

            // Indexes are positions in the q_2.h attribute array; if the attribute has no resource
            // id, the current field value is kept as the fallback.
            if (attr == 0) {
                this.heightOffset = styledAttributes.getResourceId(attr, this.heightOffset);

            } else if (attr == 1) {
                this.layoutId = styledAttributes.getResourceId(attr, this.layoutId);

                String layout = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                // Only a layout resource is inflated; it is cast to ConstraintLayout and passed to
                // a new n_2 kept in helper.
                if ("layout".equals(layout)) {
                    n_2 constraintSet = new n_2();
                    helper = constraintSet;
                    ConstraintLayout inflated;
                    inflated = (ConstraintLayout) LayoutInflater.from(context).inflate(layoutId, null);
                    constraintSet.b(inflated);
                }
            }
        }
        styledAttributes.recycle();
    }

    public WindowInsetsPadder( m_2 owner, int heightOffset, View view, int padding){
        this.helper = owner;
        this.heightOffset = heightOffset;

        this.target = view;
        this.layoutId = padding;
    }



    public WindowInsetsPadder(m5.n_2 target, o3_2 tas) {
        this.target = new SparseArray();
        this.helper = target;

        this.heightOffset = tas.i(28, 0);
        this.layoutId = tas.i(52, 0);

    }



}
