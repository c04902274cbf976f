// Replacement for the BigImageViewer (ImagePreview) library, written from the app's callers.
package cc.shinichi.library;

import android.content.Context;

import com.calvoria.ThireteenFriend.R;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

/**
 * Builder for a full-screen picture viewer: set the pictures and options, then start() opens it over
 * the given context (an activity). Each start() uses the options set since the last one.
 */
public class ImagePreview {

    /** A progress layout with a bar (sh_progress_view) and a percentage text (sh_progress_text). */
    public static final int PROGRESS_THEME_CIRCLE_TEXT = R.layout.sh_default_progress_layout;

    public enum LoadStrategy {
        /** Always the full-size picture (its thumbnail shows while it loads). */
        AlwaysOrigin,
        /** The full-size picture on an unmetered network, else the thumbnail. */
        NetworkAuto
    }

    private static ImagePreview instance;

    Context context;
    List<ImageInfo> imageInfoList = new ArrayList<>();
    int index;
    boolean showDownButton = true;
    LoadStrategy loadStrategy = LoadStrategy.AlwaysOrigin;
    String folderName = "Download";
    float minScale = 1f;
    float mediumScale = 3f;
    float maxScale = 5f;
    int zoomTransitionDuration = 200;
    boolean enableDragClose;
    OnBigImageLongClickListener bigImageLongClickListener;
    int progressLayoutId;
    OnOriginProgressListener onOriginProgressListener;

    public static synchronized ImagePreview getInstance() {
        if (instance == null) {
            instance = new ImagePreview();
        }
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    /** The picture shown first. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Whether a save button stores the shown picture in the gallery. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** The gallery folder (under Pictures) that saved pictures go to. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /** The zoom levels a double tap steps through. */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        if (min > 0 && medium > min && max > medium) {
            minScale = min;
            mediumScale = medium;
            maxScale = max;
        }
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = Math.max(zoomTransitionDuration, 0);
        return this;
    }

    /** Whether a downward fling closes the viewer. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    /** The view shown over a picture while it loads, handed to the listener with the progress. */
    public ImagePreview setProgressLayoutId(int progressLayoutId, OnOriginProgressListener onOriginProgressListener) {
        this.progressLayoutId = progressLayoutId;
        this.onOriginProgressListener = onOriginProgressListener;
        return this;
    }

    public void start() {
        if (context == null) {
            throw new IllegalStateException("You must call 'setContext(Context)' first!");
        }
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            throw new IllegalStateException("Do you forget to call 'setImageInfoList(List<ImageInfo>)' ?");
        }
        PreviewDialog dialog = new PreviewDialog(this);
        synchronized (ImagePreview.class) {
            // The next preview starts from the defaults; this one keeps its options.
            instance = null;
        }
        dialog.show();
    }
}
