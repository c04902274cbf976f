/*
 * Holds a plain ViewPager as its only child and puts a LoopAdapter between it and the caller's
 * adapter. Inner positions may run over many rounds: toReal maps them back with a modulo, nearest
 * turns a requested page into the closest inner position, and every position crossing the public
 * methods goes through one of them. onMeasure sets the inner pager's side padding for multi-screen
 * and may force an exact height. Clipping is off so pages drawn into that padding stay visible.
 */
package com.calvoria.ThireteenFriend.ui.ViewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A horizontal pager that can show its neighbours (setMultiScreen: the current page takes that
 * share of the width and is centred), size its height from the page width (setItemRatio) and loop
 * without end (setInfiniteLoop). Positions seen by callers (getCurrentItem, setCurrentItem, the
 * page change listener, the page transformer) are always those of the adapter given to setAdapter.
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL
    }

    /** In loop mode the inner pager holds this many rounds of the pages. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A share of the width; values outside (0, 1) mean no side padding.
     */
    private float multiScreen;
    /**
     * Page height over page width; 0 or less leaves the height to the parent's spec.
     */
    private double itemRatio;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        // setInner registers an observer, so later notifyDataSetChanged calls on the caller's
        // adapter reach the pager.
        loopAdapter.setInner(adapter);
        viewPager.setAdapter(loopAdapter);
        // In loop mode this is the middle round: 5 pages start at 5 × 150 = 750.
        viewPager.setCurrentItem(loopAdapter.firstPosition(), false);
    }

    public void setScrollMode(ScrollMode scrollMode) {
        // Only horizontal paging exists, which is what ViewPager does.
    }

    public void setMultiScreen(float ratio) {
        this.multiScreen = ratio;
        requestLayout();
    }

    public void setItemRatio(double ratio) {
        this.itemRatio = ratio;
        requestLayout();
    }

    public void setInfiniteLoop(boolean loop) {
        // Read as a real page before the change so the same page stays shown: 5 pages, page 2,
        // loop switched on gives 750 + 2 = 752. Setting the adapter again makes the pager rebuild
        // its pages for the new count.
        int current = getCurrentItem();
        loopAdapter.setLoop(loop);
        viewPager.setAdapter(loopAdapter);
        viewPager.setCurrentItem(loopAdapter.firstPosition() + current, false);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, final ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // ViewPager counts positions from its left padding; the centred page is at 0 here.
                int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                // Example: width 1000, multiScreen 0.8 gives padding 100 and client width 800;
                // ViewPager reports the centred page at 100 / 800 = 0.125, so the transformer is
                // given 0.
                float offset = clientWidth > 0 ? (float) viewPager.getPaddingLeft() / clientWidth : 0f;
                transformer.transformPage(page, position - offset);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Kept in a field; the wrapper below reads it on every event.
        this.pageChangeListener = listener;
        // Removes every listener on the inner pager; only this method adds them, so a null
        // listener leaves none.
        viewPager.clearOnPageChangeListeners();
        if (listener == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the position is mapped; the offsets are already fractions and pixels of one
                // page.
                pageChangeListener.onPageScrolled(loopAdapter.toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                pageChangeListener.onPageSelected(loopAdapter.toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public int getCurrentItem() {
        return loopAdapter.toReal(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        // In loop mode nearest picks the closest copy of the page, so a smooth scroll runs at most
        // half a round.
        viewPager.setCurrentItem(loopAdapter.nearest(viewPager.getCurrentItem(), item));
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(loopAdapter.nearest(viewPager.getCurrentItem(), item), smoothScroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1000 and multiScreen 0.8 give 1000 × 0.2 / 2 = 100px on each side.
        int side = multiScreen > 0f && multiScreen < 1f ? (int) (width * (1f - multiScreen) / 2f) : 0;
        // Only when it changes, since setPadding requests a new layout and doing it on every
        // measure would loop.
        if (viewPager.getPaddingLeft() != side || viewPager.getPaddingRight() != side) {
            viewPager.setPadding(side, viewPager.getPaddingTop(), side, viewPager.getPaddingBottom());
        }
        // Only when the parent leaves the height open. Example: a page 800 wide with ratio 0.5
        // gives 400 plus this view's vertical padding.
        if (itemRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) ((width - 2 * side) * itemRatio) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Hands the caller's adapter to the inner pager, repeated LOOP_ROUNDS times in loop mode.
     */
    private static class LoopAdapter extends PagerAdapter {

        private PagerAdapter inner;
        private boolean loop;
        /**
         * Forwards change notifications from the caller's adapter so the inner pager re-reads the
         * count.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        void setInner(PagerAdapter adapter) {
            if (inner != null) {
                inner.unregisterDataSetObserver(observer);
            }
            inner = adapter;
            if (inner != null) {
                inner.registerDataSetObserver(observer);
            }
            // The count changes with the adapter, and ViewPager needs to be told.
            notifyDataSetChanged();
        }

        void setLoop(boolean loop) {
            this.loop = loop;
            notifyDataSetChanged();
        }

        int realCount() {
            return inner == null ? 0 : inner.getCount();
        }

        /** Where the pager starts: the first page of the middle round in loop mode. */
        int firstPosition() {
            return loop ? realCount() * (LOOP_ROUNDS / 2) : 0;
        }

        int toReal(int position) {
            int n = realCount();
            // With no pages the position is returned as is, which avoids dividing by zero.
            return n == 0 ? position : position % n;
        }

        /** The inner position of real page item that is closest to current. */
        int nearest(int current, int item) {
            int n = realCount();
            if (!loop || n == 0) {
                return item;
            }
            // The same page in the current round. Example: 5 pages, current 754 (page 4), item 0:
            // target 750 lies 4 behind, more than 5 / 2, so it becomes 755, one step forward.
            int target = current - current % n + item;
            if (target - current > n / 2) {
                target -= n;
            } else if (current - target > n / 2) {
                target += n;
            }
            // Kept within the inner range, which only matters near the first and last rounds.
            return Math.max(0, Math.min(getCount() - 1, target));
        }

        @Override
        public int getCount() {
            int n = realCount();
            return loop ? n * LOOP_ROUNDS : n;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = inner.getItemPosition(object);
            // In loop mode an inner index cannot be mapped back to one inner position, so any kept
            // page is reported unchanged; POSITION_NONE, being negative, passes through and that
            // page is rebuilt.
            return loop && position >= 0 ? POSITION_UNCHANGED : position;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
