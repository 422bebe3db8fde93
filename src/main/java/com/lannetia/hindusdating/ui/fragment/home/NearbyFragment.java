/*
 * Shows a paged grid of users fetched by UserRequests.fetchHomeList, with pull-to-refresh and
 * loading more on scroll. resetPage() and loadNextPage() set the page counter and call loadPage(),
 * which raises the loading flag and requests that page. On success it posts the users, minus
 * blocked ones, to the adapter. finishLoading() lowers the flag and stops the refresh indicator
 * after both success and error. The scroll listener reads the flag so only one request runs at a
 * time, and the host calls reload(), onUserBlocked() and onSayHiSent() to restart the list or
 * change one user in it.
 */
package com.lannetia.hindusdating.ui.fragment.home;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.UserFilterUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.adapter.NearbyRecyclerAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.diycoder.library.asymmetric.AsymmetricRecyclerView;
import com.diycoder.library.asymmetric.AsymmetricRecyclerViewAdapter;
import com.diycoder.library.asymmetric.Utils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * This class displays list of nearby users
 */
public class NearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.nearby_frg_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.nearby_frg_recycler_view)
    AsymmetricRecyclerView recyclerView;
    /**
     * True from the start of loadPage() until finishLoading(); while it is true, scrolling
     * requests no further page.
     */
    private boolean loading;
    private NearbyRecyclerAdapter adapter;
    /**
     * Zero-based page index sent to the server: 0 after resetPage(), then one higher for each
     * further page.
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
        UserRequests.fetchHomeList(page, new ResponseCallback<List<UserDetail>>() {
            @Override
            public void onError(Request request, Response response, Exception exception) {
                finishLoading();
            }

            @Override
            public void onSuccess(List<UserDetail> users) {
                // An empty page shows a short snackbar and leaves the list as it is.
                if (users.size() == 0) {
                    Snackbar.make(recyclerView, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ignore if block user
                            List<UserDetail> list = UserFilterUtils.filterBlockedList(users);

                            // The second argument is true only when page is 0, marking the result
                            // for the adapter as a first page rather than a continuation.
                            adapter.setUsers(list, page == 0);
                        }
                    });
                }

                // finish
                finishLoading();
            }
        }, null);
    }

    private void finishLoading() {
        loading = false;
        // Checked first so nothing is posted when no refresh indicator is showing; turning it off
        // is then posted to the UI thread.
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
        return R.layout.fragment_nearby;
    }

    @Override
    public void setupViews() {
        adapter = new NearbyRecyclerAdapter(getActivity());

        // Three columns with 3 dp gaps; the AsymmetricRecyclerViewAdapter wrapper around the adapter
        // does the asymmetric layout.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 3.0F));
        recyclerView.addItemDecoration(new com.diycoder.library.a.b_2(getResources().getDimensionPixelSize(R.dimen.nearby_item_spacing)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // check loading state
                if (!loading) {
                    // check last position
                    LinearLayoutManager lm = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    // lm is the same layout manager that is read again below; the cast needs it to
                    // be a LinearLayoutManager or a subclass.
                    int lastTotal = lm.findLastVisibleItemPosition();
                    // Example: with 30 items, a downward scroll (dy > 0) whose last visible
                    // position is 28 loads the next page, since 28 >= 30 - 2; upward scrolls never
                    // load.
                    if (lastTotal >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                        // load next page
                        loadNextPage();
                    }
                }
            }
        });

        // Starts the first page request as soon as the views are set up, before the refresh
        // listener is attached.
        resetPage();

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Lets the host start the list again from page 0, as a swipe-to-refresh does.
     */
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
