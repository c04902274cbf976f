package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  private View view2131296300;

  private View view2131296301;

  private View view2131296302;

  private View view2131296303;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zone, "field 'tvZone' and method 'onViewClicked'");
    target.tvZone = Utils.castView(view, R.id.tv_zone, "field 'tvZone'", TextView.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRegInfo = Utils.findRequiredView(source, R.id.ll_reg_info, "field 'llRegInfo'");
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.edtBirthday = Utils.findRequiredViewAsType(source, R.id.edt_birthday, "field 'edtBirthday'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reg, "field 'ivReg' and method 'onViewClicked'");
    target.ivReg = Utils.castView(view, R.id.iv_reg, "field 'ivReg'", ImageView.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aviReg = Utils.findRequiredViewAsType(source, R.id.avi_reg, "field 'aviReg'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.tvZone = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.tvSendCode = null;
    target.llRegInfo = null;
    target.edtNickname = null;
    target.rbMale = null;
    target.edtBirthday = null;
    target.edtPwd = null;
    target.ivReg = null;
    target.aviReg = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
