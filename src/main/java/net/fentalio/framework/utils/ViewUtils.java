/*
 * Finds a neighbour of a view among its parent's children by an index offset, for example 1 for
 * the next child and -1 for the previous one.
 */
package net.fentalio.framework.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** The child of the view's parent at the view's own index plus offset, or null when there is none. */
    public static View getSiblingView(View view, int offset) {
        // A detached view, or one whose parent is not a ViewGroup, has no siblings.
        if (!(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view) + offset;
        return index >= 0 && index < parent.getChildCount() ? parent.getChildAt(index) : null;
    }
}
