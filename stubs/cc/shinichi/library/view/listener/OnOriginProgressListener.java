// Replacement for the BigImageViewer (ImagePreview) library, written from the app's callers.
package cc.shinichi.library.view.listener;

import android.view.View;

/** Loading of a full-size picture, reported on the progress view inflated from setProgressLayoutId. */
public interface OnOriginProgressListener {

    void progress(View parentView, int progress);

    void finish(View parentView);
}
