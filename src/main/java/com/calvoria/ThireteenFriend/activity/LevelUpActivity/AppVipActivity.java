/*
 * Shows the user's app-privilege status from saved preferences and wires three actions: open a
 * support chat, open AppChongActivity, or close the screen. The base activity takes the layout
 * from setRes, then initView binds and configures the views; initData does no work.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class AppVipActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tv_openconsult)
    TextView tvOpenconsult;
    @BindView(R.id.ll_vip_sign)
    LinearLayout llVipSign;
    @BindView(R.id.iv_openappvip)
    ImageView ivOpenappvip;
    @BindView(R.id.tv_curr_vip)
    TextView tvCurrVip;

    @Override
    public void setRes() {
        // Hands the layout id to the base class through the inherited res field.
        res= R.layout.activity_appvip;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields through the matching binding class; it must run before any
        // view field is used, or those fields are still null.
        ButterKnife.bind(this);
        // The status-bar helper comes from the base class; when it is null, status-bar styling is
        // skipped.
        if (mImmersionBar != null)
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(toolbarCitymatch).init();
        toolbarTitle.setText("app特权");

        // setFlags replaces all paint flags with underline alone, which also clears anti-aliasing,
        // so the next line turns it back on.
        tvOpenconsult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvOpenconsult.getPaint().setAntiAlias(true);//抗锯齿

        // Only the exact string "1" counts as active; a missing key yields the "" default and so
        // counts as inactive.
        boolean isAppVip=PreferencesUtils.getString(AppVipActivity.this,"user_app_vip","").equals("1");
        if(isAppVip){
            // Shows the stored expiry up to its first space, e.g. "abc def" gives "abc"; the value
            // must contain a space, since indexOf returns -1 otherwise and substring(0, -1)
            // throws.
            tvCurrVip.setText("您已开通APP特权,有效期至"+PreferencesUtils.getString(AppVipActivity.this,"user_app_vip_expire","")
                    .substring(0,PreferencesUtils.getString(AppVipActivity.this,"user_app_vip_expire","").indexOf(" ")));
            ivOpenappvip.setImageResource(R.mipmap.appxufei);
        }else {
            // INVISIBLE rather than GONE, so the hidden block keeps its layout space.
            llVipSign.setVisibility(View.INVISIBLE);
        }

        tvOpenconsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user_sex of "1" opens a private chat with one fixed id; any other value,
                // including the "0" default, opens the other.
                if(PreferencesUtils.getString(AppVipActivity.this,"user_sex","0").equals("1")){
                    RongIM.getInstance().startConversation(AppVipActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");
                }else{
                    RongIM.getInstance().startConversation(AppVipActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");
                }
            }
        });

        ivOpenappvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppVipActivity.this,AppChongActivity.class));
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
