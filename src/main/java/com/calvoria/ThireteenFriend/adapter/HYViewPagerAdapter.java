/*
 * Builds one page per membership level for a pager, filling each inflated page with the level's
 * name, price, service-count text, gift amount and an icon chosen from its icon type. The list and
 * the pager passed to the constructor are kept as given, and getCount reads the list size on each
 * call. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged drops all pages
 * and rebuilds them from the list. Each page's click handler moves that same pager to the tapped
 * page.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.vipLevel;
import com.calvoria.ThireteenFriend.ui.ViewPager.UltraViewPager;

import java.util.List;

public class HYViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<vipLevel.VipBean> memList;
    UltraViewPager ultraViewpager;

    public HYViewPagerAdapter(Context mContext, List<vipLevel.VipBean> memList, UltraViewPager ultraViewpager) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
        this.memList = memList;
        this.ultraViewpager = ultraViewpager;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an error, so instantiateItem is then never asked
        // for a page.
        return memList == null ? 0 : memList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = mInfalter.inflate(R.layout.item_level_type, container, false);
        ImageView mLogo = (ImageView) view.findViewById(R.id.iv_logo);
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mCtx = (TextView) view.findViewById(R.id.tv_ctx);
        TextView mNewMoney = (TextView) view.findViewById(R.id.tv_new_money);
        TextView mDanw = (TextView) view.findViewById(R.id.tv_danw);
        TextView mBottom = (TextView) view.findViewById(R.id.tv_bottom);
        View kk = (View) view.findViewById(R.id.kkk);
        // Html.fromHtml parses the inline font tag, so only the gift amount gets the accent color
        // and the surrounding text keeps the view's default color.
        mBottom.setText(Html.fromHtml("赠送<font color = #e83e78> "+memList.get(position).getGiveaway()+" </font>心动币"));
        mBottom.setVisibility(View.VISIBLE);
        mTitle.setText(memList.get(position).getName());
        mCtx.setText(memList.get(position).getQuanyi()+"项服务权益");
        mNewMoney.setText(memList.get(position).getPrice());
        // Only a name equal to this exact literal gets the first unit suffix; any other name gets
        // the second.
        if (memList.get(position).getName().equals("初级服务")){
            mDanw.setText("/终身");
        }else{
            mDanw.setText("/年");
        }

        // Icon types 0 and 1 each pick their own drawable; any other value, such as 2 or -1, falls
        // through to the third.
        if (memList.get(position).getIcon_type() == 0){
            Glide.with(mContext).load(R.mipmap.chuji).into(mLogo);
        }else if(memList.get(position).getIcon_type() == 1){
            Glide.with(mContext).load(R.mipmap.gaoduan).into(mLogo);
        }else{
            Glide.with(mContext).load(R.mipmap.zhizun).into(mLogo);
        }

        if (memList.get(position).getDark() == 0){
            kk.setVisibility(View.GONE);
        }else{
            kk.setVisibility(View.VISIBLE);
        }
        // The page has to be added to the container before it is returned, because
        // isViewFromObject matches the returned object against the pager's child views by
        // identity.
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured per page, so each page's listener scrolls with
                // animation to its own index rather than to the current one.
                ultraViewpager.setCurrentItem(position,true);
            }
        });


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
