/*
 * Binds each virtual avatar choice into a round image with two state markers. A non-empty path is
 * loaded through Glide, with img_default as placeholder and error image, and hides the is_custom
 * label. An empty path shows the bundled virtual_default image and reveals is_custom. The
 * is_selected view is visible only when isSelect equals 1.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.VirtualAvatarChoice;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class UpVirtualAvatarAdapter extends BaseQuickAdapter<VirtualAvatarChoice.DataBean, BaseViewHolder> {
    public UpVirtualAvatarAdapter(int layoutResId, @Nullable List<VirtualAvatarChoice.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VirtualAvatarChoice.DataBean item) {
        TextView isCustom = helper.getView(R.id.is_custom);
        View isSelect = helper.getView(R.id.is_selected);
        if(!item.getPath().equals("")){
            GlideApp.with(mContext).load(item.getPath())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((CircleImageView) helper.getView(R.id.riv_lifephoto));
            isCustom.setVisibility(View.GONE);
        }else {
            GlideApp.with(mContext).load(R.mipmap.virtual_default)
                    .placeholder(R.mipmap.virtual_default)
                    .error(R.mipmap.virtual_default)
                    .into((CircleImageView) helper.getView(R.id.riv_lifephoto));
            isCustom.setVisibility(View.VISIBLE);
        }
        // Both branches set visibility on every bind because RecyclerView reuses holders, so a
        // marker left visible by an earlier item would otherwise carry over.
        if(item.getIsSelect() == 1){
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);
        }
    }
}
