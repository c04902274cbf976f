/*
 * Shows a static screen from a layout, tints the status bar white with dark icons and offsets the
 * toolbar below it, and closes itself when its image button is tapped.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

public class FabuSuccessActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.fabu_date_back)
    ImageView fabuDateBack;

    @Override
    public void setRes() {
        res = R.layout.activity_fabu_success;
    }

    @Override
    public void initView() {
        // Binding must come first, because the toolbar and image fields used below are null until
        // it runs.
        ButterKnife.bind(this);
        // When mImmersionBar is null the status bar styling is skipped and the screen still works.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)     //状态栏颜色
                    .statusBarDarkFont(true)   //状态栏字体是深色
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        fabuDateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
