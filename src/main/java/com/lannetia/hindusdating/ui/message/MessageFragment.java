/*
 * Builds the messages tab: setupViews binds a list adapter that sends header taps to the behavior
 * screen and conversation taps to the chat screen, then registers a receiver that reloads the
 * conversations. The receiver is registered in setupViews and unregistered in onDestroyView, so
 * the two must stay paired across view recreation. onAttach keeps the host as a FragmentListener
 * for the title-bar click.
 */
package com.lannetia.hindusdating.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannetia.cecommon.adapter.MessageListAdapter;
import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.MainActivity;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;

/**
 * The messages tab: the visitor and mutual-love headers above the conversations, reloaded
 * whenever MessageManager broadcasts a change.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Identifies this fragment to the host in onFragmentEvent.
     */
    private static final String TAG = MessageFragment.class.getSimpleName();

    @BindView(R.id.message_frg_title_bar)
    TitleBarView titleBarView;

    @BindView(R.id.message_frg_recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in onAttach only when the host is MainActivity; otherwise it stays null.
     */
    private FragmentListener hostActivity;
    private MessageListAdapter adapter;
    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void setupViews() {
        titleBarView.getLeftAreaView().setOnClickListener(this);

        // Header rows pass the behavior type, whose int val travels in the intent extra, and
        // conversation rows pass the record whose OtherSideUserId selects the chat partner.
        adapter = new MessageListAdapter(getActivity()) {
            @Override
            protected void onHeaderClick(MessageBehaviorType behaviorType) {
                Intent intent = new Intent(getActivity(), MessageBehaviorActivity.class);
                intent.putExtra(MessageBehaviorActivity.EXTRA_BEHAVIOR_TYPE, behaviorType.val());
                startActivity(intent);
            }

            @Override
            protected void onConversationClick(ChatRecord record) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra(ChatActivityBase.EXTRA_USER_ID, record.OtherSideUserId);
                startActivity(intent);
            }

            @Override
            public int getHeaderIconRes() {
                // 0 keeps the header layout's own icon.
                return 0;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Any of the three actions triggers a full reload of the conversations followed by a
        // whole-list refresh, not an item-level update.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.loadConversations();
                adapter.notifyDataSetChanged();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageManager.unreadCountAction);
        filter.addAction(MessageManager.heartMoveAction);
        filter.addAction(MessageManager.blockUserAction);
        // From API level 33 (TIRAMISU), a receiver registered at runtime must say whether it is
        // exported; NOT_EXPORTED means other apps cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Pairs with the registration in setupViews, so each view creation registers once and each
     * view destruction unregisters once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            hostActivity = (FragmentListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // The left title-bar area asks the host to open the drawer, as the other tabs do.
        hostActivity.onFragmentEvent(TAG, 8481, null);
    }
}
