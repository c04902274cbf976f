/*
 * Shows a centered popup for editing a WeChat ID, which is written back into a caller-supplied
 * TextView. The type string decides the setup; only "wechat" sets the title, hint and prefill and
 * checks input on send. Building the popup dims the host activity, and any dismissal restores it
 * through the dismiss listener. showPopupWindow toggles between showing the popup with a keyboard
 * request and dismissing it.
 */
package com.calvoria.ThireteenFriend.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;

/**
 * 自定义Popupwindow
 */

public class ShowEdtSWPopWindow extends PopupWindow {

    private Activity context;
    private EditText editText;
    private TextView tvSend, tvCancel, tvTitle, myTv;
    private View mView;
    /**
     * Must be non-null, since equals is called on it; only "wechat" is handled.
     */
    private String type;

    public ShowEdtSWPopWindow(Activity context, String type, TextView myTv) {
        super(context);
        this.context = context;
        this.type = type;
        // Label that supplies the prefill and that a valid send overwrites.
        this.myTv = myTv;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_show_pinglun, null);
        tvSend = mView.findViewById(R.id.tv_send);
        tvCancel = mView.findViewById(R.id.tv_cancel);
        tvTitle = mView.findViewById(R.id.tv_title);
        editText = mView.findViewById(R.id.edt_comment);
        //编辑微信号
        if (type.equals("wechat")) {
            tvTitle.setText("输入微信号");
            // An empty label or the placeholder text starts an empty field; any other label text
            // is copied in to be edited.
            if (myTv.getText().toString().equals("") || myTv.getText().toString().equals("未填")) {
                editText.setText("");
            } else {
                editText.setText(myTv.getText().toString());
            }
            Editable etext = editText.getText();
            // Puts the caret after the prefilled text, e.g. at position 8 for an 8-character ID.
            editText.setSelection(etext.length());
            editText.setHint("请输入微信号");
        }

        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                if (!CommonUtils.isSoftShowing(context)) {
                    CommonUtils.showSoftInput(context);
                }
                // Restores the opacity lowered during construction.
                backgroundAlpha(context, 1f);
            }
        });
        //刷新状态
        this.update();

        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dim is applied when the popup is built, not when it is shown.
        backgroundAlpha(context, 0.5f);
        tvSend.setOnClickListener(new View.OnClickListener() {  //发送
            public void onClick(View v) {
                if (isShowing()) {
                    String cancel = editText.getText().toString().trim();
                    // For any other type, send only dismisses and leaves myTv untouched.
                    if (type.equals("wechat")) {
                        // Only emptiness is checked; there is no length limit here.
                        if (cancel.trim().equals("")) {
                            CommonUtils.ToastMessage(context, "微信号不能为空");
                            return;
                        }
                        // Sets the color from R.color.gray_has and writes the trimmed value, so
                        // the next popup for this label prefills it.
                        myTv.setTextColor(context.getResources().getColor(R.color.gray_has));
                        myTv.setText(cancel);

                    }


                    // Dismissing runs the listener that restores opacity.
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets alpha on the activity window's attributes, adds FLAG_DIM_BEHIND, and applies the
        // change with setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 居中显示popupwindow
            showAtLocation(parent, Gravity.CENTER, 0, -150);
            CommonUtils.showSoftInput(context);
        } else {
            // Calling again while showing closes it.
            this.dismiss();
        }

    }
}
