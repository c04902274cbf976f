/*
 * Shows a blurred bottom popup that offers two ways to publish a post: with pictures or as text.
 * onCreatView inflates the sheet at the bottom of the container and wires the two choices. Each
 * choice first runs the back-press path to hide the menu, then starts its publishing activity with
 * a slide-up transition. When the show animation starts, a rebound SpringChain is built with one
 * spring per child of the menu container, and every spring starts offscreen at 1 and is driven to
 * 0. onBackpressed drives the chain back to 1, and the springChain field created in
 * onShowAnimStart links the two.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuPicActivity;
import com.calvoria.ThireteenFriend.ui.BlurPopupWindow;

/**
 * 发布动态的弹出窗
 */
public class FabuBlurPopWin extends BlurPopupWindow {
    Context mContext;
    private Activity mActivity;

    public FabuBlurPopWin(Context context,Activity activity){
        super(context);
        this.mContext=context;
        this.mActivity=activity;
    }

    RelativeLayout rl_fabu_del;
    LinearLayout ll_fabu_container;
    LinearLayout ll_fabu_pic;
    LinearLayout ll_fabu_txt;
    ImageView del_img;
    @Override
    public void onCreatView(FrameLayout container) {
        super.onCreatView(container);
        View view = LayoutInflater.from(mContext).inflate(R.layout.sheetdia_fabu,container,false);
        // Because the view is inflated with container as its root but not attached, it receives
        // FrameLayout.LayoutParams, which is what makes this cast and the bottom gravity work.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        ll_fabu_container=(LinearLayout)view.findViewById(R.id.ll_fabu_container);
        ll_fabu_pic=(LinearLayout)view.findViewById(R.id.ll_fabu_pic);
        ll_fabu_txt=(LinearLayout)view.findViewById(R.id.ll_fabu_txt);
        rl_fabu_del=(RelativeLayout)view.findViewById(R.id.rl_fabu_del);
        del_img=(ImageView)view.findViewById(R.id.iv_del);
        ll_fabu_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is sent down through the back-press path before the activity starts, so
                // the items slide away while the new screen slides in.
                onBackpressed();
                mContext.startActivity(new Intent(mContext,FindFabuPicActivity.class));
                mActivity.overridePendingTransition(R.anim.slide_in_up,R.anim.anim_hold);

            }
        });
        ll_fabu_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackpressed();
                mContext.startActivity(new Intent(mContext,FindFabuActivity.class));
                mActivity.overridePendingTransition(R.anim.slide_in_up,R.anim.anim_hold);
            }
        });
        // rl_fabu_del is handed to setClickableItems, and onClick below closes the popup when that
        // view's id arrives.
        setClickableItems(new View[]{rl_fabu_del});
        container.addView(view);

    }
    SpringChain springChain ;
    @Override
    public void onShowAnimStart() {
        Log.e("33","onShowAnimStart");
        rl_fabu_del.setVisibility(View.VISIBLE);
        super.onShowAnimStart();
        // In rebound these four arguments are the tension and friction of the control spring,
        // followed by the tension and friction of the springs attached to it.
        springChain = SpringChain.create(
                50,
                6,
                40,
                7
        );

        for (int i = 0; i < ll_fabu_container.getChildCount(); i++) {
            View child = ll_fabu_container.getChildAt(i);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    double value = spring.getCurrentValue();
                    // A spring value of 1 puts the child one full container height below its
                    // laid-out place, and 0 puts it back; with a measured height of 300 px, a
                    // value of 0.5 shifts it 150 px down.
                    child.setTranslationY((float) (value * ll_fabu_container.getMeasuredHeight()));
                }
            });
        }

        //Set headOfChain to be at the off screen
        for (Spring spring : springChain.getAllSprings()) {
            spring.setCurrentValue(1);
        }
        // The second spring becomes the control spring, so the motion spreads to the other
        // children from it, and an end value of 0 raises every item into place.
        springChain.setControlSpringIndex(1).getControlSpring().setEndValue(0);

        // Fill-after keeps the delete icon at the last frame of the rotation instead of snapping
        // back when the animation ends.
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        if (rotate!= null) {
            rotate.setFillAfter(true);
            del_img.startAnimation(rotate);
        } else {
            del_img.setAnimation(rotate);
            rotate.setFillAfter(true);
            del_img.startAnimation(rotate);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the delete area closes the popup here; other clicks go only through the parent's
        // handling.
        if(v.getId()==R.id.rl_fabu_del){
            dismiss();
        }
    }


    @Override
    public boolean onBackpressed() {
        // When the parent reports the back press as not consumed, the control spring is sent to 1,
        // sliding every item back down by the height of the container.
        boolean isBackPress = super.onBackpressed();

        if (!isBackPress) {
            // Not up yet
            // Hide up the main menu
            springChain.setControlSpringIndex(1).getControlSpring().setEndValue(1);
        }

        return isBackPress;
    }
}
