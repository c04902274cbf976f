// Replacement for the FlycoTabLayout library, written from the app's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs built from CustomTabEntity items: icon (when the entity has one) over the
 * title; the current tab shows its selected icon and colour, text-only tabs also get an underline.
 */
public class CommonTabLayout extends FrameLayout {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet goes only to FrameLayout, unlike the library, which reads its tl_
        // attributes, so colours, text sizes and the indicator are fixed in code here.
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i, tabEntities.get(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        if (entity.getTabUnselectedIcon() != 0 || entity.getTabSelectedIcon() != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setTag("icon");
            column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        }
        TextView title = new TextView(getContext());
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView msg = new TextView(getContext());
        msg.setTag("msg");
        // The badge stays GONE for good here, unlike the library, which has showMsg and showDot to
        // show it; this stub has neither.
        msg.setVisibility(GONE);
        tab.addView(msg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            TextView title = tab.findViewWithTag("title");
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            ImageView icon = tab.findViewWithTag("icon");
            if (icon != null) {
                CustomTabEntity entity = tabEntities.get(i);
                icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int tab) {
        return tabsContainer.getChildAt(tab).findViewWithTag("title");
    }

    /** Offsets the tab's message badge from the top-right of its title, in dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        TextView title = tab.findViewWithTag("title");
        TextView msg = tab.findViewWithTag("msg");
        title.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = (LayoutParams) msg.getLayoutParams();
        lp.leftMargin = title.getMeasuredWidth() / 2 + dp(leftPadding);
        lp.bottomMargin = title.getMeasuredHeight() / 2 + dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The underline is drawn here only when the current tab has no icon, unlike the library,
        // which draws its indicator under the current tab in the style its attributes set.
        if (currentTab >= tabsContainer.getChildCount()
                || tabsContainer.getChildAt(currentTab).findViewWithTag("icon") != null) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        TextView title = tab.findViewWithTag("title");
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float half = Math.min(title.getWidth(), dp(20)) / 2f;
        canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
