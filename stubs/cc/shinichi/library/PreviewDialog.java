// Replacement for the BigImageViewer (ImagePreview) library, written from the app's callers: the viewer ImagePreview.start() opens.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

/**
 * Full-screen pager of pictures loaded with Glide: swipe between them, tap to close, double tap to
 * step through the zoom levels, long press for the app's listener, fling down to close (when
 * enabled), and a save button that copies the picture into the gallery.
 */
class PreviewDialog extends Dialog {

    private final ImagePreview options;
    private final List<ImageInfo> images;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewPager pager;

    /**
     * The viewer here is a full-screen Dialog on the given context, whereas the library's start()
     * opens the preview in its own activity.
     */
    PreviewDialog(ImagePreview options) {
        super(options.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.options = options;
        this.images = options.imageInfoList;
        build();
    }

    private void build() {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(context);
        indicator.setTextColor(0xFFFFFFFF);
        int pad = dp(16);
        indicator.setPadding(pad, pad, pad, pad);
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (options.showDownButton) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(0xFFFFFFFF);
            save.setPadding(pad, pad, pad, pad);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(images.get(pager.getCurrentItem()).getOriginUrl());
                }
            });
            root.addView(save, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(options.index, images.size() - 1));
        pager.setCurrentItem(start);
        indicator.setText((start + 1) + "/" + images.size());
        setContentView(root);
    }

    private View createPage(final int position) {
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final View progress = options.progressLayoutId != 0
                ? LayoutInflater.from(context).inflate(options.progressLayoutId, page, false)
                : new ProgressBar(context);
        page.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener gets 0 here, and then 100 only when the load succeeds (see loadDone), with
        // nothing in between; the library reports the real percentage while the full-size picture
        // downloads.
        if (options.onOriginProgressListener != null) {
            options.onOriginProgressListener.progress(progress, 0);
        }

        ImageInfo info = images.get(position);
        boolean origin = options.loadStrategy == ImagePreview.LoadStrategy.AlwaysOrigin || !isMetered()
                || info.getThumbnailUrl() == null;
        String url = origin ? info.getOriginUrl() : info.getThumbnailUrl();
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (origin && info.getThumbnailUrl() != null && !info.getThumbnailUrl().equals(url)) {
            request = request.thumbnail(Glide.with(context).load(info.getThumbnailUrl()));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadDone(progress, false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                loadDone(progress, true);
                return false;
            }
        }).into(image);

        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dismiss();
                return true;
            }

            // Zoom here is only this animated scale of the whole ImageView around the tapped
            // point, with no pinch zoom and no panning of a zoomed picture as in the library's
            // viewer. With levels 1, 3 and 5 and the view at 1, one double tap goes to 3, the next
            // to 5, and the next back to 1.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = image.getScaleX();
                float next = scale < options.mediumScale ? options.mediumScale
                        : scale < options.maxScale ? options.maxScale : options.minScale;
                image.setPivotX(e.getX());
                image.setPivotY(e.getY());
                image.animate().scaleX(next).scaleY(next).setDuration(options.zoomTransitionDuration).start();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (options.bigImageLongClickListener != null) {
                    options.bigImageLongClickListener.onLongClick(image, position);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (options.enableDragClose && image.getScaleX() <= options.minScale
                        && velocityY > dp(500) && Math.abs(velocityY) > 2 * Math.abs(velocityX)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return page;
    }

    private void loadDone(View progress, boolean loaded) {
        if (options.onOriginProgressListener != null) {
            if (loaded) {
                options.onOriginProgressListener.progress(progress, 100);
            }
            options.onOriginProgressListener.finish(progress);
        }
        progress.setVisibility(View.GONE);
    }

    private boolean isMetered() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    private void download(String url) {
        final Context app = getContext().getApplicationContext();
        Glide.with(getContext()).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File resource, Transition<? super File> transition) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean saved = saveToGallery(app, resource, options.folderName);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(app, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(app, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Copies the picture into Pictures/folderName of the shared gallery. */
    private static boolean saveToGallery(Context context, File source, String folderName) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        String mime = bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg";
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        String name = "IMG_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg");
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                copy(source, out);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return false;
                }
                File target = new File(dir, name);
                copy(source, new FileOutputStream(target));
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mime}, null);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static void copy(File source, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private int dp(float value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
