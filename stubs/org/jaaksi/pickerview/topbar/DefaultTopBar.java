// Replacement for the PickerView library (org.jaaksi.pickerview), written from the app's callers.
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The picker dialog's top row: cancel, title, confirm. */
public class DefaultTopBar extends LinearLayout {
    private final TextView btnCancel;
    private final TextView titleView;
    private final TextView btnConfirm;

    /**
     * Builds the row in code with fixed colours and labels, where the library's top bar inflates
     * its own layout resource.
     */
    public DefaultTopBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        btnCancel = text(context, "取消", pad);
        titleView = text(context, "", pad);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setGravity(Gravity.CENTER);
        btnConfirm = text(context, "确定", pad);
        addView(btnCancel);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(btnConfirm);
    }

    private static TextView text(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBtnConfirm() {
        return btnConfirm;
    }
}
