/*
 * Shows one MessageManager list of chat records in a RecyclerView, with a fixed privileges row
 * placed at position 1. The list is chosen at construction by behavior type. Adapter positions map
 * onto the record list around that row, and each record row shows the other user's avatar, name,
 * profile line, time and unread dot, using MessageManager's user lookup. Taps are gated by the
 * current user's VIP level: allowed rows go through handleUserClick, which marks the session read
 * and then calls the subclass's onContactChosen, while locked rows call onVipRequired.
 */
package com.lannetia.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for the visitor and mutual heart lists.
 */
public abstract class ChatMessageAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    protected Context context;
    private List<ChatRecord> items;
    protected CoreEnums.MessageBehaviorType behaviorType;

    /**
     * Visitor selects MessageManager's visitor sessions and every other type selects the
     * mutual-heart list. The adapter reads whatever that getter returned and does not reload it
     * later.
     */
    public ChatMessageAdapter(Activity activity, CoreEnums.MessageBehaviorType behaviorType) {
        this.context = activity;
        this.activity = activity;
        this.behaviorType = behaviorType;
        if (behaviorType == CoreEnums.MessageBehaviorType.Visitor) {
            items = MessageManager.getInstance().getVisitorSessions();
        } else {
            items = MessageManager.getInstance().getMutualHeartMoves();
        }
    }

    // get message view holder
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder can set the position tag and the click listener on the
         * whole row.
         */
        View itemView;
        RoundedImageView headIcon;
        TextView username;
        TextView profileLine;
        TextView sessionStatus;
        TextView time;
        ImageView unreadDot;

        MessageViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            headIcon = (RoundedImageView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_head_icon);
            username = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_username);
            profileLine = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_profile_line);
            sessionStatus = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_session_status);
            unreadDot = (ImageView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_unread_dot);
            time = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_time);
        }
    }

    /**
     * Holder for the single non-record row at position 1; only its text is set when bound.
     */
    private class PrivilegesViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        PrivilegesViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(AppResources.IdRes.ce_inflater_visitor_and_hm_membership_privileges_icon);
            text = (TextView) itemView.findViewById(AppResources.IdRes.ce_inflater_visitor_and_hm_membership_privileges_text);
        }
    }

    /**
     * Builds the profile line from the user's age, area, height and weight, joined by the
     * separators computed first.
     */
    private String buildDetailText(UserDetail ud) {
        // Each of the four pieces is made by deleting a substring supplied by a string resource
        // from a literal, so the visible separators depend on those resources as well as on the
        // literals.
        String prefix = "China.[1]".replace(StringUtils.getString2(AppResources.StringIds.xkebkvpclbdk),"");
        String ageAreaSeparator = " tablets".replace(StringUtils.getString2(AppResources.StringIds.nnrbctfntkav),"");
        String areaHeightSeparator = " birth".replace(StringUtils.getString2(AppResources.StringIds.xzvjvlwuokel),"");
        String heightWeightSeparator = " stick".replace(StringUtils.getString2(AppResources.StringIds.whplcjuawozc),"");

        // Age goes through a format string resource, area is used as stored, and height and weight
        // are formatted by ProfileOptions, joined in the order age, area, height, weight.
        return prefix + context.getString(AppResources.StringIds.qlubcpvxpkei, ud.Age)
                + ageAreaSeparator + ud.Area + areaHeightSeparator + ProfileOptions.formatHeight(ud) + heightWeightSeparator
                + ProfileOptions.formatWeight(ud);
    }

    // handle chat line click event
    private void handleUserClick(long userId) {
        // The read mark goes to MessageManager for this behavior type before the subclass is told,
        // so the session is already marked when onContactChosen runs.
        MessageManager.getInstance().markSessionRead(behaviorType, userId);
        onContactChosen(userId);
    }

    // when user click one user
    protected abstract void onContactChosen(long userId);

    protected abstract void onVipRequired();

//- override methods ----------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the privileges row; otherwise one extra
        // row is added for it. Example: 3 records give 4 rows.
        if (items.isEmpty()) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is type 1, the privileges row; every other position is a record row.
        return position == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PrivilegesViewHolder(View.inflate(context, AppResources.LayoutIds.ihobsspcvvcm, null));
        } else {
            return new MessageViewHolder(View.inflate(context, AppResources.LayoutIds.fkrssvzcjeco, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 1) {
            PrivilegesViewHolder vh = (PrivilegesViewHolder) holder;

            String text;

            // Visitor and non-visitor lists use different string resources, each formatted with
            // the vip_level_2 label.
            if (behaviorType == CoreEnums.MessageBehaviorType.Visitor) {
                text = context.getString(AppResources.StringIds.igpdkkhggkpw,
                        context.getString(AppResources.StringIds.vip_level_2));
            } else {
                text = context.getString(AppResources.StringIds.hsyyswqxtdme,
                        context.getString(AppResources.StringIds.vip_level_2));
            }

            vh.text.setText(text);
        } else {
            final MessageViewHolder vh = (MessageViewHolder) holder;

            // Record rows map back to list indexes around the privileges row: position 0 is index
            // 0 and position p > 1 is index p - 1. Example with 3 records: positions 0, 2 and 3
            // show indexes 0, 1 and 2.
            int index = (position == 0) ? 0 : position - 1;
            final ChatRecord item = items.get(index);
            UserDetail ud = MessageManager.getInstance().findUser(item.OtherSideUserId);

            // set avatar image
            ImageLoader.getInstance().displayImage(ud.IconUrl, vh.headIcon, ImageOptions.defaultDisplayOptions);

            // set state of unread symbol
            if (item.Readed == CoreEnums.DBReaded.Readed) {
                // INVISIBLE rather than GONE keeps the dot's space in the layout.
                vh.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                vh.unreadDot.setVisibility(View.VISIBLE);
            }

            vh.username.setText(ud.Name);

            vh.profileLine.setText(buildDetailText(ud));

            vh.time.setText(DateFormatter.formatMonthDayTime(item.Time));

            // The bound position is stored on the row and rewritten on every bind, so the listener
            // reads the row's current position from the view.
            vh.itemView.setTag(position);

            // handle line click
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();

                    // DiamondVip or higher opens any record. Below that level, only position 0
                    // (the first record) opens, and positions above 1 call onVipRequired. Example:
                    // a lower-level user tapping position 2 gets onVipRequired. Position 1 is the
                    // privileges row, which has no listener.
                    if (CurrentUser.getVipLevel().val()
                            >= CoreEnums.VipLevel.DiamondVip.val()) {
                        handleUserClick(item.OtherSideUserId);
                    } else {
                        if (pos == 0) {
                            handleUserClick(item.OtherSideUserId);
                        } else if (pos > 1) {
                            onVipRequired();
                        }
                    }
                }
            });
        }
    }
}
