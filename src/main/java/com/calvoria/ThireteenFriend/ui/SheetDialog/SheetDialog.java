/*
 * Builds the sheet from its own layout and stores the views in fields the parent declares (line,
 * scrollView, dialog, showTitle), so the parent's methods act on this layout. The window is docked
 * to the bottom with no offset. setTitle touches titleView, which exists only after builder.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;

/**
 * The bottom action sheet of SelectAvatarSheetDialog without the sample avatars, with an optional
 * title above the items. Items, colours and listeners are the parent's.
 */
public class SheetDialog extends SelectAvatarSheetDialog {

    /**
     * Kept because builder inflates the layout and creates the dialog after construction.
     */
    private Context context;
    /**
     * Held until builder puts it on the cancel row.
     */
    private String cancelTitle;
    private TextView titleView;

    public SheetDialog(Context context, String cancelString) {
        super(context, cancelString);
        this.context = context;
        cancelTitle = cancelString;
    }

    /**
     * Must run before setTitle, show and the other calls that use the dialog.
     */
    @Override
    public SheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.sheetdialog_sheet, null);
        // Spans the screen width and docks to the bottom edge, like the parent's sheet.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        titleView = (TextView) view.findViewById(R.id.s_sheetdialog_title);
        // line and scrollView are not declared here; they are the parent's fields, set from this
        // layout in place of whatever the parent's own builder would set.
        line = (LinearLayout) view.findViewById(R.id.s_sheetdialog_line);
        scrollView = (ScrollView) view.findViewById(R.id.s_sheetdialog_scrollview);
        TextView canclet = (TextView) view.findViewById(R.id.s_sheetdialog_cancle);
        canclet.setText(cancelTitle);
        canclet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is read when the click happens, by which time builder has assigned it.
                dialog.dismiss();
            }
        });
        // The dialog is created after the content view is ready; the S_SheetDialog style supplies
        // the window's look.
        dialog = new Dialog(context, R.style.S_SheetDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // BOTTOM gravity with x and y set to zero puts the window flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /** Shows the title row; the items below it then take the middle and bottom backgrounds. */
    public SheetDialog setTitle(String title) {
        showTitle = true;
        // titleView is null until builder runs, so calling this earlier throws a
        // NullPointerException.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }
}
