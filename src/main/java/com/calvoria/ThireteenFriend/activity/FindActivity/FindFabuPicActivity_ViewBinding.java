/*
 * Connects each view field of FindFabuPicActivity to the view with the matching id in its layout,
 * and releases them again. By the view types, the screen combines a text editor, a RecyclerView,
 * voice recording and playback controls with a Chronometer, tag and topic labels, location
 * controls, a loading indicator and a TagLayout for mentions. The two-argument constructor
 * resolves every id under source and fails on the first missing or mistyped view, so binding is
 * all or nothing. unbind runs once, drops target, then nulls each field that the constructor set.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class FindFabuPicActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. A null value means unbind has already run.
   */
  private FindFabuPicActivity target;

  @UiThread
  public FindFabuPicActivity_ViewBinding(FindFabuPicActivity target) {
    // Uses the window decor view as the lookup root, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFabuPicActivity_ViewBinding(FindFabuPicActivity target, View source) {
    // The target is stored before any lookup so that unbind can reach the fields. If a lookup
    // throws partway through, the fields assigned before it keep their views.
    this.target = target;

    // Each lookup casts to the declared class. A layout change that swaps a view type, for example
    // turning this container into a LinearLayout, makes binding throw here, with the quoted field
    // name in the message.
    target.llAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_all_container, "field 'llAllContainer'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlFabu = Utils.findRequiredViewAsType(source, R.id.rl_fabu, "field 'rlFabu'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    target.edtFabu = Utils.findRequiredViewAsType(source, R.id.edt_fabu, "field 'edtFabu'", EditText.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager must be set by
    // the activity.
    target.rvFabuPic = Utils.findRequiredViewAsType(source, R.id.rv_fabu_pic, "field 'rvFabuPic'", RecyclerView.class);
    target.diaplayVoiceContainer = Utils.findRequiredViewAsType(source, R.id.diaplay_voice_container, "field 'diaplayVoiceContainer'", RelativeLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.userVocieTime = Utils.findRequiredViewAsType(source, R.id.user_vocie_time, "field 'userVocieTime'", TextView.class);
    // Several clickable areas are bound as RelativeLayout containers rather than as the icons
    // inside them, so click listeners attach to the whole area.
    target.deleteDiaplayVoice = Utils.findRequiredViewAsType(source, R.id.delete_diaplay_voice, "field 'deleteDiaplayVoice'", RelativeLayout.class);
    target.llAllSeltagcon = Utils.findRequiredViewAsType(source, R.id.ll_all_seltagcon, "field 'llAllSeltagcon'", LinearLayout.class);
    target.hotTopicContainer = Utils.findRequiredViewAsType(source, R.id.hot_topic_container, "field 'hotTopicContainer'", LinearLayout.class);
    target.selectMoretopic = Utils.findRequiredViewAsType(source, R.id.select_moretopic, "field 'selectMoretopic'", TextView.class);
    target.topicTit = Utils.findRequiredViewAsType(source, R.id.topic_tit, "field 'topicTit'", TextView.class);
    target.selectedTag = Utils.findRequiredViewAsType(source, R.id.selected_tag, "field 'selectedTag'", TextView.class);
    target.selectedTagAdd = Utils.findRequiredViewAsType(source, R.id.selected_tagadd, "field 'selectedTagAdd'", TextView.class);
    target.locIcon = Utils.findRequiredViewAsType(source, R.id.loc_icon, "field 'locIcon'", ImageView.class);
    target.locTit = Utils.findRequiredViewAsType(source, R.id.loc_tit, "field 'locTit'", TextView.class);
    target.dellocIcon = Utils.findRequiredViewAsType(source, R.id.delloc_icon, "field 'dellocIcon'", RelativeLayout.class);
    target.llSelectLoc = Utils.findRequiredViewAsType(source, R.id.ll_select_loc, "field 'llSelectLoc'", LinearLayout.class);
    target.selectThumb = Utils.findRequiredViewAsType(source, R.id.select_thumb, "field 'selectThumb'", RelativeLayout.class);
    target.selectVoice = Utils.findRequiredViewAsType(source, R.id.select_voice, "field 'selectVoice'", RelativeLayout.class);
    target.selpicIcon = Utils.findRequiredViewAsType(source, R.id.selpic_icon, "field 'selpicIcon'", ImageView.class);
    target.selvoiceIcon = Utils.findRequiredViewAsType(source, R.id.selvoice_icon, "field 'selvoiceIcon'", ImageView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.selectTypeContainer = Utils.findRequiredViewAsType(source, R.id.select_type_container, "field 'selectTypeContainer'", LinearLayout.class);
    target.recordVoiceContainer = Utils.findRequiredViewAsType(source, R.id.record_voice_container, "field 'recordVoiceContainer'", LinearLayout.class);
    target.aviFindFabutxt = Utils.findRequiredViewAsType(source, R.id.avi_find_fabutxt, "field 'aviFindFabutxt'", AVLoadingIndicatorView.class);
    target.motionedUser = Utils.findRequiredViewAsType(source, R.id.motioned_user, "field 'motionedUser'", TagLayout.class);
    // The recording timer is bound as a Chronometer, so the activity can start and stop it
    // directly.
    target.rcVoiceTime = Utils.findRequiredViewAsType(source, R.id.rc_voice_time, "field 'rcVoiceTime'", Chronometer.class);
    target.rcCountdownTip = Utils.findRequiredViewAsType(source, R.id.rc_countdown_tip, "field 'rcCountdownTip'", TextView.class);
    target.rcRecordTip = Utils.findRequiredViewAsType(source, R.id.rc_record_tip, "field 'rcRecordTip'", TextView.class);
    target.rcRecordStart = Utils.findRequiredViewAsType(source, R.id.rc_record_start, "field 'rcRecordStart'", ImageView.class);
    target.rcRecordTipadd = Utils.findRequiredViewAsType(source, R.id.rc_record_tipadd, "field 'rcRecordTipadd'", TextView.class);
    target.deleteVoice = Utils.findRequiredViewAsType(source, R.id.delete_voice, "field 'deleteVoice'", RelativeLayout.class);
    target.submitVoice = Utils.findRequiredViewAsType(source, R.id.submit_voice, "field 'submitVoice'", RelativeLayout.class);
    // This field is bound as a plain View with no type cast, so any view type with this id
    // satisfies it; it still throws if the id is missing.
    target.placeHolderView = Utils.findRequiredView(source, R.id.place_holder_view, "field 'placeHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFabuPicActivity target = this.target;
    // Calling unbind a second time throws, which exposes double release instead of hiding it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the bindings count as released even while the
    // nulling below runs.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order. A field added to
    // one list must be added to the other, or it keeps its view after unbind.
    target.llAllContainer = null;
    target.rlBack = null;
    target.rlFabu = null;
    target.topTitle = null;
    target.edtFabu = null;
    target.rvFabuPic = null;
    target.diaplayVoiceContainer = null;
    target.ivVoice = null;
    target.userVocieTime = null;
    target.deleteDiaplayVoice = null;
    target.llAllSeltagcon = null;
    target.hotTopicContainer = null;
    target.selectMoretopic = null;
    target.topicTit = null;
    target.selectedTag = null;
    target.selectedTagAdd = null;
    target.locIcon = null;
    target.locTit = null;
    target.dellocIcon = null;
    target.llSelectLoc = null;
    target.selectThumb = null;
    target.selectVoice = null;
    target.selpicIcon = null;
    target.selvoiceIcon = null;
    target.bottomContainer = null;
    target.selectTypeContainer = null;
    target.recordVoiceContainer = null;
    target.aviFindFabutxt = null;
    target.motionedUser = null;
    target.rcVoiceTime = null;
    target.rcCountdownTip = null;
    target.rcRecordTip = null;
    target.rcRecordStart = null;
    target.rcRecordTipadd = null;
    target.deleteVoice = null;
    target.submitVoice = null;
    target.placeHolderView = null;
  }
}
