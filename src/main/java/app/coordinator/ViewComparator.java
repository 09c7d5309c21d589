/*
 * One comparator class whose constructor mode selects the comparison: views by a computed value,
 * anchoring flag or top edge, a fixed equal result, RecyclerView-related entries, sortable params
 * by priority, messages by time, Comparables, reflected methods, named properties, member
 * descriptors, and strings. The mode must match the element type of the collection being sorted,
 * because each branch casts both arguments to the type it expects.
 */
package app.coordinator;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s_2;

import checks.Checks;

import members.NamedMember;

import pager.AnchorLayoutParams;
import pager.SortableParams;

import descriptors.MemberDescriptor;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.WeakHashMap;

import app.init.a1_2;
import app.init.o0_2;

import objects.ObjectUtils;

import ordering.Comparisons;

import properties.NamedProperty;

public final class ViewComparator implements Comparator {
	public final int mode;

	public ViewComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public final int compare(Object a, Object b) {
		int mode = this.mode;
		int result;
		switch (mode) {
			// The three view modes share compareViews, which switches on the mode again.
			case 0:
			case 4:
			case 5:
				result = compareViews((View) a, (View) b);
				break;
			case 1:
				// Both entries carry the same constant ordering value
				result = 0;
				break;
			case 2:
				// Mode 2 puts entries whose d is non-null first, then entries whose a is true,
				// then larger b first, then smaller c. For example, b values 5 and 3 give -2, so
				// the entry with 5 comes first.
				s_2 sArray = (s_2) a;
				s_2 sArray2 = (s_2) b;
				RecyclerView rv1 = sArray.d;
				RecyclerView rv2 = sArray2.d;
				boolean emptyA = rv1 == null;
				boolean emptyB = rv2 == null;
				if (emptyA != emptyB) {
					result = rv1 != null ? -1 : 1;
					return result;
				} else {
					boolean viewA = sArray.a;
					boolean viewB = sArray2.a;
					result = viewA != viewB ? (viewA ? -1 : 1) : 0;
					if (result == 0) {
						result = sArray2.b - sArray.b;
						if (result == 0) {
							int posA = sArray.c;
							int posB = sArray2.c;
							result = posA - posB;
						}
					}
				}
				break;
			case 3:
				SortableParams paramsA = (SortableParams) a;
				SortableParams paramsB = (SortableParams) b;
				int p1 = paramsA.priority;
				int p2 = paramsB.priority;
				result = p1 - p2;
				break;
			case 6:
				long when = ((Message) a).getWhen();
				long when2 = ((Message) b).getWhen();
				// Messages are ordered by their scheduled time.
				result = Comparisons.compare(when, when2);
				break;
			case 7:
				Comparable comparableA = (Comparable) a;
				result = comparableA.compareTo((Comparable) b);
				break;
			case 8:
				Method methodA = (Method) a;
				Method methodB = (Method) b;
				String nameA = methodA.getName();
				String nameB = methodB.getName();
				result = Comparisons.compare(nameA, nameB);
				break;
			case 9:
				NamedProperty propertyA = (NamedProperty) a;
				NamedProperty propertyB = (NamedProperty) b;
				String propAName = ((NamedMember) propertyA).getName();
				String propBName = ((NamedMember) propertyB).getName();
				result = Comparisons.compare(propAName, propBName);
				break;
			case 10:
				MemberDescriptor descA = (MemberDescriptor) a;
				// Descriptors are unwrapped and compared by their string form, and modes 10 and 11
				// behave the same way.
				String propNameA = ObjectUtils.unwrap(descA).asString();
				MemberDescriptor descB = (MemberDescriptor) b;
				String propNameB = ObjectUtils.unwrap(descB).asString();
				result = Comparisons.compare(propNameA, propNameB);
				break;
			case 11:
				MemberDescriptor memberDescriptor = (MemberDescriptor) a;
				String descA2 = ObjectUtils.unwrap(memberDescriptor).asString();
				MemberDescriptor memberDescriptor2 = (MemberDescriptor) b;
				String descB2 = ObjectUtils.unwrap(memberDescriptor2).asString();
				result = Comparisons.compare(descA2, descB2);
				break;
			default:
				// In the default mode, both arguments must be non-null strings. Characters are
				// compared from index 4 on, so the first four characters are ignored and "aaaaX"
				// equals "bbbbX". When one string is a prefix of the other from that index, the
				// shorter sorts first: "key-a" against "key-ab" yields -1.
				String unitsA = (String) a;
				String unitsB = (String) b;
				Checks.checkNotNullParameter(unitsA, "a");
				Checks.checkNotNullParameter(unitsB, "b");
				int limit = Math.min(unitsA.length(), unitsB.length());
				int startIndex = 4;
				while (startIndex < limit) {
					char charA = unitsA.charAt(startIndex);
					char charB = unitsB.charAt(startIndex);
					if (charA != charB) {
						// Only the sign of compareChars is kept, so the result is always -1, 0 or
						// 1.
						result = Checks.compareChars(charA, charB) < 0 ? -1 : 1;
						return result;
					} else {
						++startIndex;
					}
				}
				int unitSizeA = unitsA.length();
				int unitSizeB = unitsB.length();
				result = unitSizeA == unitSizeB ? 0 : (unitSizeA < unitSizeB ? -1 : 1);
		}
		return result;
	}

	/**
	 * Mode 0 sorts by descending o0_2.m value, mode 4 places unanchored views before anchored ones
	 * and then sorts by ascending order, and every other mode sorts by ascending top edge.
	 */
	public final int compareViews(View a, View b) {
		switch (this.mode) {
			case 0:
				WeakHashMap tag = a1_2.a;
				float xA = o0_2.m(a);
				float xB = o0_2.m(b);
				return xA > xB ? -1 : (xA < xB ? 1 : 0);
			case 4:
				AnchorLayoutParams paramsA = (AnchorLayoutParams) a.getLayoutParams();
				AnchorLayoutParams paramsB = (AnchorLayoutParams) b.getLayoutParams();
				boolean flagA = paramsA.anchored;
				boolean flagB = paramsB.anchored;
				if (flagA != flagB) {
					return flagA ? 1 : -1;
				}
				int orderA = paramsA.order;
				int orderB = paramsB.order;
				return orderA - orderB;
			default:
				int yA = a.getTop();
				int yB = b.getTop();
				return yA - yB;
		}
	}
}
