/*
 * Shows who visited the user's profile. A single request for page "1" fills a count text and up to
 * three avatar slots with VIP badges, or shows an empty-state image when there are no visitors.
 * setRes supplies the layout id and initView binds the views and wires the toolbar and VIP
 * buttons. initData then fires the request, whose main-thread callbacks write into the bound
 * fields, so the binding in initView has to happen before any response is handled.
 */
package com.calvoria.ThireteenFriend.activity.ViewHomeActivity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.bean.ViewHomeBean;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.ViewHome_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircularImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewHomeActivity extends BaseAppActivity
{

	@BindView(R.id.toolbar_back)
	RelativeLayout toolbarBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_citymatch)
	Toolbar toolbarCitymatch;
	/**
	 * Empty-state image, made visible only when the reported count is below 1.
	 */
	@BindView(R.id.viewhome_black)
	ImageView viewhomeBlack;
	@BindView(R.id.openappvip_btn)
	ImageView openappvipBtn;
	@BindView(R.id.view_avatar_one)
	CircularImageView viewAvatarOne;
	@BindView(R.id.view_avatar_two)
	CircularImageView viewAvatarTwo;
	@BindView(R.id.view_avatar_three)
	CircularImageView viewAvatarThree;
	@BindView(R.id.view_num)
	TextView viewNum;
	/**
	 * Holds the avatar slots and is hidden as a whole in the empty case.
	 */
	@BindView(R.id.ll_avatar_container)
	LinearLayout llAvatarContainer;
	/**
	 * Loading indicator; it is hidden after every response, whether it succeeded, failed to parse
	 * or errored.
	 */
	@BindView(R.id.avi_viewhome)
	AVLoadingIndicatorView aviViewhome;
	/**
	 * VIP badges are only ever switched to VISIBLE here, for users whose app_vip is exactly "1";
	 * no shown code hides them again.
	 */
	@BindView(R.id.new_vip_one)
	ImageView newVipOne;
	@BindView(R.id.new_vip_two)
	ImageView newVipTwo;
	@BindView(R.id.new_vip_three)
	ImageView newVipThree;
    /**
     * Hidden together with the avatar container when there are no visitors.
     */
    @BindView(R.id.ll_view_container)
    LinearLayout llViewContainer;

    @Override
	public void setRes()
	{
		// res is read by the base class as the layout id for this screen.
		res = R.layout.activity_viewhome;
	}

	@Override
	public void initView()
	{
		// Every @BindView field stays null until this call, so it must come before any use of
		// those fields below.
		ButterKnife.bind(this);
		// mImmersionBar can be null, in which case the white status bar with dark icons is simply
		// not applied.
		if (this.mImmersionBar != null)
		{
			this.mImmersionBar
					.statusBarColor(R.color.white)
					.statusBarDarkFont(true)
					.titleBar(toolbarCitymatch)
					.init();
		}

		toolbarTitle.setText("谁看过我");


		toolbarBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		openappvipBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the VIP screen without finishing this one, so Back returns here.
				startActivity(new Intent(ViewHomeActivity.this, AppVipActivity.class));
			}
		});

	}

	@Override
	public void initData()
	{
		// The data is loaded once per activity start; this screen has no refresh.
		getViewHome();
	}

	private void getViewHome()
	{
		// The request carries HeaderConfig.system, a "Bearer " token signed from the stored
		// user_id (an empty string is signed when none is stored), and page "1". Work runs on the
		// io scheduler and results are delivered on the main thread, so onNext can touch views
		// directly.
		RetrofitServiceManager.getInstance().create(ViewHome_Interface.class)
				.getViewHome(HeaderConfig.system,
						"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(ViewHomeActivity.this, "user_id", "")),
						1 + "")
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
							// Reads the whole body into memory and decodes it with the platform
							// default charset.
							String json = new String(value.bytes());
							Log.e("33", "谁查看我:" + json);
							JSONObject jo = new JSONObject(json);
							// The code is compared as text, so both a numeric 200 and a string
							// "200" pass; a missing "code" key throws JSONException, which the
							// catch below absorbs.
							String code = jo.get("code").toString();
							if ("200".equals(code))
							{
								// The same JSON text is parsed twice: org.json for the status
								// check, Gson for the full bean.
								ViewHomeBean viewHomeBean = new Gson().fromJson(json, ViewHomeBean.class);

								// The server-provided sign is HTML markup, rendered through
								// Html.fromHtml.
								viewNum.setText(Html.fromHtml(viewHomeBean.getData().getSign()));

                                // Count picks how many slots to fill. For example, "5" fills all
                                // three slots from entries 0 to 2; "2" hides the third slot's
                                // grandparent layout; "1" hides the second and third; "0" or less
                                // shows the empty state. The list must hold at least min(count, 3)
                                // entries.
                                if (Integer.parseInt(viewHomeBean.getData().getCount()) >= 3)
								{

									// Glide rejects loads started for a destroyed activity, so the
									// avatar loads are skipped if the screen is already closing;
									// the badge updates below still run.
									if (!ViewHomeActivity.this.isFinishing() && !ViewHomeActivity.this.isDestroyed())
									{
										GlideApp.with(ViewHomeActivity.this)
                                                .load(viewHomeBean.getData().getUserInfo().get(0).getAvatar())
                                                .placeholder(R.mipmap.img_default)
                                                .error(R.mipmap.img_default)
                                                .into(viewAvatarOne);
										GlideApp.with(ViewHomeActivity.this)
                                                .load(viewHomeBean.getData().getUserInfo().get(1).getAvatar())
                                                .placeholder(R.mipmap.img_default)
                                                .error(R.mipmap.img_default)
                                                .into(viewAvatarTwo);

										GlideApp.with(ViewHomeActivity.this)
                                                .load(viewHomeBean.getData().getUserInfo().get(2).getAvatar())
                                                .placeholder(R.mipmap.img_default)
                                                .error(R.mipmap.img_default)
                                                .into(viewAvatarThree);
									}

									// Badges are set outside the lifecycle check because they only
									// change visibility on views this activity already holds.
									if (viewHomeBean.getData().getUserInfo().get(0).getApp_vip().equals("1"))
									{
										newVipOne.setVisibility(View.VISIBLE);
									}
									if (viewHomeBean.getData().getUserInfo().get(1).getApp_vip().equals("1"))
									{
										newVipTwo.setVisibility(View.VISIBLE);
									}
									if (viewHomeBean.getData().getUserInfo().get(2).getApp_vip().equals("1"))
									{
										newVipThree.setVisibility(View.VISIBLE);
									}

								}
								else if (Integer.parseInt(viewHomeBean.getData().getCount()) == 2)
								{

									((LinearLayout) viewAvatarThree.getParent().getParent()).setVisibility(View.GONE);

									if (!ViewHomeActivity.this.isFinishing() && !ViewHomeActivity.this.isDestroyed())
									{
									GlideApp.with(ViewHomeActivity.this)
                                            .load(viewHomeBean.getData().getUserInfo().get(0).getAvatar())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(viewAvatarOne);
									GlideApp.with(ViewHomeActivity.this)
                                            .load(viewHomeBean.getData().getUserInfo().get(1).getAvatar())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(viewAvatarTwo);
									}
										if (viewHomeBean.getData().getUserInfo().get(0).getApp_vip().equals("1"))
										{
											newVipOne.setVisibility(View.VISIBLE);
										}
										if (viewHomeBean.getData().getUserInfo().get(1).getApp_vip().equals("1"))
										{
											newVipTwo.setVisibility(View.VISIBLE);
										}
								}
								else if (Integer.parseInt(viewHomeBean.getData().getCount()) == 1)
								{
									((LinearLayout) viewAvatarTwo.getParent().getParent()).setVisibility(View.GONE);

									((LinearLayout) viewAvatarThree.getParent().getParent()).setVisibility(View.GONE);

									if (!ViewHomeActivity.this.isFinishing() && !ViewHomeActivity.this.isDestroyed())
									{
									GlideApp.with(ViewHomeActivity.this)
                                            .load(viewHomeBean.getData().getUserInfo().get(0).getAvatar())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(viewAvatarOne);
									}
									if (viewHomeBean.getData().getUserInfo().get(0).getApp_vip().equals("1"))
									{
										newVipOne.setVisibility(View.VISIBLE);
									}

								}
								else
								{
									// Empty case: hides both visitor containers and shows the
									// placeholder image instead.
									llAvatarContainer.setVisibility(View.GONE);
									viewhomeBlack.setVisibility(View.VISIBLE);
                                    llViewContainer.setVisibility(View.GONE);
								}
							}
							else
							{
								// Any non-200 code shows the server's message; a missing "message"
								// key throws JSONException, which is caught below.
								showToastMsg(jo.get("message").toString());
							}
						}
						catch (JSONException | IOException e)
						{
							// Parse and read failures are only logged; control continues so the
							// indicator is still hidden.
							e.printStackTrace();
						}
						aviViewhome.hide();

					}

					@Override
					public void onError(Throwable e)
					{
						// Network or HTTP failures arrive here instead of onNext, so the indicator
						// must be hidden here too.
						aviViewhome.hide();
						showToastMsg("error:" + e.toString());
					}

					@Override
					public void onComplete()
					{

					}
				});
	}

}
