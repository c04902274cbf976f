/*
 * Shows a user's life photos in a three-column grid and opens a swipeable full-screen preview when
 * one is tapped. The photo URLs arrive as a string list in the launching intent under "lifePhoto".
 * initView binds the views, turns the URLs into preview entries, fills the grid adapter with the
 * same list, and wires the click and back handlers. Both the adapter and the preview list come
 * from one source list in the same order, so a grid position is also a valid preview index.
 */
package com.calvoria.ThireteenFriend.activity.UserHomeActivity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.LifePhotoAdapter;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.ui.FullyGridLayoutManager;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.user_lifephoto)
    RecyclerView userLifephoto;
    /**
     * Adapter backing the grid. It is given the raw URL list from the intent, not the preview
     * entries.
     */
    private LifePhotoAdapter lpa;


    @Override
    public void setRes() {
        // Layout for this screen. It must contain the four ids bound above, or ButterKnife.bind
        // throws.
        res = R.layout.activity_user_photo;
    }

    @Override
    public void initView() {
        // Binding must come first, since every later step uses the bound fields.
        ButterKnife.bind(this);
        // Skipped when there is no immersion bar. Otherwise the status bar turns white with dark
        // icons, and the toolbar is set as its title bar.
        if (mImmersionBar != null)
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();


        toolbarTitle.setText("照片");

        // Each entry is one photo URL, and list order sets both grid order and preview order.
        List<String> lifePhoto = getIntent().getStringArrayListExtra("lifePhoto");
        List<ImageInfo> imageInfoList = new ArrayList<>();
        imageInfoList.clear();
        for (int j = 0; j < lifePhoto.size(); j++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(lifePhoto.get(j));
            // The origin keeps the URL as given, and the thumbnail appends a fixed suffix, e.g.
            // "a.jpg" becomes "a.jpg-1200".
            imageInfo.setThumbnailUrl(lifePhoto.get(j).concat("-1200"));
            imageInfoList.add(imageInfo);
        }

        // Three columns, vertical orientation, not reversed.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        userLifephoto.setLayoutManager(fullyGridLayoutManager);
        lpa = new LifePhotoAdapter(R.layout.item_lifephoto, lifePhoto);
        userLifephoto.addItemDecoration(new SpaceItemDecoration(10));
        userLifephoto.setAdapter(lpa);
        lpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turns off load-more when the items do not fill a page, since every photo arrives at once
        // from the intent.
        lpa.disableLoadMoreIfNotFullPage(userLifephoto);
        // With an empty list the grid is hidden rather than shown blank, and the loop above has
        // produced no preview entries.
        if (lifePhoto.size() == 0){
            userLifephoto.setVisibility(View.GONE);
        }

        // position indexes the adapter's list, which matches imageInfoList entry for entry, so the
        // preview opens on the tapped photo; e.g. tapping the third cell passes index 2.
        lpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //大图看图和自由滑动
                    ImagePreview
                            .getInstance()
                            .setContext(UserPhotoActivity.this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            .setImageInfoList(imageInfoList)
                            .setShowDownButton(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                            // 保存文件夹名称
                            .setFolderName("BigImageViewDownload")
                            // 图片缩放倍数
                            .setScaleLevel(1, 3, 5)
                            // 动画过渡时间
                            .setZoomTransitionDuration(300)
                            .setEnableDragClose(true)
                            // 开始预览
                            .start();
            }
        });

        // Back only closes this screen; nothing is returned to the caller.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing to load here; all the data comes from the intent in initView.
     */
    @Override
    public void initData() {

    }

}
