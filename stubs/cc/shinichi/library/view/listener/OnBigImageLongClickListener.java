// Replacement for the BigImageViewer (ImagePreview) library, written from the app's callers.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {

    /** A long press on the picture at position of the preview's list. */
    boolean onLongClick(View view, int position);
}
