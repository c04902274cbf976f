/*
 * Feeds a pager an effectively endless banner: getCount reports Integer.MAX_VALUE and each page
 * position is folded onto the image list by modulo, so swiping never reaches an end. The adapter
 * registers itself as the pager's page-change listener to remember the last selected position.
 * Every banner image shares one click handler that hands that remembered position to the
 * registered ItemClickListener. For that position to track the visible page, the constructor must
 * receive the pager this adapter is set on.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.RecBanner;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private List<RecBanner.DataBean> bannerImgs;
    private Context mContext;
    /**
     * Raw pager position, not an index into bannerImgs; it stays 0 until the first onPageSelected
     * callback.
     */
    private int currentPosition=0;
    public HomeBannerAdapter(Context mContext, ViewPager viewPager, List<RecBanner.DataBean> images){
        this.mContext = mContext;
        //重要！添加多了会多次回调。
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
        this.bannerImgs = images;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_img,container,false);
        RoundImageView ivBanner = (RoundImageView) view.findViewById(R.id.xriv_banner);

        // With 3 banners, pager position 7 shows banner 7 % 3 = 1. The list must be non-empty
        // here, since the index is taken modulo its size.
        GlideApp
                .with(mContext)
                .load(bannerImgs.get(position % bannerImgs.size()).getAvatar())
                .placeholder(R.mipmap.img_default) //占位图
                .error(R.mipmap.img_default)  //加载失败显示图片
                .into(ivBanner);
        ivBanner.setOnClickListener(this);

        container.addView(view);
        return view;
    }

    /**
     * 当ViewPager消耗图片的时候，会回调这个方法，将对应位置的View销毁。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {

        // The listener gets currentPosition unchanged, so a caller needs position % list size to
        // find the tapped banner.
        if(itemClickListener != null){
            itemClickListener.onItemClick(currentPosition);
        }
    }
    public ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener{
        void onItemClick(int position);
    }

}
