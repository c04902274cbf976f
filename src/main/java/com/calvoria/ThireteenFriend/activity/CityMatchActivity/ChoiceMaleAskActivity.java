/*
 * Lets the user build a list of up to 10 tag strings. Tags passed in under "mineTags", preset tags
 * tapped in allDesTag and tags arriving as AddMaleAskTag events all become removable chips in
 * editTagDes, while tagList and tagNum track them. Tapping such a chip removes it and lowers the
 * count; an add is refused if the text is already listed or the count is 10. Save joins the list
 * with "&", posts it as a ChoiceMaleAskTagBack through EventBus and closes. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.AddMaleAskTag;
import com.calvoria.ThireteenFriend.event.ChoiceMaleAskTagBack;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowEdtTagPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 男嘉宾要求-->选择标签
 */
public class ChoiceMaleAskActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.rv_tag_hobby)
    TextView rvTagHobby;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    @BindView(R.id.edit_tag_des)
    TagLayout editTagDes;
    @BindView(R.id.all_des_tag)
    TagLayout allDesTag;
    @BindView(R.id.avi_edit_tag)
    AVLoadingIndicatorView aviEditTag;

    /**
     * Built anew on each tap of the custom chip and anchored to that chip.
     */
    private ShowEdtTagPopWindow popWindow;
    /**
     * Selected tag texts, taken from the intent; chips find their entry by their content
     * description.
     */
    private List<String> tagList;
    /**
     * Selected count shown as "n/10"; each add and remove changes it together with tagList, and
     * adds stop once it reaches 10.
     */
    private int tagNum = 0;

    @Override
    public void setRes() {
        // Layout assigned to the inherited res field.
        res = R.layout.activity_choicemale_ask;
    }

    @Override
    public void initView() {
        // Bind first, because everything below reads the annotated view fields.
        ButterKnife.bind(this);
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mImmersionBar comes from the base class and may be null; when set it gives a white
        // status bar with dark text, applied around the toolbar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true)         //状态栏字体是深色，不写默认白色
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("选择标签");
        // tagList.size() is called directly, so the caller must pass a list under "mineTags"; its
        // size seeds the counter, e.g. 3 passed tags show "已选标签3/10".
        tagList = getIntent().getStringArrayListExtra("mineTags");
        tagNum = tagList.size();
        tvSelectTag.setText("已选标签" + tagNum + "/10");
        for (int i = 0; i < tagList.size(); i++) {
            // Each starting tag becomes a chip in editTagDes; its content description holds the
            // text so the click handler can find the matching tagList entry.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
            checkBox.setText(tagList.get(i));
            checkBox.setContentDescription(tagList.get(i));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Removing a chip decrements the count, refreshes the label, drops the first
                    // equal string from tagList and takes the chip out of editTagDes.
                    tagNum = tagNum - 1;
                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                    tagList.remove(v.getContentDescription().toString());
                    CheckBox checkBox1 = (CheckBox) LayoutInflater.from(ChoiceMaleAskActivity.this).inflate(R.layout.item_find_tag, null);
                    checkBox1.setText(v.getContentDescription().toString());
                    checkBox1.setContentDescription(v.getContentDescription().toString());
                    checkBox1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    editTagDes.removeView(v);
                }
            });
            editTagDes.addView(checkBox);
        }

        // Clears the preset grid before filling it, so no old chips remain.
        allDesTag.removeAllViews();
        // Fixed preset tag texts, shown in this order.
        List<String> listDesTag = new ArrayList<String>();
        listDesTag.add("五星酒店");
        listDesTag.add("有车");
        listDesTag.add("多金");
        listDesTag.add("180+");
        listDesTag.add("有腹肌");
        listDesTag.add("健身");
        listDesTag.add("颜值高");
        listDesTag.add("正装范");
        listDesTag.add("戴眼镜");
        listDesTag.add("不戴眼镜");
        listDesTag.add("抽烟");
        listDesTag.add("不抽烟");
        listDesTag.add("小奶狗");
        listDesTag.add("小狼狗");
        listDesTag.add("儒雅大叔");
        listDesTag.add("帅痞大叔");
        listDesTag.add("暖男");
        listDesTag.add("声控");
        listDesTag.add("手控");
        listDesTag.add("身材好");
        listDesTag.add("温柔体贴");
        listDesTag.add("幽默风趣");
        listDesTag.add("有主见");
        listDesTag.add("甜言蜜语");
        listDesTag.add("手指灵活");
        listDesTag.add("巧舌如簧");
        listDesTag.add("打桩机");
        listDesTag.add("16cm+");
        listDesTag.add("18cm+");
        listDesTag.add("半小时+");

        // Preset chips stay in allDesTag; tapping one copies its text into a new removable chip in
        // editTagDes.
        for (int i = 0; i < listDesTag.size(); i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_find_tagdd, null);
            checkBox.setText(listDesTag.get(i));
            checkBox.setContentDescription(listDesTag.get(i));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The duplicate check runs before the limit check, so at 10 tags an already
                    // listed text still shows the duplicate message.
                    if (tagList.contains(v.getContentDescription().toString())) {
                        showToastMsg("已经选择过该标签,不能重复选择");
                    } else if (tagNum == 10) {
                        showToastMsg("最多只能选择10个标签哦");
                    } else {
                        // Counter, label and tagList change together, e.g. 9 becomes 10 and shows
                        // "已选标签10/10", after which further adds are refused.
                        tagNum = tagNum + 1;
                        tvSelectTag.setText("已选标签" + tagNum + "/10");
                        tagList.add(v.getContentDescription().toString());
                        CheckBox checkBox1 = (CheckBox) LayoutInflater.from(ChoiceMaleAskActivity.this).inflate(R.layout.item_user_tag, null);
                        checkBox1.setText(v.getContentDescription().toString());
                        checkBox1.setContentDescription(v.getContentDescription().toString());
                        checkBox1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Same removal as for starting chips; the preset chip in allDesTag
                                // is untouched, so the text can be picked again.
                                tagNum = tagNum - 1;
                                tvSelectTag.setText("已选标签" + tagNum + "/10");
                                tagList.remove(v.getContentDescription().toString());
                                CheckBox checkBox2 = (CheckBox) LayoutInflater.from(ChoiceMaleAskActivity.this).inflate(R.layout.item_find_tag, null);
                                checkBox2.setTextColor(Color.parseColor("#FF4F66"));
                                GradientDrawable gradientDrawable = (GradientDrawable) checkBox2.getBackground();
                                gradientDrawable.setStroke(1, Color.parseColor("#FF4F66"));
                                checkBox2.setText(v.getContentDescription().toString());
                                checkBox2.setContentDescription(v.getContentDescription().toString());
                                checkBox2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                editTagDes.removeView(v);
                            }
                        });
                        editTagDes.addView(checkBox1);
                    }
                }
            });
            allDesTag.addView(checkBox);
        }
        // Last chip of the grid opens a text-entry popup; it is final so the anonymous listener
        // can capture it.
        final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
        checkBox.setText("自定义");
        checkBox.setBackground(getResources().getDrawable(R.drawable.bg_custom_tag));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on every tap with the "maletag" key and shown anchored to
                // this chip.
                popWindow = new ShowEdtTagPopWindow(ChoiceMaleAskActivity.this, "maletag", checkBox);
                popWindow.showPopupWindow(checkBox);
            }
        });
        allDesTag.addView(checkBox);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without posting, so no ChoiceMaleAskTagBack is sent.
                finish();
            }
        });

        tvSubmitComment.setText("保存");
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with no tags is refused with a toast.
                if (tagNum == 0) {
                    showToastMsg("不能为空");
                } else {
                    // Join with "&" then cut the trailing separator, e.g. [有车, 健身] builds "有车&健身&"
                    // and the posted name is "有车&健身".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < tagList.size(); i++) {
                        stringBuilder.append(tagList.get(i));
                        stringBuilder.append("&");
                    }
                    String mTag = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                    ChoiceMaleAskTagBack mTagBack = new ChoiceMaleAskTagBack();
                    mTagBack.setName(mTag);
                    // The selection leaves this screen only as this event, posted before the
                    // activity finishes.
                    EventBus.getDefault().post(mTagBack);
                    finish();
                }
            }
        });
        // Save is shown and the loading indicator hidden once all chips are built.
        submitComment.setVisibility(View.VISIBLE);
        aviEditTag.smoothToHide();
    }

    /**
     * Runs on the main thread so views can be changed; applies the same duplicate and limit checks
     * as a preset tap and adds a removable chip for the posted name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddMaleAskTag addMaleAskTag) {
        if (tagList.contains(addMaleAskTag.getName())) {
            showToastMsg("已经选择过该标签,不能重复选择");
        } else if (tagNum == 10) {
            showToastMsg("最多只能选择10个标签哦");
        } else {
            tagNum = tagNum + 1;
            tvSelectTag.setText("已选标签" + tagNum + "/10");
            tagList.add(addMaleAskTag.getName());
            CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
            checkBox.setText(addMaleAskTag.getName());
            checkBox.setContentDescription(addMaleAskTag.getName());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    tagNum = tagNum - 1;
                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                    tagList.remove(v.getContentDescription().toString());
                    CheckBox checkBox2 = (CheckBox) LayoutInflater.from(ChoiceMaleAskActivity.this).inflate(R.layout.item_find_tag, null);
                    checkBox2.setTextColor(Color.parseColor("#FF4F66"));
                    GradientDrawable gradientDrawable = (GradientDrawable) checkBox2.getBackground();
                    gradientDrawable.setStroke(1, Color.parseColor("#FF4F66"));
                    checkBox2.setText(v.getContentDescription().toString());
                    checkBox2.setContentDescription(v.getContentDescription().toString());
                    checkBox2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    editTagDes.removeView(v);
                }
            });
            editTagDes.addView(checkBox);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this activity and stop delivering tag
        // events to it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
