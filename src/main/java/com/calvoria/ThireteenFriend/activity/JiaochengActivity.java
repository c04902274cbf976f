/*
 * Lists four beginner tutorials, each with an unread dot backed by a string preference from
 * "new_one" to "new_four". On start, a value of "0", which is also the default for a key never
 * written, shows the dot; any other value hides it. Tapping an entry hides its dot, stores "1"
 * under its key and opens CommonWebActivity on the matching course id from 1 to 4. The dots
 * therefore stay hidden on later visits.
 */
package com.calvoria.ThireteenFriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

public class JiaochengActivity extends BaseAppActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.setting_one)
    RelativeLayout settingOne;
    @BindView(R.id.unread_one)
    ImageView unreadOne;
    @BindView(R.id.setting_two)
    RelativeLayout settingTwo;
    @BindView(R.id.unread_two)
    ImageView unreadTwo;
    @BindView(R.id.setting_three)
    RelativeLayout settingThree;
    @BindView(R.id.unread_three)
    ImageView unreadThree;
    @BindView(R.id.setting_four)
    RelativeLayout settingFour;
    @BindView(R.id.unread_four)
    ImageView unreadFour;

    @Override
    public void setRes() {
        res = R.layout.activity_new_jiaocheng;

    }

    @Override
    public void initView() {
        // Binding has to happen before the visibility checks below, which read the bound
        // ImageViews.
        ButterKnife.bind(this);
        // On a first launch no key exists, so all four lookups return "0" and all four dots show.
        if(PreferencesUtils.getString(this,"new_one","0").equals("0")){
            unreadOne.setVisibility(View.VISIBLE);
        }else{
            unreadOne.setVisibility(View.GONE);
        }
        if(PreferencesUtils.getString(this,"new_two","0").equals("0")){
            unreadTwo.setVisibility(View.VISIBLE);
        }else{
            unreadTwo.setVisibility(View.GONE);
        }
        if(PreferencesUtils.getString(this,"new_three","0").equals("0")){
            unreadThree.setVisibility(View.VISIBLE);
        }else{
            unreadThree.setVisibility(View.GONE);
        }
        if(PreferencesUtils.getString(this,"new_four","0").equals("0")){
            unreadFour.setVisibility(View.VISIBLE);
        }else{
            unreadFour.setVisibility(View.GONE);
        }

        settingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is hidden and "1" is saved before the web page opens, so the entry reads
                // as seen on return and after the activity is recreated.
                unreadOne.setVisibility(View.GONE);
                PreferencesUtils.putString(JiaochengActivity.this,"new_one","1");
                // The course id in the URL matches the entry's position: the first row opens id=1,
                // and the fourth row opens id=4.
                startActivity(new Intent(JiaochengActivity.this, CommonWebActivity.class).putExtra("url","appweb.heartsite.example/app-web/beginner-course?id=1"));
            }
        });
        settingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadTwo.setVisibility(View.GONE);
                PreferencesUtils.putString(JiaochengActivity.this,"new_two","1");
                startActivity(new Intent(JiaochengActivity.this, CommonWebActivity.class).putExtra("url","appweb.heartsite.example/app-web/beginner-course?id=2"));
            }
        });
        settingThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadThree.setVisibility(View.GONE);
                PreferencesUtils.putString(JiaochengActivity.this,"new_three","1");
                startActivity(new Intent(JiaochengActivity.this, CommonWebActivity.class).putExtra("url","appweb.heartsite.example/app-web/beginner-course?id=3"));
            }
        });
        settingFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unreadFour.setVisibility(View.GONE);
                PreferencesUtils.putString(JiaochengActivity.this,"new_four","1");
                startActivity(new Intent(JiaochengActivity.this, CommonWebActivity.class).putExtra("url","appweb.heartsite.example/app-web/beginner-course?id=4"));
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this screen; the stored seen flags are already written and
                // remain.
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
