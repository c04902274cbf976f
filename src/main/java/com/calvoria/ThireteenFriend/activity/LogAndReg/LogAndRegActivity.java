/*
 * Entry screen that offers registration or login and asks for the install-packages permission on
 * start. The two image buttons open RegActivity with regType "0" or open LoginActivity. Each
 * permission answer is only logged, and the flow does not change with it.
 */
package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

import io.reactivex.functions.Consumer;

public class LogAndRegActivity extends BaseAppActivity {

    @BindView(R.id.iv_reg)
    ImageView ivReg;
    @BindView(R.id.iv_login)
    ImageView ivLogin;

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field.
        res=R.layout.activity_main;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ivReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // regType "0" opens RegActivity for registration, while LoginActivity's
                // forgot-password link opens it with "1".
                startActivity(new Intent(LogAndRegActivity.this,RegActivity.class).putExtra("regType","0"));
            }
        });
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogAndRegActivity.this,LoginActivity.class));
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission for each requested name, here just one. Each Permission
        // carries the granted and rationale flags tested below.
        rxPermissions
                .requestEach(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意了该权限
                            Log.e("33", permission.name + " REQUEST_INSTALL_PACKAGES.用户已经同意该权限");

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            Log.e("33", permission.name + " REQUEST_INSTALL_PACKAGES.用户拒绝了该权限，没有选中『不再询问』");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.e("33", permission.name + " REQUEST_INSTALL_PACKAGES.用户拒绝了该权限，并且选中『不再询问』");

                        }
                    }
                });
    }

    @Override
    public void initData() {

    }
}
