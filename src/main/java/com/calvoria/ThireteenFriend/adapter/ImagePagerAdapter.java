package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.RecBanner;
import com.calvoria.ThireteenFriend.ui.ImageView.XCRoundRectImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<RecBanner.DataBean> images;
    private Context mContext;

    public ImagePagerAdapter(Context mContext, List<RecBanner.DataBean> images) {
        this.images = images;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Two extra pages wrap the list, so 3 images give 5 pages.
        return images.isEmpty() ? 0 : images.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position shifts back by one and wraps. With 3 images, positions 0 to 4 map to images 2,
        // 0, 1, 2, 0, so the edge pages repeat the last and first image. An empty list has no
        // pages. The container must be a ViewPager, and each view is added at index 0.
        View view = View.inflate(mContext, R.layout.item_banner_img, null);
        //每一个item里面的图片索引
        int index = (position - 1 + images.size()) % images.size();

        //加载圆角图片
        XCRoundRectImageView bannerImage = view.findViewById(R.id.xriv_banner);
        GlideApp
                .with(mContext)
                .load(images.get(index).getAvatar())
                .placeholder(R.mipmap.img_default) //占位图
                .error(R.mipmap.img_default)  //加载失败显示图片
                .into(bannerImage);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("33","hahaha  click");
            }
        });

        ((ViewPager) container).addView(view ,0);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
