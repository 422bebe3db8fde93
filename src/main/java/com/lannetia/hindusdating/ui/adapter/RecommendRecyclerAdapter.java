/*
 * Lists recommended body-show posts in a RecyclerView, each row showing a photo, the user name, a
 * filter summary and icons for messaging and saying hi. setUsers appends to or replaces the list.
 * removeUser and refreshUser find an entry by UserId and notify only that position. On click, the
 * view holder looks up its post by adapter position, then opens the user summaries screen, opens
 * MessageListActivity for that user, or starts a chat and marks the say-hi icon as sent.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.NavigationIntents;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.message.MessageListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds BodyShowPost entries; the user each row refers to is identified by the post's UserId.
     */
    private List<BodyShowPost> users;

    public RecommendRecyclerAdapter(Context context) {
        this.context = context;
        users = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root are not applied
        // against the RecyclerView.
        return new RecommendViewHolder(View.inflate(context, R.layout.adapter_recommend, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecommendViewHolder) holder, position);
    }

    public void bindViewHolder(RecommendViewHolder holder, int position) {
        BodyShowPost bodyShow = users.get(position);
        ImageLoader.getInstance().displayImage(bodyShow.PhotoUrl,
                holder.ivPhoto, ImageOptions.placeholderOptions);
        holder.tvName.setText(bodyShow.UserName);
        holder.tvProfileDescription.setText(ProfileOptions.formatFilter(bodyShow));
        // The say-hi state is looked up by UserId on every bind, so a recycled holder shows the
        // correct icon.
        if (MessageManager.getInstance().isSayHiSent(bodyShow.UserId)) {
            holder.ivSayHiIcon.setImageResource(R.drawable.recommend_say_hi_sent);
        } else {
            holder.ivSayHiIcon.setImageResource(R.drawable.recommend_say_hi);
        }
    }

    /**
     * Removes only the first post with this UserId; notifyItemRemoved updates just that row
     * instead of redrawing the whole list.
     */
    public void removeUser(long userId) {
        boolean found = false;
        int position = -1;
        for (int i = 0; i < users.size(); ++i) {
            BodyShowPost bodyShow = users.get(i);
            if (bodyShow.UserId == userId) {
                users.remove(i);
                found = true;
                position = i;
                break;
            }
        }
        if (found && position != -1) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Rebinds only the first matching row, which re-reads its say-hi state from MessageManager.
     */
    public void refreshUser(long userId) {
        for (int i = 0; i < users.size(); ++i) {
            BodyShowPost bodyShow = users.get(i);
            if (bodyShow.UserId == userId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * With clearOldData false the posts are appended after the existing ones, and the whole list
     * is redrawn.
     */
    public void setUsers(List<BodyShowPost> users, boolean clearOldData) {
        if (clearOldData) {
            this.users.clear();
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.adapter_recommend_name)
        TextView tvName;
        @BindView(R.id.adapter_recommend_profile_desc)
        TextView tvProfileDescription;
        @BindView(R.id.adapter_recommend_photo)
        ImageView ivPhoto;
        @BindView(R.id.adapter_recommend_send_message)
        ImageView ivSendMessageIcon;
        @BindView(R.id.adapter_recommend_say_hi)
        ImageView ivSayHiIcon;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivPhoto.setOnClickListener(this);
            ivSendMessageIcon.setOnClickListener(this);
            ivSayHiIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current position in the list at click time.
            BodyShowPost bodyShow = users.get(getAdapterPosition());
            Log.d("v2.0RecommendAdapter"
                    .replace(StringUtils.getString2(R.string.recommend_log_tag_filler), ""), v + "clicnork, position: "
                    .replace(StringUtils.getString2(R.string.recommend_log_message_filler), "") + getAdapterPosition());
            switch (v.getId()) {
                case R.id.adapter_recommend_photo:
                    // Passes the whole list and the position, so the summaries screen opens on
                    // this post.
                    Intent intent = NavigationIntents.createUserSummariesIntent(context, getAdapterPosition(), users);
                    context.startActivity(intent);
                    break;
                case R.id.adapter_recommend_send_message:
                    Intent messageIntent = new Intent(context, MessageListActivity.class);
                    // The chat screen receives the post's UserId under ChatActivityBase's user-id
                    // extra.
                    messageIntent.putExtra(ChatActivityBase.EXTRA_USER_ID, bodyShow.UserId);
                    context.startActivity(messageIntent);
                    break;
                case R.id.adapter_recommend_say_hi:
                    MessageManager.getInstance().startChat(bodyShow.UserId);
                    // The icon is set to sent at once on this holder; later binds read the state
                    // from MessageManager.
                    ivSayHiIcon.setImageResource(R.drawable.recommend_say_hi_sent);
                    break;
            }
        }
    }
}
