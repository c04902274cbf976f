/*
 * Binds one city dating post per row: avatar, id, creation time, age, height and weight tags,
 * description, location, a deadline label, a sign-up count with the count in red, a join button
 * and a photo grid. The deadline label rewrites the expire_at text as today, tomorrow or the day
 * after when the day offset is 0, 1 or 2. The join button's look depends on the stored user_sex
 * preference and on the post's expiry, sign-up and capacity fields. Its clicks go to the adapter's
 * child-click listener. Photos open a full-screen preview, and taps on empty grid space open the
 * post's detail screen.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.CityMatchDetailActivity;
import com.calvoria.ThireteenFriend.bean.CityMatchData;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.util.DateUtil;

public class CityMatchAdapter extends BaseQuickAdapter<CityMatchData.DataBean, BaseViewHolder> {

    /**
     * layoutResId must provide every view id that convert looks up.
     */
    public CityMatchAdapter(int layoutResId, @Nullable List<CityMatchData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final CityMatchData.DataBean item) {


        //头像
        SimpleDraweeView usernormalAvatar = helper.getView(R.id.citymatch_avatar);
        // Fresco loads the avatar from the parsed URL string.
        usernormalAvatar.setImageURI(Uri.parse(item.getAvatar()));

        helper.setText(R.id.citymatch_dateid,"约会ID:"+item.getId());

        helper.setText(R.id.citymatch_createdat,item.getCreated_at());  //创建时间

        //年龄 身高 体重
        TagLayout tagLayout = helper.getView(R.id.citymatch_tag);
        // Rows are recycled, so the old tags are removed first; without this each rebind would add
        // three more.
        tagLayout.removeAllViews();

        // Each tag is a CheckBox inflated from item_citymatch_tag with no parent.
        CheckBox tvAge = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag, null);// 生成的是CheckBox
        tvAge.setText(item.getAge()+"岁");
        tagLayout.addView(tvAge);

        CheckBox tvHeight = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag, null);// 生成的是CheckBox
        tvHeight.setText(item.getHeight()+"cm");
        tagLayout.addView(tvHeight);

        CheckBox tvWeight = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag, null);// 生成的是CheckBox
        tvWeight.setText(item.getWeight()+"kg");
        tagLayout.addView(tvWeight);

        //描述
        helper.setText(R.id.citymatch_intro,item.getDescription());


        helper.setText(R.id.citymatch_loc,"约会城市:"+item.getProvinceTxt()+" "+item.getCityTxt());  //省  市

        //时间

        SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm");
        // If parsing expire_at fails, date keeps the current time and the label is built from
        // that.
        java.util.Date date   =   new   java.util.Date ();
        try {
            date = formatter.parse(item.getExpire_at());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String lastHour ="";
        // Pads the hour to two digits, e.g. 9 becomes "09" and 14 stays "14"; the minutes below
        // are padded the same way.
        if(date.getHours()<10){
            lastHour ="0"+date.getHours();
        }else {
            lastHour =""+date.getHours();
        }

        String lastMin ="";
        if(date.getMinutes()<10){
            lastMin ="0"+date.getMinutes();
        }else {
            lastMin =""+date.getMinutes();
        }
        // The day offset picks the label: 0 gives 今天, 1 gives 明天 and 2 gives 后天, each followed by
        // HH:mm. Any other offset shows the raw expire_at text.
        int intervalDay = DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis());
        String lastTime="";
        if(intervalDay == 0){
            lastTime = "今天 "+lastHour+":"+lastMin ;
        }else if(intervalDay == 1){
            lastTime = "明天 "+lastHour+":"+lastMin ;
        }
        else if(intervalDay == 2){
            lastTime = "后天 "+lastHour+":"+lastMin ;
        }else {
            lastTime =item.getExpire_at();
        }

        TextView citymatchTime = helper.getView(R.id.citymatch_time);
        // The colour is reset to grey on each bind because expired rows below turn it red and
        // views are recycled.
        citymatchTime.setTextColor(Color.parseColor("#777777"));
        citymatchTime.setText("截止时间:"+lastTime);


        //已有人数   变色
        String joinedStr ="已有" +item.getSignup_count()+"/"+item.getLimit_signup_count()+"人报名";
        // The text starts with the two characters 已有, so the count begins at index 2. A one-digit
        // count is coloured over [2,3) and a longer one over [2,4); for example, 已有12/20人报名
        // colours 12.
        SpannableString spannableString = new SpannableString(joinedStr);
        ForegroundColorSpan  forwardColorSpan = new ForegroundColorSpan(Color.parseColor("#E40000"));
        if(item.getSignup_count().length()>1){
            //两位数
            spannableString.setSpan(forwardColorSpan, 2, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE );
        }else {
            //一位数
            spannableString.setSpan(forwardColorSpan, 2, 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE );
        }
        TextView memberTv = helper.getView(R.id.citymatch_member);
        memberTv.setText(spannableString);

        //报名按钮   isExpire 判断是否过期 1 未过期 0 已过期

        // isSignup 当前用户是否已经报名
        final RelativeLayout joinRl = helper.getView(R.id.citymatch_join);
        final  TextView joinTv = helper.getView(R.id.citymatch_jointit);

        // user_sex comes from preferences and defaults to "1"; only "1" shows the join button.
        String useridStr =PreferencesUtils.getString(mContext, "user_sex", "1");

        // Of all these cases, bg_join_one is used only for an unexpired post the user has not
        // joined, with signup_count below limit_signup_count. Every other case uses bg_join_two.
        // The text is 已报名 when is_signup is not "0", otherwise 报名.
        if(useridStr.equals("1")){
            //男性用户  显示报名按钮

            if(item.getIs_expire().equals("1")){

                //未过期
                if(item.getIs_signup().equals("0")){

                    //当前用户未报名
                    //报名人数是否超限
                    if (Integer.parseInt(item.getSignup_count()) < Integer.parseInt(item.getLimit_signup_count())) {
                        //未超限
                        joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_one));
                        joinTv.setText("报名");

                    } else {

                        //超限
                        joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        joinTv.setText("报名");

                    }

                }else {

                    //当前用户已经报名
                    joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                    joinTv.setText("已报名");


                }

            }else {

                //已过期
                //设置时间为红色 -->过期
                citymatchTime.setTextColor(Color.parseColor("#E40000"));
                // An expired post replaces the deadline text with 已过期 in red.
                citymatchTime.setText("已过期");

                if(item.getIs_signup().equals("0")){

                    //当前用户未报名
                    //报名人数是否超限
                    if (Integer.parseInt(item.getSignup_count()) < Integer.parseInt(item.getLimit_signup_count())) {
                        //未超限
                        joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        joinTv.setText("报名");

                    } else {

                        //超限
                        joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        joinTv.setText("报名");

                    }

                }else {

                    //当前用户已经报名
                    joinTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                    joinTv.setText("已报名");


                }

            }

            // addOnClickListener routes join taps to the adapter's OnItemChildClickListener, which
            // is set by the code that owns the adapter.
            joinRl.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.citymatch_join);

        }else {
            //隐藏 女不能报名

            if(!item.getIs_expire().equals("1")){
                //已过期
                //设置时间为红色 -->过期
                citymatchTime.setTextColor(Color.parseColor("#E40000"));
                // Other users see only the expiry state; the join area is hidden for them.
                citymatchTime.setText("已过期");
            }

            joinRl.setVisibility(View.GONE);
        }


        //照片
        MyGridView gridView=helper.getView(R.id.citymatch_photo);
        // Each entry of getAttaches is cast to String and used as an image URL.
        if(item.getAttaches().size()>0){
            //照片列表不为空的情况
            final List<ImageInfo> imageInfoList = new ArrayList<>();
            //浏览大图
            for (int i = 0; i < item.getAttaches().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as both the original and the thumbnail.
                imageInfo.setOriginUrl((String) item.getAttaches().get(i));
                imageInfo.setThumbnailUrl((String) item.getAttaches().get(i));
                imageInfoList.add(imageInfo);
            }

            // A new grid adapter is built from the attachment list on each bind.
            gridView.setAdapter(new CityPhotoUpAdapterAddNew(mContext,item.getAttaches()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The preview opens at the tapped position and covers all photos of this post,
                    // with a download button, zoom levels 1, 3 and 5, and drag-to-close.
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            .setImageInfoList(imageInfoList)
                            // 开启预览图下载按钮
                            .setShowDownButton(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            // 设置下载文件夹的名称
                            .setFolderName("vcimgdowwnload")
                            .setScaleLevel(1, 3, 5)
                            .setZoomTransitionDuration(300)
                            .setEnableDragClose(true)
                            .start();


                }
            });

            // Taps on grid space with no photo open CityMatchDetailActivity, passing the post id
            // as dateId and its author as targetUserId.
            gridView.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlank(MotionEvent event) {
                    //点击空白处进入详情
                    mContext.startActivity(new Intent(mContext,CityMatchDetailActivity.class)
                    .putExtra("dateId",item.getId()).putExtra("targetUserId",item.getUser_id()));
                }
            });
            gridView.setVisibility(View.VISIBLE);
        }else {
            //照片列表为空的情况
            gridView.setVisibility(View.GONE);

        }


    }

}
