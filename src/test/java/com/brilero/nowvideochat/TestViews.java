package com.brilero.nowvideochat;

import android.view.View;
import android.view.ViewGroup;

/** Finds views inside composite widgets. */
public final class TestViews {
    /**
     * Returns root itself if it matches, otherwise the first match among the children in child
     * order, depth first. Returns null when nothing matches.
     */
    public static View first(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TestViews() {
    }
}
