/*
 * Stateless static helpers called straight from screens, plus the notifyId counter that
 * NotificationUtils reads and increments to give each notification its own id. The Base64 helpers
 * all use NO_WRAP, so their results carry no line breaks. The file and date helpers swallow their
 * errors and return a fallback, either empty text or the current time, instead of throwing.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers shared by the screens: toasts, the soft keyboard, Base64 of files and images,
 * dates and the index letter of a name.
 */
public class CommonUtils {
    /** Id of the next notification the push receiver shows. */
    public static int notifyId = 0;

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void ToastMessage(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The image at the path, scaled to at most 1280 px a side, as Base64 of a JPEG. */
    public static String bitmapToString(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels, so the sample
        // size can be chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample until the longer side fits. A 5000 x 3000 image goes 1, 2, 4, which
        // gives 1250 px, under 1280. An unreadable file leaves outWidth at -1, so the loop stops
        // at once.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // inSampleSize makes the decoder skip pixels, so only the reduced bitmap is held in
        // memory. A null result here means the file is not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String fileToBase64(String filePath) {
        File file = new File(filePath);
        // The buffer is sized from the file length up front. A missing file reports length 0, and
        // the FileInputStream then throws, which gives empty text.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so it loops until the buffer is full or
            // the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String stringToBase(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /** A "yyyy-MM-dd" date, or now when it can't be read. */
    public static Date ConverToDate(String date) {
        try {
            // Unparsable text gives the current time instead of an exception.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** The text, or "" for null. */
    public static String checkString(String text) {
        return text == null ? "" : text;
    }

    /** Upper-case index letter of a name (pinyin initial for Chinese), "#" for anything else. */
    public static String getLetterDa(String name) {
        return getLetter(name).toUpperCase();
    }

    /** Index letter of a name: its first letter, or the pinyin initial of its first character. */
    public static String getLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char first = name.trim().charAt(0);
        // The check first < 128 limits this branch to ASCII letters, so accented Latin and CJK
        // characters go on to the pinyin lookup.
        if (Character.isLetter(first) && first < 128) {
            return String.valueOf(first);
        }
        // A character with no pinyin reading gives null, and a polyphonic one gives several
        // readings. Only the first letter of the first reading is used, so 张 gives "zhang1" and
        // therefore "z".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            return pinyin[0].substring(0, 1);
        }
        return "#";
    }

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so if the keyboard is already up this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftInputAdd(Activity activity, EditText editText) {
        // Focus comes first because showSoftInput only opens the keyboard for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Any gap between the root height and the bottom of the visible frame counts as the
        // keyboard. With a 2000 px root and a frame ending at 1200 px, it returns true.
        return decor.getRootView().getHeight() - visible.bottom > 0;
    }
}
