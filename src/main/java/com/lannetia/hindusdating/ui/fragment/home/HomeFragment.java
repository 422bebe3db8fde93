/*
 * Hosts a tab pager of home lists with a right-side search filter drawer, and passes outside
 * events on to the pager's adapter. setupViews() builds the HomePagerAdapter, ties it to the
 * ViewPager and TabLayout, and listens to the drawer. It then registers a broadcast receiver that
 * forwards block and say-hi user ids to the adapter. The save button gives the filter view this
 * fragment as its listener and starts a search: success refreshes the adapter's pages and closes
 * the drawer, failure only closes it, and every drawer close resets the filter view. onDestroy()
 * unregisters the receiver that setupViews() registered.
 */
package com.lannetia.hindusdating.ui.fragment.home;

import static com.lannetia.cecommon.ImageOptions.blockUserAction;
import static com.lannetia.cecommon.ImageOptions.channelUserIdExtra;
import static com.lannetia.cecommon.ImageOptions.sayHiAction;
import static com.lannetia.cecommon.ImageOptions.sayHiMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.MainActivity;
import com.lannetia.hindusdating.ui.adapter.HomePagerAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.lannetia.hindusdating.widget.SearchFilterViews;

/**
 * Main screen with tabbed pages and a search filter drawer.
 */
public class HomeFragment extends BaseFragment implements
        DrawerLayout.DrawerListener, SearchFilterViews.SearchResultListener {
    /**
     * Sent as the event source whenever this fragment notifies its host through mainCallback.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.home_frg_vp)
    ViewPager viewPager;
    @BindView(R.id.home_frg_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.search_filter_view)
    SearchFilterViews searchFilterView;
    @BindView(R.id.home_frg_drawer)
    DrawerLayout drawerLayout;
    /**
     * Set in onAttach() only when the host is a MainActivity; onOpenLeftMenu() is its only user
     * here.
     */
    private FragmentListener mainCallback;
    /**
     * Non-null only once registerUserActionReceiver() has run, which is what onDestroy() checks
     * before unregistering.
     */
    private BroadcastReceiver receiver;
    private HomePagerAdapter pagerAdapter;

    /**
     * Listens for block and say-hi broadcasts for as long as this fragment lives; onDestroy()
     * unregisters it, so this must run at most once per instance.
     */
    private void registerUserActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(blockUserAction);
        filter.addAction(sayHiAction);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions carry a long user id, and a missing extra reads as the default 0,
                // so an id of 0 is dropped instead of being forwarded to the adapter.
                if (intent.getAction().equals(blockUserAction)) {
                    long userId = intent.getLongExtra(channelUserIdExtra, 0);
                    if (userId != 0) pagerAdapter.onUserBlocked(userId);

                } else if (intent.getAction().equals(sayHiAction)) {
                    // The say-hi broadcast carries its user id under the sayHiMessage key, not
                    // under channelUserIdExtra.
                    long userId = intent.getLongExtra(sayHiMessage, 0);
                    if (userId != 0) pagerAdapter.onSayHiSent(userId);
                }
            }
        };

        // Registered on getContext(), and onDestroy() unregisters from the same object; both calls
        // must use the same context.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setupViews() {
        // The adapter has to exist before registerUserActionReceiver() runs, since the receiver
        // calls it straight away.
        pagerAdapter = new HomePagerAdapter(getActivity().getSupportFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // listen for drawer events
        drawerLayout.addDrawerListener(this);

        // register receiver
        registerUserActionReceiver();
    }

    @OnClick(R.id.bar_left_menu)
    void onOpenLeftMenu() {
        // Sends a fixed event code with no payload to the host, which decides what opening the
        // left menu does.
        mainCallback.onFragmentEvent(TAG, 8481, null);
    }

    @OnClick(R.id.home_frg_tv_right_icon)
    void openRightMenu() {
        drawerLayout.openDrawer(Gravity.END);
    }

    @OnClick(R.id.close_search_filter)
    void closeRightMenu() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.save_search_filter)
    void saveSearchFilter() {
        // The listener is set before search() starts so that the success or failure callback
        // reaches this fragment.
        searchFilterView.setSearchFilterCallBack(this);
        searchFilterView.search(getActivity());
    }

    @Override
    public void onSearchSucceeded() {
        // Posted to the UI thread so the adapter and drawer are only touched there, whichever
        // thread reports the search result.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tell fragment to reload data
                pagerAdapter.refreshFragments();

                // close drawer
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onSearchFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // close drawer
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View view) {
        // Runs on every way the drawer can close, whether the close button, a search result or a
        // swipe, so the filter view is reset after each one.
        searchFilterView.resetAll();
    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a teardown where setupViews never registered the receiver;
        // unregistering an unknown receiver throws.
        if (receiver != null) getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast needs MainActivity to implement FragmentListener; any other host leaves
        // mainCallback null.
        if (context instanceof MainActivity) mainCallback = (FragmentListener) context;
    }
}
