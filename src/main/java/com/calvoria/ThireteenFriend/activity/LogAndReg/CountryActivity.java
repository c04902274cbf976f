/*
 * Shows a searchable country list and returns the chosen country's id to the caller. onCreate
 * waits for SearchEngine.prepare, and then afterPrepare either builds the page from countryRules
 * or registers an SMSSDK handler and requests the supported countries. A successful reply fills
 * countryRules through onCountryListGot, which then calls initPage; any other result closes the
 * page. A tapped country is accepted only when its zone code is a key of countryRules. Typing in
 * the filter box narrows the list through onTextChanged.
 */
package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.GroupListView;
import cn.smssdk.gui.SearchEngine;

import com.gyf.barlibrary.ImmersionBar;
import com.mob.tools.utils.ResHelper;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.smssdk.CountryListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国家选择页
 */
public class CountryActivity extends FragmentActivity implements TextWatcher {
	/**
	 * Kept so the anonymous listeners can use the activity as the Context for resource lookups and
	 * toasts.
	 */
	private Activity activity;

	private CountryListView listView;
	/**
	 * Registered with SMSSDK in afterPrepare and unregistered in onDestroy.
	 */
	private EventHandler handler;
	/**
	 * Maps zone code to rule. It starts null and is filled only by onCountryListGot, using only
	 * entries whose zone and rule are both non-empty.
	 */
	private HashMap<String, String> countryRules;
	protected ImmersionBar mImmersionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country);
		activity = this;
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
		SearchEngine.prepare(this, new Runnable() {
			public void run() {
				afterPrepare();
			}
		});
	}

	/**
	 * The third element of the chosen country's array, sent back to the caller as the "id" extra.
	 */
	private  String id;
	private void initPage() {
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (CountryListView)findViewById(R.id.lv);
		EditText etSearch = (EditText) findViewById(R.id.filter_edit);
		etSearch.addTextChangedListener(this);
		listView.setOnItemClickListener(new GroupListView.OnItemClickListener() {

			public void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition) {
				// Negative child positions are ignored, so only country rows can be chosen.
				if (childPosition >= 0) {
					String[] arr = listView.getCountry(groupPosition, childPosition);
					if (countryRules != null && countryRules.containsKey(arr[1])) { // 此处 arr[1] = 区号
						//设置id  用于intent 传输
						id = arr[2];
						Intent intent = new Intent();
						intent.putExtra("id",id);
						// The result code is RESULT_CANCELED, so the caller has to look for the
						// "id" extra rather than test for RESULT_OK.
						setResult(RESULT_CANCELED,intent);
						finish();
					} else {
						// The message is looked up by resource name, and no toast appears when the
						// lookup gives no id above zero.
						int resId = ResHelper.getStringRes(activity, "smssdk_country_not_support_currently");
						if (resId > 0) {
							Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}


	protected void initImmersionBar() {
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.init();
	}

	protected boolean isImmersionBarEnabled() {
		//读取小米的 ro.miui.notch 属性，为1时不启用沉浸式状态栏
		int state = getInt("ro.miui.notch", this);
		// Any other value turns the bar on, including the 0 that getInt returns on other makers'
		// devices or after a failure.
		return state != 1;
	}

	/**
	 * Reads an integer system property through reflection on android.os.SystemProperties.getInt,
	 * with 0 as the default. It returns 0 on devices from other makers, and also when any
	 * reflective step throws, after printing the stack trace.
	 */
	public static int getInt(String key, Activity activity) {
		//首先判断手机品牌是否是小米。
		if (isXiaomi()) {
			try {
				Class<?> clazz = activity.getClassLoader().loadClass("android.os.SystemProperties");
				Method method = clazz.getMethod("getInt", new Class[]{String.class, int.class});
				// getInt is static, so the receiver passed to invoke is ignored.
				Object object = method.invoke(clazz, new Object[]{new String(key), new Integer(0)});
				return (Integer) object;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 判断是否为小米
	 */
	public static boolean isXiaomi() {
		return "Xiaomi".equals(android.os.Build.MANUFACTURER);
	}

	// 准备过程完毕后返回的调用
	private void afterPrepare() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Only a non-empty rule map skips the network request.
				if (countryRules != null && countryRules.size() > 0) {
					initPage();
				} else {
					handler = new EventHandler() {
						// The result is moved onto the UI thread before it touches views or
						// finishes the activity.
						public void afterEvent(int event, final int result, final Object data) {
							if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
								runOnUiThread(new Runnable() {
									public void run() {
										// On success, data is cast to a list of maps with "zone"
										// and "rule" keys. Any other result closes the page
										// without setting a result.
										if (result == SMSSDK.RESULT_COMPLETE) {
											onCountryListGot((ArrayList<HashMap<String, Object>>) data);
										} else {
											finish();
										}
									}
								});
							}
						}
					};
					SMSSDK.registerEventHandler(handler);
					// The reply arrives through handler, so the handler has to be registered
					// before this request is made.
					SMSSDK.getSupportedCountries();
				}
			}
		});
	}

	// 完善国家规则
	private void onCountryListGot(ArrayList<HashMap<String, Object>> countries) {
		for (HashMap<String, Object> country : countries) {
			String code = (String) country.get("zone");
			String rule = (String) country.get("rule");
			if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(rule)) {
				if (countryRules == null) {
					countryRules = new HashMap<String, String>();
				}
				// If a zone code appears more than once, the last rule seen is kept.
				countryRules.put(code, rule);
			}
		}
		// initPage runs even when no entry qualified. In that case countryRules stays null, so
		// every tap shows the not-supported toast.
		initPage();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 文字改变前不需处理任何行为
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The query is lower-cased before it is passed to the list's search.
		listView.onSearch(s.toString().toLowerCase());
	}

	public void afterTextChanged(Editable s) {
		// 文字改变后，不处理特殊的行为
	}


	@Override
	protected void onDestroy() {
		// Unregisters the SMSSDK handler and releases the immersion bar before the base class
		// tears down.
		SMSSDK.unregisterEventHandler(handler);
		if (mImmersionBar != null)
			mImmersionBar.destroy();
		super.onDestroy();
	}
}
