/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up four views by id into
 * the fragment's fields and attaches click listeners to four other views that call the fragment's
 * menu and filter handlers. unbind() reverses this by nulling the fragment's view fields and
 * detaching the listeners. It works only once per instance, because it clears target first and
 * throws when target is already null.
 */
package com.lannetia.hindusdating.ui.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.widget.SearchFilterViews;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is also how a second unbind() call is detected.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind() can detach this view's click listener later; the same holds for the
     * three fields below.
     */
    private View openLeftMenuView;
    private View openRightMenuView;
    private View closeSearchFilterView;
    private View saveSearchFilterView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Throws if the id is not found under source or the view is not of the given class; the
        // quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_frg_vp, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_frg_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.home_frg_drawer, "field 'drawerLayout'", DrawerLayout.class);
        target.searchFilterView = Utils.findRequiredViewAsType(source, R.id.search_filter_view, "field 'searchFilterView'", SearchFilterViews.class);

        openLeftMenuView = Utils.findRequiredView(source, R.id.bar_left_menu, "method 'onOpenLeftMenu'");
        // The debouncing listener ignores further clicks until its reset runs on a later
        // main-thread pass, so a quick double tap calls the handler once.
        openLeftMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOpenLeftMenu();
            }
        });

        openRightMenuView = Utils.findRequiredView(source, R.id.home_frg_tv_right_icon, "method 'openRightMenu'");
        openRightMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openRightMenu();
            }
        });

        closeSearchFilterView = Utils.findRequiredView(source, R.id.close_search_filter, "method 'closeRightMenu'");
        closeSearchFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeRightMenu();
            }
        });

        saveSearchFilterView = Utils.findRequiredView(source, R.id.save_search_filter, "method 'saveSearchFilter'");
        saveSearchFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveSearchFilter();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the view fields below can still be
        // nulled through it.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.drawerLayout = null;
        target.searchFilterView = null;

        // Clearing each listener drops the views' hold on the anonymous classes, which reference
        // the fragment.
        openLeftMenuView.setOnClickListener(null);
        openLeftMenuView = null;

        openRightMenuView.setOnClickListener(null);
        openRightMenuView = null;

        closeSearchFilterView.setOnClickListener(null);
        closeSearchFilterView = null;

        saveSearchFilterView.setOnClickListener(null);
        saveSearchFilterView = null;
    }
}
