// Replacement for the TakePhoto library (org.devio.takephoto), written from the app's callers.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Launches the system's camera, picker and crop screens and copies what they give back into files
 * of the app, which it reports through the listener. Camera and crop screens reach those files
 * through the FileProvider declared in the manifest ("<package>.takephoto.fileprovider").
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x7a01;
    private static final int REQUEST_PICK = 0x7a02;
    private static final int REQUEST_CROP = 0x7a03;
    private static final String STATE = "org.devio.takephoto.state";

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private TakePhotoOptions options = new TakePhotoOptions.Builder().create();

    // The pick in progress; saved with the host's state, as the camera may outlive the host.
    private CropOptions cropOptions;
    private String target;
    private String pending;
    private int limit;
    private ArrayList<String> paths = new ArrayList<>();
    private int cropIndex;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onPickMultiple(int limit) {
        begin(limit, null, null);
        pick();
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        begin(limit, null, options);
        pick();
    }

    @Override
    public void onPickFromGallery() {
        begin(1, null, null);
        pick();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        begin(1, outPutUri, options);
        pick();
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        begin(1, outPutUri, null);
        capture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        begin(1, outPutUri, options);
        capture();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE);
        if (state == null) return;
        options = (TakePhotoOptions) state.getSerializable("options");
        cropOptions = (CropOptions) state.getSerializable("crop");
        target = state.getString("target");
        pending = state.getString("pending");
        limit = state.getInt("limit");
        paths = state.getStringArrayList("paths");
        cropIndex = state.getInt("cropIndex");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        state.putSerializable("options", options);
        state.putSerializable("crop", cropOptions);
        state.putString("target", target);
        state.putString("pending", pending);
        state.putInt("limit", limit);
        state.putStringArrayList("paths", paths);
        state.putInt("cropIndex", cropIndex);
        outState.putBundle(STATE, state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == REQUEST_CAPTURE) {
                File photo = new File(pending);
                if (photo.length() == 0) {
                    fail("The camera returned no photo");
                    return;
                }
                if (options.isCorrectImage()) correctRotation(photo);
                paths.add(pending);
            } else if (requestCode == REQUEST_PICK) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) {
                    fail("No image was picked");
                    return;
                }
                for (int i = 0; i < uris.size() && i < limit; i++) paths.add(copy(uris.get(i)));
            } else {
                // Some crop screens hand the result back as a Uri rather than writing EXTRA_OUTPUT.
                if (new File(pending).length() == 0 && data != null && data.getData() != null) {
                    pending = copy(data.getData());
                }
                paths.set(cropIndex, pending);
                cropIndex++;
            }
            next();
        } catch (IOException | RuntimeException e) {
            fail(e.toString());
        }
    }

    private void begin(int limit, Uri outPutUri, CropOptions cropOptions) {
        this.limit = Math.max(1, limit);
        this.cropOptions = cropOptions;
        this.target = outPutUri != null && "file".equals(outPutUri.getScheme()) ? outPutUri.getPath() : null;
        this.pending = null;
        this.paths = new ArrayList<>();
        this.cropIndex = 0;
    }

    private void capture() {
        try {
            File photo = cropOptions == null && target != null ? writable(new File(target)) : newFile();
            pending = photo.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, share(photo));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(intent, REQUEST_CAPTURE);
        } catch (IOException | RuntimeException e) {
            fail(e.toString());
        }
    }

    /**
     * Always opens the system GET_CONTENT picker, with multiple picks asked for only through
     * EXTRA_ALLOW_MULTIPLE; the library opens its own album screen for multiple picks.
     */
    private void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (limit > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, REQUEST_PICK);
    }

    /** Crops the next image if crop options were given, else reports the images. */
    private void next() throws IOException {
        if (cropOptions == null || cropIndex >= paths.size()) {
            ArrayList<TImage> images = new ArrayList<>();
            for (String path : paths) images.add(new TImage(path));
            listener.takeSuccess(new TResult(images));
            return;
        }
        File out = target != null && paths.size() == 1 ? writable(new File(target)) : newFile();
        pending = out.getAbsolutePath();
        Uri outUri = share(out);
        // Always asks the platform's crop screen; the library can also crop with its own built-in
        // crop screen when the crop options ask for it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(share(new File(paths.get(cropIndex))), "image/*");
        intent.setClipData(ClipData.newRawUri(null, outUri));
        intent.putExtra("crop", "true");
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(context().getPackageManager()) == null) {
            // No crop screen on this device: the images are handed on uncropped.
            cropIndex = paths.size();
            next();
            return;
        }
        start(intent, REQUEST_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            fail(e.toString());
        }
    }

    private void fail(String msg) {
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths) images.add(new TImage(path));
        listener.takeFail(new TResult(images), msg);
    }

    private Context context() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private Uri share(File file) {
        Context context = context();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".takephoto.fileprovider", file);
    }

    private File newFile() throws IOException {
        File dir = new File(context().getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile("IMG_", ".jpg", dir);
    }

    /** The caller's file where this app can write it and share it, else a file of its own. */
    private File writable(File file) throws IOException {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) dir.mkdirs();
            if ((file.exists() || file.createNewFile()) && file.canWrite()) {
                share(file);
                return file;
            }
        } catch (IOException | RuntimeException ignored) {
            // Not writable or outside the provider's paths.
        }
        return newFile();
    }

    private String copy(Uri uri) throws IOException {
        File out = newFile();
        InputStream in = context().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot read " + uri);
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) output.write(buffer, 0, n);
        }
        return out.getAbsolutePath();
    }

    /** Rewrites a photo whose EXIF orientation says it is turned, so that it stands upright. */
    private static void correctRotation(File photo) throws IOException {
        int orientation = new ExifInterface(photo.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) return;
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(photo)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
