/*
 * Works like the plain web host but uses BounceWebFragmentAdd. It loads the "url" extra, plus a
 * "suid" parameter built from the stored user id, into one fragment placed in the frame layout.
 * The instance returned by BounceWebFragmentAdd.getInstance is kept as an AgentWebFragmentAdd and
 * also used as a FragmentKeyDown, so key presses reach the page before the activity. On
 * recreation, a fragment already registered under the BounceWebFragmentAdd class-name tag is
 * reused instead of a new one being added.
 */
package com.calvoria.ThireteenFriend.activity.WebActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.fragment.AgentWebFragmentAdd;
import com.calvoria.ThireteenFriend.fragment.BounceWebFragmentAdd;
import com.calvoria.ThireteenFriend.ui.WebView.FragmentKeyDown;

public class CommonWebActivityAdd extends AppCompatActivity  {
    private AgentWebFragmentAdd mAgentWebFragment;



    public static final String TYPE_KEY = "type_key";

    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mFrameLayout = (FrameLayout) this.findViewById(R.id.web_container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        // The lookup uses the BounceWebFragmentAdd tag, the same one openFragment registers, and
        // casts the result to the AgentWebFragmentAdd type the field holds.
        mAgentWebFragment = (AgentWebFragmentAdd) mFragmentManager.findFragmentByTag(BounceWebFragmentAdd.class.getName());
        if (mAgentWebFragment == null) {
            openFragment();
        }

    }


    private void openFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle extras = new Bundle();
        // getInstance receives the Bundle before the address is put into it further down.
        mAgentWebFragment = BounceWebFragmentAdd.getInstance(extras);
        mFragmentTransaction.add(R.id.web_container_framelayout, mAgentWebFragment, BounceWebFragmentAdd.class.getName());
        Intent mIntent = getIntent();
        Uri uri = Uri.parse(mIntent.getStringExtra("url"));
        Uri.Builder builder = uri.buildUpon();
        // Falls back to "0" when no user_id is stored. The value goes through
        // CommonUtils.stringToBase before it is appended as suid.
        builder.appendQueryParameter("suid", CommonUtils.stringToBase(PreferencesUtils.getString(CommonWebActivityAdd.this,"user_id","0")));

        extras.putString("url_key", builder.toString());
        // The add takes effect through this commit, which the fragment manager carries out
        // asynchronously after onCreate returns.
        mFragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWebFragment != null) {
            FragmentKeyDown mFragmentKeyDowns = mAgentWebFragment;
            // Only a false result from the fragment falls through to the activity's own key
            // handling.
            if (mFragmentKeyDowns.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

}
