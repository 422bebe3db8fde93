/*
 * Feeds nearby users into an AsymmetricAdapter grid in which each position has a tile span. Large
 * tiles show the profile summary and a large say-hi icon, while small tiles hide the summary.
 * setUsers rebuilds the span list to the same length as the user list, because getItem reads spans
 * by the same position at which bindViewHolder reads users. The bound position is stored as a tag
 * on the clickable views, so the view holder's click handler can find the user to open or greet.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.hindusdating.NavigationIntents;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.model.IntPair;
import com.diycoder.library.asymmetric.AsymmetricAdapter;
import com.diycoder.library.asymmetric.AsymmetricItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NearbyRecyclerAdapter extends AsymmetricAdapter {

    private Context context;
    private List<UserDetail> users;
    /**
     * Tile size per position, kept parallel to users; isLargeItem reads its column span.
     */
    private List<IntPair> spans;

    public NearbyRecyclerAdapter(Context context) {
        this.context = context;
        users = new ArrayList<>();
        spans = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNearbyViewHolder(parent, viewType);
    }

    public NearbyViewHolder createNearbyViewHolder(ViewGroup parent, int viewType) {
        return new NearbyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_nearby, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NearbyViewHolder) holder, position);
    }

    /**
     * The say-hi icon shows whether MessageManager records a greeting already sent to this user,
     * and is sized to match the tile.
     */
    public void bindViewHolder(NearbyViewHolder holder, int position) {
        UserDetail user = users.get(position);
        boolean isLargeItem = isLargeItem(position);
        ImageLoader.getInstance().displayImage(user.BigIconUrl,
                holder.ivUserHead, ImageOptions.placeholderOptions);
        holder.tvUserName.setText(user.Name);
        if (isLargeItem) {
            if (MessageManager.getInstance().hasSentSayHi(user)) {
                holder.ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_large_sent);
            } else {
                holder.ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_large);
            }
            holder.tvProfileDesc.setVisibility(View.VISIBLE);
        } else {
            if (MessageManager.getInstance().hasSentSayHi(user)) {
                holder.ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_small_sent);
            } else {
                holder.ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_small);
            }
            holder.tvProfileDesc.setVisibility(View.GONE);
        }
        // The summary text is set even on small tiles, where the view is hidden.
        holder.tvProfileDesc.setText(ProfileOptions.formatProfileSummary(user));
        // Tags carry the bound position for onClick. They are rewritten on every bind because
        // holders are recycled across positions.
        holder.ivUserHead.setTag(position);
        holder.ivSayHiIcon.setTag(position);
    }

    /**
     * Removes the first user with a matching id and redraws the whole list; if no user matches,
     * nothing changes.
     */
    public void removeUser(long userId) {
        boolean found = false;
        int position = -1;
        for (int i = 0; i < users.size(); ++i) {
            UserDetail user = users.get(i);
            if (user.Id == userId) {
                users.remove(i);
                found = true;
                position = i;
                break;
            }
        }
        if (found && position != -1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws the whole list if a user with this id is present; the user data itself is not
     * changed here.
     */
    public void refreshUser(long userId) {
        for (int i = 0; i < users.size(); ++i) {
            UserDetail user = users.get(i);
            if (user.Id == userId) {
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * With clearOldData false the new users are appended; in both cases spans are rebuilt for the
     * full list.
     */
    public void setUsers(List<UserDetail> users, boolean clearOldData) {
        if (clearOldData) {
            this.users.clear();
        }
        this.users.addAll(users);
        spans.clear();
        // Every fourth item is shown as a 2x2 tile, the rest as 1x1.
        for (int i = 0; i < this.users.size(); ++i) {
            // Positions 0, 4, 8 and so on get 2x2 tiles, so 6 users get large, small, small,
            // small, large, small.
            if (i % 4 == 0) {
                spans.add(new IntPair(2, 2));
            } else {
                spans.add(new IntPair(1, 1));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the 2x2 spans have a column span of 2.
     */
    public boolean isLargeItem(int position) {
        return getItem(position).getColumnSpan() == 2;
    }

    class NearbyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.adapter_nearby_user_head)
        ImageView ivUserHead;
        @BindView(R.id.adapter_nearby_user_name)
        TextView tvUserName;
        @BindView(R.id.adapter_nearby_profile_description)
        TextView tvProfileDesc;
        @BindView(R.id.adapter_nearby_say_hi_icon)
        ImageView ivSayHiIcon;

        NearbyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivUserHead.setOnClickListener(this);
            ivSayHiIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position tagged by bindViewHolder, not the holder's adapter position.
            int position = (int) v.getTag();
            UserDetail user = users.get(position);
            if (user == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.adapter_nearby_user_head:
                    // Passes the whole list and the position, so the profile screen opens on this
                    // user.
                    Intent intent = NavigationIntents.createUserProfilesIntent(context, position, users);
                    context.startActivity(intent);
                    break;
                case R.id.adapter_nearby_say_hi_icon:
                    // The icon switches to its sent state at once on this holder, matching the
                    // tile size.
                    MessageManager.getInstance().sendMessageTo(user);
                    if (isLargeItem(position)) {
                        ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_large_sent);
                    } else {
                        ivSayHiIcon.setImageResource(R.drawable.nearby_say_hi_small_sent);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the span at this position, not the user, for the asymmetric layout.
     */
    @Override
    public AsymmetricItem getItem(int position) {
        return spans.get(position);
    }
}
