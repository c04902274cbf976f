/*
 * Builds a bottom sheet dialog for changing an avatar, with a scrollable list of text items and a
 * cancel button. Callers construct it with the cancel text and call builder() to create the
 * Dialog. They may then chain setCancelable, setCanceledOnTouchOutside and addSheetItem, and
 * finally call show(), which turns the queued items into TextViews just before displaying. Each
 * tap on an item passes the item's 1-based position to its listener and then dismisses the dialog.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换头像的弹出窗
 */
public class SelectAvatarSheetDialog {

    private Context context;
    protected Dialog dialog;
    /**
     * Selects the background drawables in setSheetItems; when it is true, no item gets the top
     * drawable.
     */
    protected boolean showTitle = false;
    private List<SheetItem> sheetItemList;
    private Display display;
    protected LinearLayout line;
    protected ScrollView scrollView;
    private String cancelTitle;

    public SelectAvatarSheetDialog(Context context,String cancelString) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The size of the default display is read later for the sheet's minimum width and for the
        // half-screen height cap.
        display = windowManager.getDefaultDisplay();
        cancelTitle=cancelString;
    }
    public SelectAvatarSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.sheetdialog_selectavatar, null);

        // Setting the minimum width to the screen width makes the sheet span the full width of the
        // bottom edge.
        view.setMinimumWidth(display.getWidth());
        ImageView avatarone=(ImageView)view.findViewById(R.id.avatardemo_one);
        ImageView avatartwo=(ImageView)view.findViewById(R.id.avatardemo_two);
        ImageView avatarthree=(ImageView)view.findViewById(R.id.avatardemo_three);
        ImageView avatarfour=(ImageView)view.findViewById(R.id.avatardemo_four);
        ImageView avatarfive=(ImageView)view.findViewById(R.id.avatardemo_five);
        TextView canclet=(TextView)view.findViewById(R.id.s_sheetdialog_cancle);
        line=(LinearLayout)view.findViewById(R.id.s_sheetdialog_line);
        scrollView=(ScrollView)view.findViewById(R.id.s_sheetdialog_scrollview);
        canclet.setText(cancelTitle);
        canclet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is created only here, so builder() has to run before setCancelable,
        // setCanceledOnTouchOutside or show, which all dereference it.
        dialog = new Dialog(context, R.style.S_SheetDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets combined with bottom gravity pin the window to the bottom edge of the
        // screen.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }
    public SelectAvatarSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    public SelectAvatarSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SelectAvatarSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                    OnSheetItemClickListener listener) {
        // The list is created on first use, so a dialog with no added items keeps it null and
        // setSheetItems returns early.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    // 设置条目布局
    private void setSheetItems() {
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();

        // 调整高度
        if (size >= 8) {
            LayoutParams params = (LayoutParams) line
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;
            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (size == 1) {
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.s_sheetdialog_bottom);
                } else {
                    textView.setBackgroundResource(R.drawable.s_sheetdialog_single);
                }
            } else {
                if (showTitle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.s_sheetdialog_middle);
                    } else {
                        textView.setBackgroundResource(R.drawable.s_sheetdialog_bottom);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.s_sheetdialog_top);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.s_sheetdialog_middle);
                    } else {
                        textView.setBackgroundResource(R.drawable.s_sheetdialog_bottom);
                    }

                }
            }

            // 字体颜色
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // This converts 50 dp to pixels with rounding; at density 2.0 it gives (int) 100.5,
            // which is 100 px.
            int height = (int) (50 * scale + 0.5f);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);
            // 点击事件
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener gets the index captured for this item, and only after it
                    // returns does the dialog close.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });

            line.addView(textView);
        }

    }

    public void show() {
        // Item views are built from the list at show time rather than in builder, so addSheetItem
        // can also be called after builder.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds a hex string that Color.parseColor turns into the text color.
         */
        Green("#ACC43D"), Blue("#037BFF"),Black("#000000"),Red("#FF6A6A");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared, so calling setName changes the color for every later item
         * that uses this constant.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
