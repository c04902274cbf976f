/*
 * Binds the activity's annotated view fields. Each field is looked up by id in a root view, which
 * is the window's decor view unless one is passed in, checked for its type and assigned. unbind
 * nulls the same fields and refuses a second call.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class DateCommentAddActivity_ViewBinding implements Unbinder {
  private DateCommentAddActivity target;

  @UiThread
  public DateCommentAddActivity_ViewBinding(DateCommentAddActivity target) {
    // The single-argument form searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateCommentAddActivity_ViewBinding(DateCommentAddActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the quoted text if the id is missing
    // from the layout or has a different view type.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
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
    DateCommentAddActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call hit the check above.
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.submitComment = null;
    target.toolbarCitymatch = null;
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
