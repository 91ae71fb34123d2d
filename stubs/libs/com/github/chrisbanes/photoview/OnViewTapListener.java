// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView, not served by any registry):
// its tap callback interface, with the one method the code implements.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    /** A single tap on the view; x and y in the view's coordinates. */
    void onViewTap(View view, float x, float y);
}
