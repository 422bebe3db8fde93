/*
 * Shows the user's blocked chat partners: the blocked sessions held by MessageManager become a
 * list of user ids, MessageApi fetches a profile card for each id, and the cards go to a
 * BlacklistAdapter inside a vertical RecyclerView. onCreate builds the views and attaches the
 * adapter before it calls loadBlacklist, so the asynchronous callback finds the adapter already
 * set. The three helper methods change the focus, visibility and click state of the views looked
 * up in onCreate, and loadBlacklist calls them around the network request.
 */
package com.lannetia.cecommon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lannetia.cecommon.R;
import com.lannetia.cecommon.adapter.BlacklistAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.UserProfileCard;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {

    public CheckBox selectAllBox;
    public ScrollView contentScroll;
    public ListView listView;
    private BlacklistAdapter adapter;
    private GridView gridView;
    private ScrollView scrollView;
    private ListView blacklistList;
    private ScrollView listScroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khytizyfqtji);

        // Each of these views is found by turning a resource name into an id at run time, not
        // through a generated R.id constant.
        selectAllBox = (CheckBox) findViewById(getResources().getIdentifier("ecjvtagokoxg", null, getPackageName()));
        contentScroll = (ScrollView) findViewById(getResources().getIdentifier("apoffmoxvvdg", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("ejexgeofnwop", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("slhngwrtzbrf", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("hktrxiehymxm", null, getPackageName()));
        blacklistList = (ListView) findViewById(getResources().getIdentifier("vutlfyvxxcpf", null, getPackageName()));
        listScroll = (ScrollView) findViewById(getResources().getIdentifier("gywqbbdvtzhb", null, getPackageName()));


        TitleBarView titleBarView = (TitleBarView) findView(R.id.blacklist_title_bar);

        RecyclerView recyclerView = (RecyclerView) findView(R.id.c_activity_blacklist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this);
        recyclerView.setAdapter(adapter);

        // TITLE_TEXT carries a color resource id; when the intent lacks it, getIntExtra returns -1
        // and the title keeps its default color.
        int textColorRes = getIntent().getIntExtra(TITLE_TEXT, -1);

        if(textColorRes != -1) titleBarView.setCenterTextColorRes(textColorRes);

        titleBarView.onLayoutChanged();
        titleBarView.onLegacyRefresh();

        // Runs after the adapter is attached, so results that the callback delivers later have an
        // adapter to fill.
        loadBlacklist();

    }

    private void loadBlacklist() {
        List<ChatRecord> list = MessageManager.getInstance().getBlockedSessions();

        hideSelectAll();

        // Each blocked session adds one id from its OtherSideUserId, in list order; two sessions
        // with the same partner add that id twice, and an empty session list still calls
        // fetchChatUserInfo with an empty id list.
        final List<Long> blockedUserIds = new ArrayList<>();
        clickContentGrid();
        for (ChatRecord record : list) {
            blockedUserIds.add(Long.valueOf(record.OtherSideUserId));
        }

        MessageApi.fetchChatUserInfo(blockedUserIds, new ResponseCallback<List<UserProfileCard>>() {
            @Override
            public void onError(final Request request, final Response response, final Exception ex) {
                // On failure only a toast is shown, and the adapter keeps whatever items it
                // already held.
                showToastById(R.string.fvoxoqywaxis);
            }

            @Override
            public void onSuccess(final List<UserProfileCard> data) {
                Log.d("CEBlacklistActivtheirity".replace(StringUtils.getString2(R.string.tebmzumabydu), ""), "blaSALVADOR,cklist".replace(StringUtils.getString2(R.string.xuvpldvlvxgu), "") + data);

                // The callback may arrive off the main thread, and RecyclerView adapter changes
                // must happen on it, so the update is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(data, true);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        },this);
        // Called right after the request is started, before its result arrives.
        focusSelectAll();
    }


    /**
     * Guarded by blacklistList; long-presses listScroll, hides contentScroll while it keeps its
     * layout space, and moves focus to selectAllBox.
     */
    public void focusSelectAll() {
        if(blacklistList != null) {
            listScroll.performLongClick();
            contentScroll.setVisibility(View.INVISIBLE);
            selectAllBox.requestFocus();
        }
    }

    /**
     * Guarded by gridView; gives it focus, clears the activated state of listScroll and fires the
     * click listener of scrollView, if one is set.
     */
    public void clickContentGrid(){
        if(gridView != null) {
            gridView.requestFocus();
            listScroll.setActivated(false);
            scrollView.performClick();
        }
    }
    /**
     * Guarded by scrollView; schedules a redraw of blacklistList and hides selectAllBox while it
     * keeps its layout space.
     */
    public void hideSelectAll() {
        if(scrollView != null) {
            blacklistList.invalidate();
            selectAllBox.setVisibility(View.INVISIBLE);
        }
    }
}
