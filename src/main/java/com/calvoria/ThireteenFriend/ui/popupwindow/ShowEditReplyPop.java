/*
 * Shows a centered popup where the user types a short reply, and hands the text to the rest of the
 * app through an event. The constructor inflates item_show_reply, wires the send and cancel
 * buttons, and dims the host activity at once. showPopupWindow toggles the popup: it shows it and
 * calls CommonUtils.showSoftInput, or dismisses it if it is already showing. Send checks the
 * trimmed text, posts a NewReplyEvent on the default EventBus, then dismisses. Every dismissal
 * runs the dismiss listener, which puts the activity back to full opacity.
 */
package com.calvoria.ThireteenFriend.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.Log;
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
import com.calvoria.ThireteenFriend.event.NewReplyEvent;

import org.greenrobot.eventbus.EventBus;

public class ShowEditReplyPop extends PopupWindow {

    /**
     * Host activity, used for inflation, toasts, keyboard calls and the window whose alpha is
     * changed.
     */
    private Activity context;
    private EditText editText;
    private TextView tvSend, tvCancel, tvTitle, myTv;
    private View mView;

    public ShowEditReplyPop(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_show_reply, null);
        tvSend = mView.findViewById(R.id.tv_send);
        tvCancel = mView.findViewById(R.id.tv_cancel);
        tvTitle = mView.findViewById(R.id.tv_title);
        editText = mView.findViewById(R.id.edt_comment);
        tvTitle.setText("打招呼");
        editText.setText("");
        Editable etext = editText.getText();
        // The field was just emptied, so this places the caret at position 0.
        editText.setSelection(etext.length());
        editText.setHint("请输入回复内容");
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
        // The popup is focusable and outside-touchable, so a tap outside, back, send or cancel all
        // end here.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                // CommonUtils.showSoftInput is called only when CommonUtils.isSoftShowing reports
                // false.
                if (!CommonUtils.isSoftShowing(context)) {
                    CommonUtils.showSoftInput(context);
                }
                // Undoes the 0.5 dim set during construction; without it the activity stays half
                // transparent after closing.
                backgroundAlpha(context, 1f);
            }
        });
        //刷新状态
        this.update();

        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dim happens when the popup is built, before showPopupWindow is called.
        backgroundAlpha(context, 0.5f);
        tvSend.setOnClickListener(new View.OnClickListener() {  //发送
            public void onClick(View v) {
                if (isShowing()) {
                    Log.e("33","确定发送");
                    String cancel = editText.getText().toString().trim();
                    // Whitespace-only input trims to empty, so a toast is shown and the popup
                    // stays open.
                    if (cancel.trim().equals("")) {
                        CommonUtils.ToastMessage(context, "回复内容不能为空");
                        return;
                    }
                    // Counts UTF-16 chars of the trimmed text: 16 characters are rejected, 15
                    // pass, and surrounding spaces don't count.
                    if (cancel.trim().length()>15){
                        CommonUtils.ToastMessage(context, "回复内容不能大于15个字符");
                        return;
                    }
                    NewReplyEvent event= new NewReplyEvent();
                    // The event gets the untrimmed text, so spaces that the checks ignored are
                    // still posted.
                    event.setContent(editText.getText().toString());
                    EventBus.getDefault().post(event);
                    Log.e("33","提交事件");

                    // Dismissing after the post runs the listener that restores opacity.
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
        // Reads the activity window's attributes, sets alpha (0.5f dims, 1f restores), adds
        // FLAG_DIM_BEHIND and writes them back with setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * With Gravity.CENTER, the y offset of -150 pixels places the popup above the parent's center.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 居中显示popupwindow
            showAtLocation(parent, Gravity.CENTER, 0, -150);
            CommonUtils.showSoftInput(context);

        } else {
            // A second call while showing closes the popup and runs the dismiss listener.
            this.dismiss();
        }

    }
}
