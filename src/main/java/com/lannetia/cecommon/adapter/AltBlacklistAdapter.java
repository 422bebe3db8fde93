/*
 * Shows blocked user profiles in a RecyclerView, one row per profile with an avatar, a nickname, a
 * one-line summary and a delete button. The adapter owns its own row list, which setItems fills
 * and the delete buttons shrink. Tapping delete asks the MessageManager singleton to unblock that
 * user, then drops the profile from the list and redraws every row. setItems does not call any
 * notify method itself.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources.LayoutIds;
import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.AppResources.ViewIds;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.UserProfileCard;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AltBlacklistAdapter extends RecyclerView.Adapter<AltBlacklistAdapter.AltBlacklistViewHolder> {

    private Context context;

    /**
     * Starts empty in the constructor. setItems appends to it and a delete tap removes from it.
     */
    private List<UserProfileCard> items;

    public AltBlacklistAdapter(Context context) {
        this.context = context;
        items = new ArrayList<UserProfileCard>();
    }

    /**
     * Holds the four child views of a row so that binding never searches the layout again.
     */
    public class AltBlacklistViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headIcon;

        TextView nicknameText;

        TextView profileText;

        ImageView deleteButton;

        public AltBlacklistViewHolder(View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(ViewIds.ce_inflater_blacklist_item_head_view);
            nicknameText = (TextView) itemView.findViewById(ViewIds.ce_inflater_blacklist_item_nickname);
            profileText = (TextView) itemView.findViewById(ViewIds.ce_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) itemView.findViewById(ViewIds.ce_inflater_blacklist_item_delete_button);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AltBlacklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout params are not resolved against the
        // RecyclerView parent.
        View view = View.inflate(context, LayoutIds.uhnfrgfsisem, null);
        return new AltBlacklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AltBlacklistViewHolder holder, int position) {
        // The profile is captured as final so that the click listener later removes this exact
        // object, even if rows above it have gone in the meantime.
        final UserProfileCard profile = items.get(position);

        ImageLoader.getInstance().displayImage(profile.IconUrl, holder.headIcon, ImageOptions.placeholderOptions);
        holder.nicknameText.setText(profile.Name);

        // Summary order is age text, height, weight, then area. Each of the first three is
        // followed by a constant made from a literal with one resource string stripped out.
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(StringIds.qlubcpvxpkei, profile.Age))
                .append(" (4".replace(StringUtils.getString2(StringIds.fmjtiwuzuuwd), ""));

        builder.append(ProfileOptions.formatHeight(profile)).append(" me?Media".replace(StringUtils.getString2(StringIds.xyifbkkqvifa), ""));
        builder.append(ProfileOptions.formatWeight(profile)).append(" hear".replace(StringUtils.getString2(StringIds.rsmpqnvwgrqx), ""));

        builder.append(profile.Area);

        holder.profileText.setText(builder.toString());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is unblocked on the messaging side before the local row goes.
                // remove(Object) finds the captured profile by equals rather than by position.
                MessageManager.getInstance().unblockUser(profile.UserId);

                items.remove(profile);
                // A full data-set change rebinds every row, so the rows after the removed one get
                // their new positions.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A null or empty list returns at once, so even with clearPrevious true the old rows stay.
     * Otherwise the list is cleared first when asked, then the new items are appended. With
     * clearPrevious false, profiles already present are added again as duplicates.
     */
    public void setItems(List<UserProfileCard> items, boolean clearPrevious) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (clearPrevious) {
            this.items.clear();
        }

        this.items.addAll(items);
    }
}
