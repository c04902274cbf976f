/*
 * Shows a date-success screen with a heart count taken from the launching intent and a button that
 * closes it.
 */
package com.calvoria.ThireteenFriend.activity.DateActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

/*
 * 约会成功界面
 * */
public class DateSuccessActivity extends BaseAppActivity {
    @BindView(R.id.iv_go_view)
    ImageView ivGoView;
    @BindView(R.id.tv_heart_num)
    TextView tvHeartNum;

    @Override
    public void setRes() {
        res = R.layout.activity_date_success;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The count must arrive as a String extra named "heartNum"; if it is absent or stored as
        // another type, getStringExtra returns null.
        tvHeartNum.setText(getIntent().getStringExtra("heartNum"));

        // Closing only finishes this activity, returning to whatever screen launched it.
        ivGoView.setOnClickListener(new View.OnClickListener() {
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
