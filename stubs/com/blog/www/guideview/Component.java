// Replacement for the GuideView library (com.blog.www.guideview), written from the app's callers.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view shown beside the highlighted target of a {@link Guide}. Offsets are in dp. */
public interface Component {
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes: one of the ANCHOR_ values. */
    int getAnchor();

    /** How the view lines up along that side: one of the FIT_ values. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
