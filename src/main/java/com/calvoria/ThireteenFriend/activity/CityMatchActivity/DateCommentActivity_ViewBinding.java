/*
 * Connects each bound field of DateCommentActivity to its view and clears them again. The
 * constructor looks up every id in a source view and assigns the field, failing if a view is
 * missing or has the wrong type. unbind sets every field back to null and can run only once.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class DateCommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null to mark the binding as cleared.
   */
  private DateCommentActivity target;

  @UiThread
  public DateCommentActivity_ViewBinding(DateCommentActivity target) {
    // Without a source view, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateCommentActivity_ViewBinding(DateCommentActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in the message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.commentFeelgoodBtn = Utils.findRequiredViewAsType(source, R.id.comment_feelgood_btn, "field 'commentFeelgoodBtn'", ImageView.class);
    target.commentFeelgood = Utils.findRequiredViewAsType(source, R.id.comment_feelgood, "field 'commentFeelgood'", LinearLayout.class);
    target.commentFeelbadBtn = Utils.findRequiredViewAsType(source, R.id.comment_feelbad_btn, "field 'commentFeelbadBtn'", ImageView.class);
    target.commentFeelbad = Utils.findRequiredViewAsType(source, R.id.comment_feelbad, "field 'commentFeelbad'", LinearLayout.class);
    target.starTwo = Utils.findRequiredViewAsType(source, R.id.star_two, "field 'starTwo'", RelativeLayout.class);
    target.starThree = Utils.findRequiredViewAsType(source, R.id.star_three, "field 'starThree'", RelativeLayout.class);
    target.starFour = Utils.findRequiredViewAsType(source, R.id.star_four, "field 'starFour'", RelativeLayout.class);
    target.starFive = Utils.findRequiredViewAsType(source, R.id.star_five, "field 'starFive'", RelativeLayout.class);
    target.ivStarOne = Utils.findRequiredViewAsType(source, R.id.iv_star_one, "field 'ivStarOne'", ImageView.class);
    target.ivStarTwo = Utils.findRequiredViewAsType(source, R.id.iv_star_two, "field 'ivStarTwo'", ImageView.class);
    target.ivStarThree = Utils.findRequiredViewAsType(source, R.id.iv_star_three, "field 'ivStarThree'", ImageView.class);
    target.ivStarFour = Utils.findRequiredViewAsType(source, R.id.iv_star_four, "field 'ivStarFour'", ImageView.class);
    target.ivStarFive = Utils.findRequiredViewAsType(source, R.id.iv_star_five, "field 'ivStarFive'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.comment_photo, "field 'profilePhoto'", RecyclerView.class);
    target.aviDateComment = Utils.findRequiredViewAsType(source, R.id.avi_date_comment, "field 'aviDateComment'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateCommentActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulling every view field drops the activity's view references; reading these fields after
    // this point gives null.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.submitComment = null;
    target.toolbarCitymatch = null;
    target.commentFeelgoodBtn = null;
    target.commentFeelgood = null;
    target.commentFeelbadBtn = null;
    target.commentFeelbad = null;
    target.starTwo = null;
    target.starThree = null;
    target.starFour = null;
    target.starFive = null;
    target.ivStarOne = null;
    target.ivStarTwo = null;
    target.ivStarThree = null;
    target.ivStarFour = null;
    target.ivStarFive = null;
    target.commentContent = null;
    target.profilePhoto = null;
    target.aviDateComment = null;
  }
}
