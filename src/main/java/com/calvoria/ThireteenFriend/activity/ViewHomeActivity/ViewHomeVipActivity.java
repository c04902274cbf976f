/*
 * Shows a paged, pull-to-refresh list of profile visitors, with a header that states the total
 * visitor count. pageCount is the page the next request asks for, and totalCount is the number of
 * pages the server last reported. A refresh resets to page 1 and clears the list. Each successful
 * page appends its rows and then either ends load-more or installs a listener that advances to the
 * following page and requests it. initView must run before initData, because the response handling
 * uses the adapter, header text and refresh layout set up there.
 */
package com.calvoria.ThireteenFriend.activity.ViewHomeActivity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.ViewHomeAdapter;
import com.calvoria.ThireteenFriend.bean.ViewHomeVipBean;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.ViewHome_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewHomeVipActivity extends BaseAppActivity
{


	@BindView(R.id.toolbar_back)
	RelativeLayout toolbarBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_citymatch)
	Toolbar toolbarCitymatch;
	@BindView(R.id.srl_viewhome)
	SwipeRefreshLayout srlViewhome;
	@BindView(R.id.rv_viewhome)
	RecyclerView rvViewhome;
	@BindView(R.id.viewhome_black)
	ImageView viewhomeBlack;

	/**
	 * Accumulates the rows of every page loaded since the last refresh.
	 */
	private ViewHomeAdapter vha;

	/**
	 * Starts at 1, is reset to 1 by a refresh, and only grows through the load-more listener.
	 */
	private int pageCount = 1;
	/**
	 * Updated only when a page comes back non-empty; it decides whether load-more ends.
	 */
	private int totalCount = 1;

	/**
	 * Lives in the inflated header, not the activity layout, so ButterKnife does not bind it and
	 * it is looked up by hand.
	 */
	private TextView vipViewNum;

	@Override
	public void setRes()
	{
		res = R.layout.activity_viewhome_vip;
	}

	@Override
	public void initView()
	{
		ButterKnife.bind(this);
		if (this.mImmersionBar != null)
		{
			this.mImmersionBar
					.statusBarColor(R.color.white)
					.statusBarDarkFont(true)
					.titleBar(toolbarCitymatch)
					.init();
		}

		toolbarTitle.setText("谁看过我");

		// Inflated without a parent; the adapter attaches it as a header further down.
		View view = View.inflate(this, R.layout.item_vipview_header, null);
		vipViewNum = view.findViewById(R.id.tv_view_num);

		srlViewhome.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
		rvViewhome.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		vha = new ViewHomeAdapter(R.layout.item_nearby, null);
		rvViewhome.setAdapter(vha);

		vha.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		// Stops load-more from firing while the loaded rows do not fill the list.
		vha.disableLoadMoreIfNotFullPage(rvViewhome);
		// Posted so that the spinner is switched on after the layout is attached, covering the
		// first load from initData.
		srlViewhome.post(new Runnable()
		{
			@Override
			public void run()
			{
				srlViewhome.setRefreshing(true);
			}
		});
		srlViewhome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Going back to page 1 and clearing the adapter first keeps a refresh from
				// appending duplicate rows after the old ones.
				pageCount = 1;
				vha.setNewData(null);
				srlViewhome.post(new Runnable()
				{
					@Override
					public void run()
					{
						srlViewhome.setRefreshing(true);
					}
				});
				getViewHome();
			}
		});

        // Header sits above all rows and survives setNewData, so the count text stays in place
        // across refreshes.
        vha.addHeaderView(view);

		toolbarBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}

	@Override
	public void initData()
	{
		// First load uses the initial pageCount of 1.
		getViewHome();
	}

	private void getViewHome()
	{
		// Same signed token as the non-VIP screen; the page parameter is the current pageCount as
		// a string.
		RetrofitServiceManager.getInstance().create(ViewHome_Interface.class)
				.getViewHomeVip(HeaderConfig.system,
						"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(ViewHomeVipActivity.this, "user_id", "")),
						pageCount + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{

					}

					@Override
					public void onNext(ResponseBody value)
					{
						try
						{
							String json = new String(value.bytes());
							Log.e("33", "谁查看我vip:" + json);
							JSONObject jo = new JSONObject(json);
							String code = jo.get("code").toString();
							if ("200".equals(code))
							{
								ViewHomeVipBean vhb = new Gson().fromJson(json, ViewHomeVipBean.class);

								// The header count is rebuilt from the meta total on every
								// successful page, so it follows the latest server figure.
								String viewNumStr = vhb.get_meta().getTotalCount() + "";
                                String text = "最近7天，你的个人主页被" + viewNumStr + "人访问";
                                SpannableString ss = new SpannableString(text);
                                // the count starts right after the 12-character prefix
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F66")), 12, 12 + viewNumStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                vipViewNum.setText(ss);

								// Empty data swaps the list for the placeholder image.
								if (vhb.getData().size() == 0)
								{
									rvViewhome.setVisibility(View.GONE);
									viewhomeBlack.setVisibility(View.VISIBLE);
								}
								else
								{
									viewhomeBlack.setVisibility(View.GONE);
									rvViewhome.setVisibility(View.VISIBLE);
									// For example, with pageCount 2 and a reported page count of
									// 3, the else branch installs a listener that moves to page 3.
									// The response for page 3 then satisfies pageCount >=
									// totalCount and ends load-more.
									totalCount = vhb.get_meta().getPageCount();
									vha.addData(vhb.getData());

									if (pageCount >= totalCount)
									{
										vha.loadMoreEnd();
									}
									else
									{
										vha.loadMoreComplete();
										// The next page is captured as a final local, so the
										// listener replaced on each page always requests the page
										// after the one just loaded.
										final int nextPage = pageCount + 1;
										vha.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
										{
											@Override
											public void onLoadMoreRequested()
											{
												pageCount = nextPage;
												getViewHome();

											}
										});
									}
								}

							}
							else
							{
								// A server error marks load-more as failed, so the footer leaves
								// its loading state.
								vha.loadMoreFail();
								showToastMsg(jo.get("message").toString());
							}
						}
						catch (JSONException | IOException e)
						{
							// Read or parse failures also fail the load-more, so the footer does
							// not stay spinning.
							vha.loadMoreFail();
							e.printStackTrace();
						}
						// Stops the spinner from either the initial load or a pull-to-refresh,
						// whichever started it.
						if (srlViewhome.isRefreshing())
							srlViewhome.setRefreshing(false);

					}

					@Override
					public void onError(Throwable e)
					{

						// Network errors get the same cleanup as failed responses: the load-more
						// fails, the spinner stops, and a toast is shown.
						vha.loadMoreFail();

						if (srlViewhome.isRefreshing())
							srlViewhome.setRefreshing(false);
						showToastMsg("error:" + e.toString());
					}

					@Override
					public void onComplete()
					{

					}
				});
	}

}
