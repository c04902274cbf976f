// Replacement for the ImmersionBar library, written from the app's callers.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Styles an activity's status bar on the platform's Window: colour, dark icons, hiding, and, when a
 * title bar is named, lays the content out under the status bar and pushes that title bar below it.
 */
public class ImmersionBar {

    /** Views already moved below the status bar, so a second init() does not move them again. */
    private static final Map<View, Boolean> APPLIED = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;
    private Integer statusBarColor;
    private boolean darkFont;
    private View titleBar;
    private View titleBarMarginTop;
    private boolean keyboardEnable;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** @param colorRes a colour resource id */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        titleBarMarginTop = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public void init() {
        // Below API 21 this stub leaves the window untouched, unlike ImmersionBar, which also
        // styles Android 4.4 devices through a translucent status bar.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        boolean immersive = titleBar != null || titleBarMarginTop != null;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Dark status-bar icons are set only from API 23 here, while ImmersionBar also sets them
        // on some older vendor systems.
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        } else if (immersive) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int statusHeight = getStatusBarHeight();
        if (titleBar != null && !APPLIED.containsKey(titleBar)) {
            APPLIED.put(titleBar, Boolean.TRUE);
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusHeight;
                titleBar.setLayoutParams(lp);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (titleBarMarginTop != null && !APPLIED.containsKey(titleBarMarginTop)
                && titleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            APPLIED.put(titleBarMarginTop, Boolean.TRUE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBarMarginTop.getLayoutParams();
            lp.topMargin += statusHeight;
            titleBarMarginTop.setLayoutParams(lp);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (immersive) {
                watchKeyboard();
            }
        }
    }

    /** With a full-screen layout adjustResize does nothing, so the content is padded by the keyboard's height. */
    private void watchKeyboard() {
        if (keyboardListener != null) {
            return;
        }
        final View decor = window.getDecorView();
        final View content = decor.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int hidden = decor.getRootView().getHeight() - visible.bottom;
                int keyboard = hidden > decor.getRootView().getHeight() / 5 ? hidden : 0;
                if (content.getPaddingBottom() != keyboard) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), keyboard);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void destroy() {
        if (keyboardListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
