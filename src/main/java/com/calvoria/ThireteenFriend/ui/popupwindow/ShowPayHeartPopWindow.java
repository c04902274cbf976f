/*
 * Bottom-docked confirmation popup that shows a coin amount and passes the confirm tap to the
 * caller. showPopupWindow toggles the popup and dims the host activity's window to half alpha.
 * Every dismissal, whether from cancel, an outside touch or the caller, runs the dismiss listener,
 * which puts the alpha back to 1. The same Activity is used for both steps.
 */
package com.calvoria.ThireteenFriend.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;

/**
 * Asks to pay a date's price in 心动币. The confirm button goes to the caller's listener, which
 * dismisses the popup and pays; cancel only dismisses it.
 */
public class ShowPayHeartPopWindow extends PopupWindow {

    private Activity context;
    private View mView;

    public ShowPayHeartPopWindow(Activity context, String coin, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        mView = inflater.inflate(R.layout.pop_pay_heart, null);
        TextView tvCoin = mView.findViewById(R.id.tv_heart_coin);
        TextView tvSure = mView.findViewById(R.id.tv_pay_sure);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        // The amount is shown as given with the unit appended; for example, "10" becomes "10 心动币".
        tvCoin.setText(coin + " 心动币");
        // The popup does not dismiss itself on confirm; that is left to itemsOnClick.
        tvSure.setOnClickListener(itemsOnClick);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Because the popup is focusable and outside-touchable, a tap outside it or the back key
        // closes it, and that goes through the dismiss listener.
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ShowPayHeartPopWindow.this.context, 1f);
            }
        });
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window by reading the attributes, modifying them
        // and writing them back; the change takes effect only through setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Toggles visibility; shown docked to the bottom of the screen.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(context, 0.5f);
        } else {
            this.dismiss();
        }
    }
}
