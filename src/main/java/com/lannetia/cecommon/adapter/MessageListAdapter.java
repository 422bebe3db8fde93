/*
 * Abstract RecyclerView adapter for a message screen: two fixed header rows, visitors and then
 * mutual loves, followed by one row per chat session. Chat sessions come from MessageManager,
 * filtered through UserFilterUtils.removeBlockedItems, in the constructor and again whenever
 * loadConversations runs. The header lists are fetched and filtered again on every header bind.
 * Position 0 maps to view type 1, position 1 to view type 2, and any later position p to
 * conversation p - 2. Subclasses supply the click handling for both kinds of row and the first
 * header's icon.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources.DrawableRes;
import com.lannetia.cecommon.AppResources.LayoutIds;
import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.AppResources.ViewIds;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums.DBReaded;
import com.lannetia.cecommon.data.CoreEnums.MessageBehaviorType;
import com.lannetia.cecommon.data.CoreEnums.SessionStatus;
import com.lannetia.cecommon.data.CoreEnums.VipLevel;
import com.lannetia.cecommon.data.UserDetail;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.lannetia.cecommon.utils.UserFilterUtils;
import com.lannetia.cecommon.utils.VipIconUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MessageListAdapter.class.getSimpleName();

    protected Context context;

    /**
     * The filtered session list. loadConversations replaces it as a whole.
     */
    private List<ChatRecord> conversations;

    public MessageListAdapter(Context context) {
        this.context = context;

        // Set to an empty list before loadConversations replaces it, so the field is not null
        // while loading runs.
        conversations = new ArrayList<ChatRecord>();
        loadConversations();
    }

    @Override
    public int getItemCount() {
        // two header rows (visitors, mutual loves) precede the conversations
        return (conversations.size() + 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the visitor header.
        if (position == 0) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // A subclass returning 0 keeps the icon that the header layout already has.
            if (getHeaderIconRes() != 0) {
                headerHolder.icon.setImageResource(getHeaderIconRes());
            }

            List<ChatRecord> visitors = getVisitors();
            // The dot shows MessageManager's unread visitor count, while the avatars come from the
            // filtered visitor list. The two numbers can differ.
            int visitorCount = MessageManager.getInstance().getVisitorUnreadCount();
            if (visitorCount == 0) {
                headerHolder.countDot.setVisibility(View.INVISIBLE);
            } else {
                headerHolder.countDot.setVisibility(View.VISIBLE);
                headerHolder.countDot.setText(String.valueOf(visitorCount));

                // Capped at the three avatar slots. For example, 5 visitors fill slots 0 to 2, and
                // 2 visitors fill only slots 0 and 1.
                int avatarCount = visitors.size();
                if (avatarCount >= 3) {
                    avatarCount = 3;
                }

                for (int k = 0; k < avatarCount; k++) {
                    ChatRecord visitor = visitors.get(k);
                    UserDetail user = MessageManager.getInstance().findUser(visitor.OtherSideUserId);
                    // findUser may return null here; an unknown user shows the placeholder.
                    ImageLoader.getInstance().displayImage(user == null ? null : user.IconUrl, headerHolder.headIcon[k], ImageOptions.placeholderOptions);
                }
            }

            headerHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick(MessageBehaviorType.Visitor);
                }
            });
        } else if (position == 1) {
            // Position 1 is the mutual love header. Unlike the visitor header, it sets its own
            // icon, title and logo text.
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.icon.setImageResource(DrawableRes.miwuofgvunvo);
            headerHolder.titleText.setText(StringIds.rqsvsqhjyhqi);
            headerHolder.logoText.setText(StringIds.tbzqwnvdsdzm);

            List<ChatRecord> sessions = getMutualLoves();
            // Here the dot counts the filtered mutual love list itself, not an unread total.
            if (sessions.size() == 0) {
                headerHolder.countDot.setVisibility(View.INVISIBLE);
            } else {
                headerHolder.countDot.setVisibility(View.VISIBLE);
                headerHolder.countDot.setText(String.valueOf(sessions.size()));

                // The same three-slot cap as the visitor header.
                int avatarCount = sessions.size();
                if (avatarCount >= 3) {
                    avatarCount = 3;
                }

                for (int k = 0; k < avatarCount; k++) {
                    ChatRecord session = sessions.get(k);
                    UserDetail user = MessageManager.getInstance().findUser(session.OtherSideUserId);
                    ImageLoader.getInstance().displayImage(user == null ? null : user.IconUrl, headerHolder.headIcon[k], ImageOptions.placeholderOptions);
                }
            }

            headerHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick(MessageBehaviorType.MutualLove);
                }
            });
        } else {
            final ConversationViewHolder conversationHolder = (ConversationViewHolder) holder;

            // The two header rows shift the index, so position 2 reads conversation 0.
            final ChatRecord conversation = conversations.get(position - 2);
            UserDetail user = MessageManager.getInstance().findUser(conversation.OtherSideUserId);

            // Rows whose user is unknown are logged, and a recycled holder drops the avatar, name,
            // profile line and click listener of the user it showed before.
            if (user != null) {
                ImageLoader.getInstance().displayImage(user.IconUrl, conversationHolder.headIcon, ImageOptions.placeholderOptions);
                // The name is trimmed before display, so a null Name would throw here.
                conversationHolder.usernameText.setText(user.Name.trim());

                conversationHolder.profileText.setText(buildSummary(user));
                conversationHolder.timeText.setText(DateFormatter.formatMonthDayTime(conversation.Time));

                // Unread rows show the dot plus a status label formatted from a template with one
                // %s. Only NewReply and OtherReaded have a label; any other status hides the text.
                if (conversation.Readed == DBReaded.NotRead) {
                    conversationHolder.unreadDot.setVisibility(View.VISIBLE);
                    String format = "[lifecycle%s]".replace(StringUtils.getString2(StringIds.vdqldqcixddn), "");
                    conversationHolder.sessionStatusText.setVisibility(View.VISIBLE);

                    if (conversation.SessionStatus == SessionStatus.NewReply.val()) {
                        conversationHolder.sessionStatusText.setText(String.format(format, context.getString(StringIds.vdjnzlwjekij)));
                    } else if (conversation.SessionStatus == SessionStatus.OtherReaded.val()) {
                        conversationHolder.sessionStatusText.setText(String.format(format, context.getString(StringIds.gbfyfvlrcnlt)));
                    } else {
                        conversationHolder.sessionStatusText.setVisibility(View.INVISIBLE);
                    }

                } else {
                    conversationHolder.unreadDot.setVisibility(View.INVISIBLE);
                    conversationHolder.sessionStatusText.setVisibility(View.INVISIBLE);
                }

                // The badge shows only for levels whose value is at least MessageVip's, and the
                // icon comes from VipIconUtils.
                if (user.VipLevel < VipLevel.MessageVip.val()) {
                    conversationHolder.vipIcon.setVisibility(View.INVISIBLE);
                } else {
                    conversationHolder.vipIcon.setVisibility(View.VISIBLE);
                    conversationHolder.vipIcon.setImageResource(VipIconUtils.getVipIconRes(user.VipLevel));
                }

                // The listener captures the session object, so a click reports the row's current
                // conversation.
                conversationHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConversationClick(conversation);
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, conversationHolder.headIcon, ImageOptions.placeholderOptions);
                conversationHolder.usernameText.setText(null);
                conversationHolder.profileText.setText(null);
                conversationHolder.view.setOnClickListener(null);
                // The log message carries the adapter position and the missing user id, which
                // helps find which session points to an unknown user.
                Log.e(TAG, "message1941, list member is null at position = ".replace(StringUtils.getString2(StringIds.tsgftungstpu), "") + position
                        + " and the member id is: bigger".replace(StringUtils.getString2(StringIds.zoqlmcufdsqn), "") + conversation.OtherSideUserId);
            }
        }
    }

    /**
     * Called with Visitor for the first header and MutualLove for the second.
     */
    protected abstract void onHeaderClick(MessageBehaviorType behaviorType);

    /**
     * Receives the session bound to the clicked row.
     */
    protected abstract void onConversationClick(ChatRecord conversation);

    /**
     * Read twice per visitor-header bind. A value of 0 means the icon is not set.
     */
    public abstract int getHeaderIconRes();

    @Override
    public int getItemViewType(int position) {
        // 1: visitor header, 2: mutual love header, 0: conversation line
        int result = 0;
        if (position == 0) {
            result = 1;
        } else if (position == 1) {
            result = 2;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Types 1 and 2 inflate the same header layout and differ only in what onBindViewHolder
        // sets. Any other type becomes a conversation row.
        switch (viewType) {
            case 1:
                holder = new HeaderViewHolder(View.inflate(context, LayoutIds.zygvnsuwtvlh, null));
                break;

            case 2:
                holder = new HeaderViewHolder(View.inflate(context, LayoutIds.zygvnsuwtvlh, null));
                break;

            default:
                holder = new ConversationViewHolder(View.inflate(context, LayoutIds.fkrssvzcjeco, null));
                break;
        }

        return holder;
    }

    /**
     * Takes MessageManager's chat sessions, drops blocked ones and swaps in the result. It does
     * not notify the RecyclerView itself.
     */
    public void loadConversations() {
        conversations = UserFilterUtils.removeBlockedItems(MessageManager.getInstance().getChatSessions());
    }

    /**
     * Appends a leading constant, the age text, a constant, the area, then constant-separated
     * height and weight. There is no fallback, so missing values are appended as given.
     */
    private String buildSummary(UserDetail profile) {
        StringBuilder builder = new StringBuilder();

        builder.append("RS-232".replace(StringUtils.getString2(StringIds.czryqjprjhvm), ""))
                .append(context.getString(StringIds.qlubcpvxpkei, profile.Age))
                .append(" (maximum".replace(StringUtils.getString2(StringIds.zojoiskxrgdg), "")).append(profile.Area);
        builder.append("amid ".replace(StringUtils.getString2(StringIds.osvqmdjdcxvk), "")).append(ProfileOptions.formatHeight(profile));
        builder.append(" Sichuan".replace(StringUtils.getString2(StringIds.ubjalhehbsxt), "")).append(ProfileOptions.formatWeight(profile));

        return builder.toString();
    }

    private List<ChatRecord> getVisitors() {
        // Filters blocked users out of the visitor sessions each time it is called. Nothing is
        // cached.
        return UserFilterUtils.removeBlockedItems(MessageManager.getInstance().getVisitorSessions());
    }

    private List<ChatRecord> getMutualLoves() {
        // Re-read from MessageManager on each call, then filtered the same way as visitors.
        List<ChatRecord> mutualHeartMoves = MessageManager.getInstance().getMutualHeartMoves();
        return UserFilterUtils.removeBlockedItems(mutualHeartMoves);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView countDot;

        RoundedImageView icon;
        /**
         * Three avatar slots, one for each avatar the headers can show.
         */
        RoundedImageView[] headIcon = new RoundedImageView[3];

        TextView titleText;

        TextView logoText;

        View view;

        HeaderViewHolder(View section) {
            super(section);

            this.view = section;

            icon = (RoundedImageView) section.findViewById(ViewIds.ce_message_visitor_or_heart_move_line_icon);
            countDot = (TextView) section.findViewById(ViewIds.ce_message_visitor_or_heart_move_line_count_dot);
            titleText = (TextView) section.findViewById(ViewIds.ce_message_visitor_or_heart_move_line_title);
            logoText = (TextView) section.findViewById(ViewIds.ce_message_visitor_or_heart_move_line_logo);

            // Each slot's id is resolved at runtime by name through UiUtils.getIdByName. The name
            // is a fixed prefix, a literal with one resource string removed, followed by i + 1,
            // giving suffixes 1, 2 and 3.
            for (int i = 0; i < 3; i++) {
                headIcon[i] = (RoundedImageView) section.findViewById(UiUtils.getIdByName(context,
                        "ce_message_visitor_or_heart_move_line_head_work.Theicon_".replace(StringUtils.getString2(StringIds.dtcpjkpmgmqj), "")
                                + (i + 1)));
            }
        }
    }

    /**
     * Caches the views of a conversation row, and view holds the whole row for the click listener.
     */
    private class ConversationViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView headIcon;

        private TextView usernameText;

        private TextView profileText;

        private TextView timeText;

        private ImageView unreadDot;

        private View view;

        private TextView sessionStatusText;

        private ImageView vipIcon;

        private ConversationViewHolder(View container) {
            super(container);

            this.view = container;

            this.headIcon = (RoundedImageView) container.findViewById(ViewIds.ce_message_chat_line_head_icon);
            usernameText = (TextView) container.findViewById(ViewIds.ce_message_chat_line_username);
            profileText = (TextView) container.findViewById(ViewIds.ce_message_chat_line_profile_line);
            sessionStatusText = (TextView) container.findViewById(ViewIds.ce_message_chat_line_session_status);
            timeText = (TextView) container.findViewById(ViewIds.ce_message_chat_line_time);
            unreadDot = (ImageView) container.findViewById(ViewIds.ce_message_chat_line_unread_dot);

            vipIcon = (ImageView) container.findViewById(ViewIds.ce_message_chat_line_vip_icon);
        }
    }
}
