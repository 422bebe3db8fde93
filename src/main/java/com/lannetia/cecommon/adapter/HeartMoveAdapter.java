/*
 * Lists the users behind the sessions that MessageManager.getHeartMoveSessions returns, each row
 * showing an avatar, a name, a description line and a VIP badge. The user list is built once in
 * the constructor, and later only removeMember shrinks it. Rows are reused through a view holder
 * stored as the row view's tag. The delete button opens a confirmation dialog, and its positive
 * action removes the user from MessageManager and from the list, then redraws. Extra views found
 * by resource name when a row is inflated live in fields shared by all rows, so they hold the
 * views of the latest inflated row.
 */
package com.lannetia.cecommon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannetia.cecommon.AppResources.LayoutIds;
import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.AppResources.ViewIds;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.ChatRecord;
import com.lannetia.cecommon.data.CoreEnums.VipLevel;
import com.lannetia.cecommon.data.UserDetail;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.VipIconUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeartMoveAdapter extends BaseAdapter {

    protected Context context;
    /**
     * A snapshot taken at construction. Sessions added later in MessageManager do not show up
     * here.
     */
    private List<UserDetail> members;
    /**
     * This field and those below are set, and overwritten, each time getView inflates a new row.
     * They stay null until the first inflation.
     */
    public ListView listView;
    public GridView gridView;
    public StackView stackView;
    private CheckBox checkBox;
    private TextView emptyText;
    private ImageButton focusButton;
    private TextView countText;
    private ListView secondaryListView;

    public HeartMoveAdapter(Context context) {
        this.context = context;

        List<ChatRecord> sessions = MessageManager.getInstance().getHeartMoveSessions();

        members = new ArrayList<UserDetail>();
        // sessions whose user details are unknown are skipped
        for (ChatRecord session : sessions) {
            // The member order follows the session order, minus the skipped sessions.
            UserDetail user = MessageManager.getInstance().findUser(session.OtherSideUserId);
            if (user != null) {
                members.add(user);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
     */
    public UserDetail getMember(int position) {
        return members.get(position);
    }

    /**
     * Acts only after a row has been inflated, which is when checkBox is set. It then shows
     * emptyText and moves focus to focusButton.
     */
    public void showFocus() {
        if (checkBox != null) {
            emptyText.setVisibility(View.VISIBLE);
            focusButton.requestFocus();
        }
    }

    public void refreshListViews() {
        if (listView != null) {
        }
    }

    public void refreshCheckBox() {
        if (checkBox != null) {
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id moves to another user once an earlier member is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HeartMoveViewHolder holder;
        // A new row is inflated and has its views cached in a holder. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new HeartMoveViewHolder();

            convertView = View.inflate(context, LayoutIds.dzefmbdabvjx, null);

            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("yfmtgsaniirc", null, convertView.getContext().getPackageName()));
            focusButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("irkxdpmtimlu", null, convertView.getContext().getPackageName()));

            gridView = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("cstngnrpippk", null, convertView.getContext().getPackageName()));
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("wecnvbiodqul", null, convertView.getContext().getPackageName()));
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("wxyptsncxdyu", null, convertView.getContext().getPackageName()));
            emptyText = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("wbumqqovjqda", null, convertView.getContext().getPackageName()));
            countText = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("sdigozmlplkp", null, convertView.getContext().getPackageName()));
            secondaryListView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("xmklotviyifj", null, convertView.getContext().getPackageName()));

            // These holder views belong to this one row, unlike the shared fields set above.
            holder.headIcon = (RoundedImageView) convertView.findViewById(ViewIds.ce_inflater_activity_heart_move_user_head);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.ce_inflater_activity_heart_move_user_name);
            holder.descriptionText = (TextView) convertView.findViewById(ViewIds.ce_inflater_activity_heart_move_profile_description);
            holder.vipIcon = (ImageView) convertView.findViewById(ViewIds.ce_inflater_activity_heart_move_user_vip_level);
            holder.deleteButton = convertView.findViewById(ViewIds.ce_inflater_activity_heart_move_delete);

            convertView.setTag(holder);
        } else {
            holder = (HeartMoveViewHolder) convertView.getTag();
        }

        UserDetail profile = getMember(position);

        ImageLoader.getInstance().displayImage(profile.IconUrl, holder.headIcon, ImageOptions.placeholderOptions);

        holder.nameText.setText(profile.Name);

        holder.descriptionText.setText(buildDescription(profile));

        // The badge is made INVISIBLE rather than GONE, so the row keeps its space for users whose
        // level equals None. Every other level gets its icon from VipIconUtils.
        if (VipLevel.None.val() == profile.VipLevel) {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setImageResource(VipIconUtils.getVipIconRes(profile.VipLevel));
        }

        // A new listener is set on every bind, so a recycled row always deletes the position it
        // was last bound to.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title(StringIds.kljuiuhefgjp)
                        .content(StringIds.utewyuihdams)
                        .positiveText(StringIds.nvwdjvzqigbs)
                        .negativeText(StringIds.gfdhqgtdekvy)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                removeMember(position);
                            }
                        })
                        .show();
            }
        });

        return convertView;
    }

    /**
     * For age, area, height and weight in turn, appends either a fixed fallback constant when the
     * value is missing or the value followed by a fixed constant. Building a description also
     * calls showFocus once and refreshCheckBox twice, so it touches the shared views. For example,
     * age 0 with an empty area appends both fallbacks before height is even looked at.
     */
    private String buildDescription(UserDetail profile) {
        StringBuilder builder = new StringBuilder();

        // An age of 0 counts as unknown and gets the fallback text instead of the formatted age.
        if (profile.Age == 0) {
            builder.append("Hampton".replace(StringUtils.getString2(StringIds.iupxckfmlesq), ""));
        } else {
            builder.append(context.getString(StringIds.qlubcpvxpkei, profile.Age))
                    .append("regions ".replace(StringUtils.getString2(StringIds.pezvmcgbnjuc), ""));
        }
        showFocus();
        if (TextUtils.isEmpty(profile.Area)) {
            builder.append("Bishar 20".replace(StringUtils.getString2(StringIds.yziyghwrlnkj), ""));
        } else {
            builder.append(profile.Area).append(" crack".replace(StringUtils.getString2(StringIds.iepojykrsgmd), ""));
        }
        refreshCheckBox();

        // An empty height string from ProfileOptions selects the fallback branch, just as an empty
        // area does above.
        String height = ProfileOptions.formatHeight(profile);
        if (TextUtils.isEmpty(height)) {
            builder.append("THE skin".replace(StringUtils.getString2(StringIds.qbomuskjvkva), ""));
        } else {
            builder.append(height).append(" Native".replace(StringUtils.getString2(StringIds.cxwasbvrvodr), ""));
        }

        String weight = ProfileOptions.formatWeight(profile);
        if (TextUtils.isEmpty(weight)) {
            builder.append("firmware".replace(StringUtils.getString2(StringIds.zsoenajedilg), ""));
        } else {
            builder.append(weight).append(" Ringball".replace(StringUtils.getString2(StringIds.ziyldunpailq), ""));
        }
        refreshCheckBox();

        return builder.toString();
    }

    private void removeMember(final int position) {
        // The member id is read through getMember before the list shrinks. Swapping the two steps
        // would remove the next user's id, or throw when the last row is deleted.
        MessageManager.getInstance().removeHeartMove(getMember(position).Id);

        // remove(int) drops by index here, so all later members move up one place.
        members.remove(position);
        refreshListViews();
        notifyDataSetChanged();
        showFocus();
    }

    /**
     * Caches the per-row views. deleteButton is a plain View because it only needs a click
     * listener.
     */
    class HeartMoveViewHolder {

        View deleteButton;
        RoundedImageView headIcon;
        TextView nameText;
        TextView descriptionText;

        ImageView vipIcon;

    }
}
