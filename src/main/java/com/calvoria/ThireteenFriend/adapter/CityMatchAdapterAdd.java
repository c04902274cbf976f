/*
 * Binds one date-listing row for each CityMatchData.DataBean: avatar, ID, creation time, age,
 * height and weight tags, description, city, a deadline label, a colored sign-up counter, a join
 * button and an attachment photo grid. convert runs for each row the list binds. Holders are
 * reused, so every view it touches is reset on each call. The join button's state comes from the
 * stored "user_sex" preference and the item's is_expire, is_signup and count fields, and its
 * clicks go through addOnClickListener. Tapping a grid photo opens ImagePreview on the full
 * attachment list, starting at that photo.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.calvoria.ThireteenFriend.bean.CityMatchData;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.util.DateUtil;

public class CityMatchAdapterAdd extends BaseQuickAdapter<CityMatchData.DataBean, BaseViewHolder> {

    public CityMatchAdapterAdd(int layoutResId, @Nullable List<CityMatchData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityMatchData.DataBean item) {
        SimpleDraweeView sd = helper.getView(R.id.citymatch_avatar);
        sd.setImageURI(Uri.parse(item.getAvatar()));
        helper.setText(R.id.citymatch_dateid,"约会ID:"+item.getId());
        helper.setText(R.id.citymatch_createdat,item.getCreated_at());

        TagLayout ttTaglayout=helper.getView(R.id.citymatch_tag);
        // Cleared first because a reused holder still carries the three tags of the row it showed
        // before; without this the tags would pile up on every rebind.
        ttTaglayout.removeAllViews();
        // Each tag is a new CheckBox inflated from item_citymatch_tag. An age of 25 becomes "25岁",
        // and height and weight get "cm" and "kg" the same way.
        CheckBox c1= (CheckBox)LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag,null);
        c1.setText(item.getAge()+"岁");
        ttTaglayout.addView(c1);
        CheckBox c2= (CheckBox)LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag,null);
        c2.setText(item.getHeight()+"cm");
        ttTaglayout.addView(c2);
        CheckBox c3= (CheckBox)LayoutInflater.from(mContext).inflate(R.layout.item_citymatch_tag,null);
        c3.setText(item.getWeight()+"kg");
        ttTaglayout.addView(c3);

        helper.setText(R.id.citymatch_intro,item.getDescription());

        helper.setText(R.id.citymatch_loc,"约会城市:"+item.getProvinceTxt()+" "+item.getCityTxt());

        // expire_at must match "yyyy-MM-dd HH:mm". On a ParseException the stack trace is printed
        // and d keeps the current time, so the label then shows the present hour and minute.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date();
        try {
            d = myFmt.parse(item.getExpire_at());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String hours=null;
        // Hours and minutes are padded to two digits by hand, so 9 hours and 5 minutes become "09"
        // and "05".
        if(d.getHours()<10){
            hours="0"+d.getHours();
        }else{
            hours=""+d.getHours();
        }
        String mins=null;
        if(d.getMinutes()<10){
            mins="0"+d.getMinutes();
        }else{
            mins=""+d.getMinutes();
        }
        // differ is the day offset between the expiry and now, as given by the pickerview
        // DateUtil. Offsets 0, 1 and 2 become 今天, 明天 and 后天 followed by the padded time; any other
        // offset shows the raw expire_at string.
        int differ = DateUtil.getDayOffset(d.getTime(), System.currentTimeMillis());
        String expreTime=null;
        if(differ==0){
            expreTime="今天 "+hours+":"+mins;
        }else if(differ==1){
            expreTime="明天 "+hours+":"+mins;
        }else if(differ==2){
            expreTime="后天 "+hours+":"+mins;
        }else{
            expreTime=item.getExpire_at();
        }
        TextView ttTime=helper.getView(R.id.citymatch_time);
        // Grey is set on every bind because the expired branches below turn this view red, and a
        // reused holder would otherwise keep that color.
        ttTime.setTextColor(Color.parseColor("#777777"));
        ttTime.setText("截止时间:"+expreTime);

        //已有多少人报名
        String str="已有"+item.getSignup_count()+"/"+item.getLimit_signup_count()+"人报名";
        // "已有" takes indices 0 and 1, so the sign-up count starts at index 2. A one-digit count
        // colors index 2 only; any longer count colors indices 2 and 3. A count of 12 is fully
        // red, while for 123 the first two digits are.
        SpannableString span = new SpannableString(str);
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#E40000"));
        if(item.getSignup_count().length()>1){
            span.setSpan(fgSpan,2,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            span.setSpan(fgSpan,2,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        TextView ttMember=helper.getView(R.id.citymatch_member);
        ttMember.setText(span);

        RelativeLayout ttJoin=helper.getView(R.id.citymatch_join);
        TextView ttJoinit=helper.getView(R.id.citymatch_jointit);

        // The preference defaults to "1" when unset. Only that value shows the join button; any
        // other value hides it and only marks an expired listing.
        if(PreferencesUtils.getString(mContext,"user_sex","1").equals("1")){
            // An is_expire of "1" keeps the deadline text; any other value replaces it with a red
            // "已过期".
            if(item.getIs_expire().equals("1")){
                if(item.getIs_signup().equals("0")){
                    // Both counts must be integer strings, or parseInt throws
                    // NumberFormatException. Only a live listing that the user has not joined and
                    // that is below its limit gets bg_join_one; a full one shows "报名" on
                    // bg_join_two.
                    if(Integer.parseInt(item.getSignup_count())<Integer.parseInt(item.getLimit_signup_count())){
                        ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_one));
                        ttJoinit.setText("报名");
                    }else{
                        ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        ttJoinit.setText("报名");
                    }
                }else{
                    ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                    ttJoinit.setText("已报名");
                }
            }else{
                // In this expired branch every outcome uses bg_join_two, whatever the counts;
                // is_signup only chooses between "报名" and "已报名".
                ttTime.setTextColor(Color.parseColor("#E40000"));
                ttTime.setText("已过期");
                if(item.getIs_signup().equals("0")){
                    if(Integer.parseInt(item.getSignup_count())<Integer.parseInt(item.getLimit_signup_count())){
                        ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        ttJoinit.setText("报名");
                    }else{
                        ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                        ttJoinit.setText("报名");
                    }
                }else{
                    ttJoinit.setBackground(mContext.getResources().getDrawable(R.drawable.bg_join_two));
                    ttJoinit.setText("已报名");
                }
            }
            ttJoin.setVisibility(View.VISIBLE);
            // Taps on the join area are handed to the adapter's item-child click listener set by
            // its owner.
            helper.addOnClickListener(R.id.citymatch_join);
        }else{
            if(!item.getIs_expire().equals("1")){
                ttTime.setTextColor(Color.parseColor("#E40000"));
                ttTime.setText("已过期");
            }
            ttJoin.setVisibility(View.GONE);
        }


        MyGridView mgvCityUp=helper.getView(R.id.citymatch_photo);
        // attaches must be non-null, because size() is called on it. An empty list hides the grid.
        if(item.getAttaches().size()>0){
            // Each attachment URL serves as both origin and thumbnail in the preview. The list is
            // built fresh on each bind and captured by the click listener below.
            List<ImageInfo> imageInfoList = new ArrayList<>();
            for(int i=0;i<item.getAttaches().size();i++){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(item.getAttaches().get(i));
                imageInfo.setThumbnailUrl(item.getAttaches().get(i));
                imageInfoList.add(imageInfo);
            }
            // A new grid adapter is created on each bind from the raw URL list, replacing whatever
            // the reused grid showed before.
            CityPhotoUpAdapterAddNew mCityUpAdapter=new CityPhotoUpAdapterAddNew(mContext,item.getAttaches());
            mgvCityUp.setAdapter(mCityUpAdapter);
            mgvCityUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the tapped grid position. It matches the index into imageInfoList
                    // because both lists follow the same attaches order.
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(i)
                            .setImageInfoList(imageInfoList)
                            // 是否显示下载按钮
                            .setShowDownButton(true)
                            // 加载策略
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            // 保存的文件夹名字
                            .setFolderName("vcimgdowwnload")
                            // 缩放级别设置
                            .setScaleLevel(1, 3, 5)
                            // 缩放动画的时长，单位ms
                            .setZoomTransitionDuration(300)
                            // 允许拖拽关闭
                            .setEnableDragClose(true)
                            .start();
                }
            });
            mgvCityUp.setVisibility(View.VISIBLE);
        }else{
            mgvCityUp.setVisibility(View.GONE);
        }
    }
}
