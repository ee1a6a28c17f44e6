/*
 * A horizontal row of equally wide tabs, kept in step with a ViewPager in both directions. A tap
 * moves the pager without animation, and a page change selects the matching tab. selectTab marks
 * the tab at the given index as selected and every other tab as not selected. setTabItemViews must
 * be called before setUpWithViewPager, because setUpWithViewPager calls selectTab, which reads the
 * tab list.
 */
package com.mirilin.read3.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.mirilin.read3.util.RechangeUtil;

import java.util.List;

/**
 * 底部导航栏，与 ViewPager 联动
 */
public class BottomTabView extends LinearLayout {

    private List<TabItemView> tabItemViews;
    private ViewPager viewPager;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置菜单项，点击菜单项显示对应页面
     */
    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews = tabItemViews;
        removeAllViews();
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            TabItemView tabItemView = tabItemViews.get(i);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tabItemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabItemView.setOnClickListener(v -> {
                if (viewPager != null) {
                    // Passing false jumps straight to the page, without the scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
                // Also selected directly, so taps update the tabs even when no ViewPager is
                // attached.
                selectTab(position);
            });
        }
        // The first tab starts selected; a later setUpWithViewPager selects again by the pager's
        // current page.
        selectTab(0);
    }

    /**
     * 与 ViewPager 联动：翻页时选中对应菜单项
     */
    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A listener is added on every call, so calling this twice with the same pager registers
        // two listeners.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // An index outside the list, such as -1, leaves every tab unselected.
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * 菜单项：图标 + 标题
     */
    public static class TabItemView extends LinearLayout {

        private final int colorRes;
        private final int selectedColorRes;
        private final int iconRes;
        private final int selectedIconRes;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, int colorRes, int selectedColorRes,
                           int iconRes, int selectedIconRes) {
            super(context);
            this.colorRes = colorRes;
            this.selectedColorRes = selectedColorRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // The icon is a fixed 24 dp square, converted to pixels.
            int iconSize = RechangeUtil.dpToPx(context, 24);
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(12);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts unselected, so the icon and the color are set before BottomTabView picks a
            // tab.
            setStatus(false);
        }

        /**
         * 选中显示选中图标和颜色
         */
        void setStatus(boolean selected) {
            // setSelected updates the view's selected state, so any state-list background follows
            // it.
            setSelected(selected);
            iconView.setImageResource(selected ? selectedIconRes : iconRes);
            titleView.setTextColor(ContextCompat.getColor(getContext(), selected ? selectedColorRes : colorRes));
        }
    }
}
