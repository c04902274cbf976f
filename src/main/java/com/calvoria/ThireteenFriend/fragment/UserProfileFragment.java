/*
 * Fills a read-only profile screen entirely from the arguments bundle, with no network requests.
 * It shows a three-column grid of life photos, weight and height, the signature line, the target
 * tag, and two tag groups built from string arrays. The keys "lifePhoto", "weight", "height",
 * "sign", "toTag", "userTag" and "userHobby" must all be present, because their values are used
 * directly with size, equals and length. Tapping a photo opens a full-screen preview starting at
 * that photo, using a list built in the same order as the grid.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.LifePhotoAdapter;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.ui.FullyGridLayoutManager;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.user_weight)
    TextView userWeight;
    @BindView(R.id.user_height)
    TextView userHeight;
    @BindView(R.id.user_sign)
    TextView userSign;
    @BindView(R.id.rv_aim)
    TextView rv_aim;
    @BindView(R.id.to_tag)
    TextView toTag;
    @BindView(R.id.tl_user_tag)
    TagLayout tlUserTag;
    @BindView(R.id.tl_user_hobby)
    TagLayout tlUserHobby;
    @BindView(R.id.tv_user_tag)
    TextView tv_user_tag;
    @BindView(R.id.tv_user_hobby)
    TextView tv_user_hobby;
    @BindView(R.id.user_lifephoto)
    RecyclerView userLifephoto;
    @BindView(R.id.photo_tv)
    TextView photo_tv;
    private LifePhotoAdapter lpa;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_userprofile, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView() {
        // The grid and the preview list are both built from this list in index order, so a grid
        // position also indexes imageInofs.
        List<String> mListPath = getArguments().getStringArrayList("lifePhoto");
        final List<ImageInfo> imageInofs = new ArrayList<>();
        imageInofs.clear();
        for (int i = 0; i < mListPath.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(mListPath.get(i));
            // The thumbnail URL is the original URL with "-1200" appended, so ".../a.jpg" becomes
            // ".../a.jpg-1200".
            imageInfo.setThumbnailUrl(mListPath.get(i).concat("-1200"));
            imageInofs.add(imageInfo);
        }

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        userLifephoto.setLayoutManager(layoutManager);
        lpa = new LifePhotoAdapter(R.layout.item_lifephoto, mListPath);
        userLifephoto.setAdapter(lpa);
        lpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lpa.disableLoadMoreIfNotFullPage(userLifephoto);
        // With no photos, the photo heading is hidden; the empty grid stays in place.
        if (mListPath.size() == 0) {
            photo_tv.setVisibility(View.GONE);
        }


        // A weight of "0" shows the placeholder text instead of "0kg"; any other value gets a
        // unit, so "60" becomes "60kg". Height follows the same rule with "cm".
        if (getArguments().getString("weight").equals("0")) {
            userWeight.setText("未填写");
        } else {
            userWeight.setText(getArguments().getString("weight") + "kg");
        }

        if (getArguments().getString("height").equals("0")) {
            userHeight.setText("未填写");
        } else {
            userHeight.setText(getArguments().getString("height") + "cm");
        }

        // An empty signature falls back to a fixed default line.
        if (getArguments().getString("sign").equals("")) {
            userSign.setText("十三，么么哒");
        } else {
            userSign.setText(getArguments().getString("sign"));
        }

        // Without a target tag, both the tag text and its row are hidden.
        if (getArguments().getString("toTag").equals("")) {
            toTag.setVisibility(View.GONE);
            rv_aim.setVisibility(View.GONE);
        } else {
            toTag.setText(getArguments().getString("toTag"));
        }


        // Cleared before filling so that running this again does not duplicate the tags.
        tlUserTag.removeAllViews();
        if (getArguments().getStringArray("userTag").length == 0) {
            tlUserTag.setVisibility(View.GONE);
        }
        for (int i = 0; i < getArguments().getStringArray("userTag").length; i++) {
            CheckBox v = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_tag, null);
            v.setText(getArguments().getStringArray("userTag")[i]);//循环为控件设置数据
            // Ids run from 0 to n-1 in the order of the array; the hobby group below reuses the
            // same ids in its own layout.
            v.setId(i);
            tlUserTag.addView(v);
        }

        // The tag heading is hidden together with the empty group.
        if (getArguments().getStringArray("userTag").length == 0) {
            tlUserTag.setVisibility(View.GONE);
            tv_user_tag.setVisibility(View.GONE);
        }


        tlUserHobby.removeAllViews();
        for (int i = 0; i < getArguments().getStringArray("userHobby").length; i++) {
            CheckBox v = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_hobby, null);
            v.setText(getArguments().getStringArray("userHobby")[i]);//循环为控件设置数据
            v.setId(i);
            tlUserHobby.addView(v);
        }
        if (getArguments().getStringArray("userHobby").length == 0) {
            tlUserHobby.setVisibility(View.GONE);
            tv_user_hobby.setVisibility(View.GONE);
        }

        lpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreview
                        .getInstance()
                        .setContext(getActivity())
                        .setIndex(position)
                        .setImageInfoList(imageInofs)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .setFolderName("BigImageViewDownload")
                        .setScaleLevel(1, 3, 5)
                        .setZoomTransitionDuration(300)
                        .start();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
