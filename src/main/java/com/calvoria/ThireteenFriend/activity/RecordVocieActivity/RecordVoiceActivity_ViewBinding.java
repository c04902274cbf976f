/*
 * Fills RecordVoiceActivity's twelve view fields from a view tree by id and clears them in unbind.
 * Besides the toolbar views, these include a Chronometer, several tip and action TextViews, two
 * ImageViews, a RippleView and a loading indicator. Every lookup requires the view to be present
 * and of the stated class, and the quoted field name is used in the failure message. The
 * constructor taking only the activity searches its window's decor view. unbind works once,
 * because it nulls target and a second call throws IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.RecordVocieActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.layout.RippleView;

public class RecordVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private RecordVoiceActivity target;

  @UiThread
  public RecordVoiceActivity_ViewBinding(RecordVoiceActivity target) {
    // Requires the activity's content view to be set already, since lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVoiceActivity_ViewBinding(RecordVoiceActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class throws at this point, naming the field, rather
    // than failing later on first use.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.rcVoiceTime = Utils.findRequiredViewAsType(source, R.id.rc_voice_time, "field 'rcVoiceTime'", Chronometer.class);
    target.rcCountdownTip = Utils.findRequiredViewAsType(source, R.id.rc_countdown_tip, "field 'rcCountdownTip'", TextView.class);
    target.rcRecordTip = Utils.findRequiredViewAsType(source, R.id.rc_record_tip, "field 'rcRecordTip'", TextView.class);
    target.rcRecordTipadd = Utils.findRequiredViewAsType(source, R.id.rc_record_tipadd, "field 'rcRecordTipadd'", TextView.class);
    // The RippleView field is looked up and type-checked exactly like the platform views above.
    target.rcRippleBg = Utils.findRequiredViewAsType(source, R.id.rc_ripple_bg, "field 'rcRippleBg'", RippleView.class);
    target.rcRecordStart = Utils.findRequiredViewAsType(source, R.id.rc_record_start, "field 'rcRecordStart'", ImageView.class);
    target.rcRecordSubmit = Utils.findRequiredViewAsType(source, R.id.rc_record_submit, "field 'rcRecordSubmit'", ImageView.class);
    target.rcRecordRepeat = Utils.findRequiredViewAsType(source, R.id.rc_record_repeat, "field 'rcRecordRepeat'", TextView.class);
    target.aviRecordVoice = Utils.findRequiredViewAsType(source, R.id.avi_record_voice, "field 'aviRecordVoice'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVoiceActivity target = this.target;
    // Makes a second unbind fail loudly instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above so that the activity no longer holds its views.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.rcVoiceTime = null;
    target.rcCountdownTip = null;
    target.rcRecordTip = null;
    target.rcRecordTipadd = null;
    target.rcRippleBg = null;
    target.rcRecordStart = null;
    target.rcRecordSubmit = null;
    target.rcRecordRepeat = null;
    target.aviRecordVoice = null;
  }
}
