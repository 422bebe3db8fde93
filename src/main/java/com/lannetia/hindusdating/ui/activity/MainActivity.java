/*
 * Hosts the main screen. It has a navigation drawer whose items swap four content fragments, a
 * drawer header with the current user's photo, name and VIP badge, and unread-message counters in
 * both the drawer menu and a bar TextView. initViews binds the views, builds the fragments once
 * and shows home first. It may then launch a start prompt, fills the header and registers a
 * broadcast receiver; onDestroy undoes the binding and the registration. Header and counter
 * refreshes read the current profile or MessageManager again rather than data carried by the
 * broadcast. currentFragment tracks what is on screen so each switch knows which fragment to
 * replace.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.c.b.b_2;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.messagebar.MessageBarController;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.ui.base.BaseActivity;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.VipIconUtils;
import com.lannetia.hindusdating.MessageBarHandler;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.HeartMoveFragment;
import com.lannetia.hindusdating.ui.fragment.home.HomeFragment;
import com.lannetia.hindusdating.ui.fragment.my.MyFragment;
import com.lannetia.hindusdating.ui.message.MessageFragment;
import com.lannetia.hindusdating.widget.UnreadBadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, FragmentListener {
    private static final String TAG = "MainActFollowingivity".replace(StringUtils.getString2(R.string.tlaojwrrlfki), "");
    private Unbinder unbinder;

    @BindView(R.id.main_drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.main_nav_menu)
    NavigationView navigationView;
    @BindView(R.id.bar_message_dot)
    TextView tvMessageCount;

    /**
     * Header views are looked up by hand in initNavigationHeader because they live inside the
     * NavigationView header, not the activity layout.
     */
    private RoundedImageView headImageView;
    private TextView userNameView;
    private ImageView vipBadgeView;

    /**
     * Badge in the message menu item's action view; it gets the raw unread count, while
     * tvMessageCount gets a capped one.
     */
    private UnreadBadgeView messageCountBadge;

    private HomeFragment homeFragment;
    private HeartMoveFragment heartMoveFragment;
    private MyFragment myFragment;
    private MessageFragment messageFragment;
    /**
     * Fragment currently on screen; each switch passes it to replaceFragment as the one to replace
     * and then updates it.
     */
    private Fragment currentFragment;

    private MainReceiver messageReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.fqdlvldfxbte;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because navigationView is used just below.
        unbinder = ButterKnife.bind(this);

        homeFragment = new HomeFragment();
        heartMoveFragment = new HeartMoveFragment();
        messageFragment = new MessageFragment();
        myFragment = new MyFragment();
        // Home is the first fragment shown, matching the index 0 passed to switchFragments below.
        currentFragment = homeFragment;

        navigationView.setNavigationItemSelectedListener(this);

        switchFragments(R.id.main_content_id, 0, homeFragment, heartMoveFragment, messageFragment, myFragment);

        showStartPrompt();

        // Runs before the receiver is registered, since broadcast handling writes to the header
        // views and badge that this call looks up.
        initNavigationHeader();

        // Listens for head upload, profile edit, purchase and unread-count broadcasts; it is
        // unregistered in onDestroy.
        messageReceiver = new MainReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ImageOptions.uploadHeadAction);
        intentFilter.addAction(ImageOptions.editProfileAction);
        intentFilter.addAction(ImageOptions.iabBuyAction);
        intentFilter.addAction(MessageManager.unreadCountAction);
        registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * Dispatches by action. Unread-count refreshes both counters, and purchase may show the VIP
     * badge. Any other registered action (head upload or profile edit) reloads the whole header.
     */
    class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MessageManager.unreadCountAction)) {
                // 未读消息数更新
                showUnreadCount();
            } else if (action.equals(ImageOptions.iabBuyAction)) {
                int vipId = intent.getIntExtra(ImageOptions.buyVipSuccessAction, -1);
                b_2.c("open v1.0B6.2ip success: %s".replace(StringUtils.getString2(R.string.gvccpjiltdqx), ""), vipId);
                // Only a vipId from 1 to 3 shows the badge; the default -1 for a missing extra, or
                // any other value, leaves it unchanged. The icon comes from the stored profile's
                // VipLevel, not from vipId.
                if (vipId >= 1 && vipId <= 3) {
                    vipBadgeView.setImageResource(VipIconUtils.getVipIconRes(CurrentUser.getCurrentUserProfile().VipLevel));
                    vipBadgeView.setVisibility(View.VISIBLE);
                }
            } else {
                updateNavigationHeader();
            }
        }
    }

    @Override
    protected MessageBarController createMessageBar() {
        return new MessageBarHandler();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Home and heart-move enable the message bar; message, my and any unmatched item disable
        // it. For example, nav_my leaves messageBarEnabled false and swaps in myFragment.
        boolean messageBarEnabled = false;
        Fragment newFragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                newFragment = homeFragment;
                messageBarEnabled = true;
                break;
            case R.id.nav_heart_move:
                newFragment = heartMoveFragment;
                messageBarEnabled = true;
                break;
            case R.id.nav_message:
                newFragment = messageFragment;
                messageBarEnabled = false;
                break;
            case R.id.nav_my:
                newFragment = myFragment;
                messageBarEnabled = false;
                break;
        }
        messageBar.setEnabled(messageBarEnabled);

        // An unmatched item closes the drawer and returns false, so the NavigationView does not
        // show it as selected; currentFragment stays as it is.
        if (newFragment == null) {
            drawer.closeDrawer(GravityCompat.START);
            return false;
        }

        drawer.closeDrawer(GravityCompat.START);
        replaceFragment(newFragment, currentFragment);
        currentFragment = newFragment;

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pairs with registerReceiver in initViews, so the receiver does not outlive the activity.
        unregisterReceiver(messageReceiver);
    }

    /**
     * Reads the total from MessageManager each time instead of from the broadcast. Zero hides the
     * bar counter, and anything above 99 shows 99: for example, 150 unread shows "99" while the
     * drawer badge gets 150.
     */
    public void showUnreadCount() {
        int unreadCount = MessageManager.getInstance().getTotalUnreadCount();
        messageCountBadge.setMessageUnreadCount(unreadCount);

        if (unreadCount == 0) {
            tvMessageCount.setVisibility(View.GONE);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);
            int displayValue = unreadCount <= 99 ? unreadCount : 99;
            tvMessageCount.setText(String.valueOf(displayValue));
        }
    }

    @Override
    public void onFragmentEvent(String event, int actionId, Object param) {
        // Only actionId 8481 is handled, and it opens the drawer; event, param and other ids are
        // ignored.
        switch (actionId) {
            case 8481:
                drawer.openDrawer(GravityCompat.START);
                break;
        }
    }

    /**
     * Does the same switch as the nav_message case. setCheckedItem is needed here because the
     * change does not come from a drawer tap.
     */
    public void showMessageTab() {
        messageBar.setEnabled(false);
        navigationView.setCheckedItem(R.id.nav_message);
        replaceFragment(messageFragment, currentFragment);
        currentFragment = messageFragment;
    }

    private void promptIconUpload() {
        UserDetail userDetail = CurrentUser.getCurrentUserProfile();
        // A blank icon URL sends the user to EditProfileActivity to add one.
        boolean missingHeadIcon = StringUtils.isBlank(userDetail.IconUrl);
        if (missingHeadIcon) {
            startActivity(new Intent(this, EditProfileActivity.class));
        }
    }

    private void initNavigationHeader() {
        View headView = navigationView.getHeaderView(0);
        headImageView = (RoundedImageView) headView.findViewById(R.id.nav_iv_user_head);
        userNameView = (TextView) headView.findViewById(R.id.nav_tv_user_name);
        vipBadgeView = (ImageView) headView.findViewById(R.id.nav_iv_user_vip);

        updateNavigationHeader();

        // The message entry is taken as the third menu item (index 2); its action view holds the
        // badge.
        MenuItem messageItem = navigationView.getMenu().getItem(2);
        View view = messageItem.getActionView();
        messageCountBadge = (UnreadBadgeView) view.findViewById(R.id.nav_message_count);

        // Must run after messageCountBadge is set, since showUnreadCount writes to it.
        showUnreadCount();
    }

    private void updateNavigationHeader() {
        UserDetail userDetail = CurrentUser.getCurrentUserProfile();
        ImageLoader.getInstance().displayImage(userDetail.IconUrl, headImageView, ImageOptions.thumbnailOptions);
        userNameView.setText(userDetail.Name);
        if (userDetail.isVip()) {
            int vipBadgeRes = VipIconUtils.getVipIconRes(userDetail.VipLevel);
            vipBadgeView.setImageResource(vipBadgeRes);
            // Shown again here, since a user who was not VIP when the header was first set has it
            // hidden.
            vipBadgeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not
            // shift.
            vipBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    private void showStartPrompt() {
        // Batch say-hi takes precedence: when the extra is true, it opens BatchSayHiActivity and
        // skips the icon prompt for this launch.
        boolean openBatchSayHi = getIntent().getBooleanExtra(EXTRA_SHOW_BATCH_HI, false);
        if (openBatchSayHi) {
            startActivity(new Intent(this, BatchSayHiActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            return;
        }

        promptIconUpload();
    }
}
