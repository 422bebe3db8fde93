/*
 * Shows a paged, single-column list of posts from ShowApi.fetchPage, with pull-to-refresh and
 * loading more on scroll. resetPage() or loadNextPage() sets the page, and loadPage() raises the
 * loading flag and requests that page. Both result callbacks lower the flag again. A non-empty
 * page is filtered for blocked users and handed to the adapter on the UI thread. The scroll
 * listener reads the flag, so a new page is requested only when none is in flight.
 */
package com.lannetia.hindusdating.ui.fragment.home;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.ShowApi;
import com.lannetia.cecommon.utils.UiUtils;
import com.lannetia.cecommon.utils.UserFilterUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.adapter.RecommendRecyclerAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * This class displays the recommended list
 */
public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recommend_frg_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recommend_frg_recycler_view)
    RecyclerView recyclerView;
    /**
     * Guards the scroll listener: set in loadPage() and cleared in finishLoading().
     */
    private boolean loading;
    private RecommendRecyclerAdapter adapter;
    /**
     * Zero-based page sent to ShowApi.fetchPage: reset to 0 on refresh, otherwise raised by one
     * for each request.
     */
    private int page;

    private void resetPage() {
        page = 0;
        loadPage();
    }

    private void loadNextPage() {
        page++;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        ShowApi.fetchPage(page, new ResponseCallback<List<BodyShowPost>>() {
            @Override
            public void onError(Request request, Response response, Exception exception) {
                finishLoading();
            }

            @Override
            public void onSuccess(List<BodyShowPost> shows) {
                // Here the flag and refresh indicator are cleared first, before the empty check
                // and before the posted adapter update runs.
                finishLoading();
                // An empty page only shows the no-more-data snackbar and leaves the list as it is.
                if (shows.size() == 0) {
                    Snackbar.make(recyclerView, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ignore blocked person
                            List<BodyShowPost> list = UserFilterUtils.filterBlockedUsers(shows);
                            // True only for page 0, marking the result for the adapter as a first
                            // page.
                            adapter.setUsers(list, page == 0);
                        }
                    });
                }
            }
        }, null);
    }

    private void finishLoading() {
        loading = false;
        if (refreshLayout.isRefreshing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void setupViews() {
        adapter = new RecommendRecyclerAdapter(getActivity());

        // set layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        // add divider and set adapter
        recyclerView.addItemDecoration(new com.diycoder.library.decoration.SpacingItemDecoration(1, UiUtils.dpToPx(getActivity(), 8f), false));
        recyclerView.setAdapter(adapter);

        // add scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // check loading state
                if (!loading) {
                    // check last position
                    LinearLayoutManager lm = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    int lastTotal = lm.findLastVisibleItemPosition();
                    // Example: with 12 items, a downward scroll (dy > 0) that shows position 10 or
                    // later loads the next page, because 10 >= 12 - 2.
                    if (lastTotal >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                        // load next page
                        loadNextPage();
                    }
                }
            }
        });

        // Requests the first page right after setup, before the refresh listener is attached.
        resetPage();

        refreshLayout.setOnRefreshListener(this);
    }

    public void reload() {
        resetPage();
    }

    /**
     * Passes the blocked id to the adapter; no page is fetched again.
     */
    public void onUserBlocked(long userId) {
        adapter.removeUser(userId);
    }

    public void onSayHiSent(long userId) {
        adapter.refreshUser(userId);
    }

    @Override
    public void onRefresh() {
        resetPage();
    }
}
