/*
 * Shows one user's profile at a time, chosen from an array of ids passed in the intent, with a
 * photos fragment and a detail fragment inside a vertical slide. initViews reads the ids, start
 * index, name and head photo from the intent and finishes if there are no ids. It then adds the
 * fragments and calls loadCurrentUser, which fetches the profile and binds it into both fragments.
 * The next button advances the index and reloads. Say-hi sends a message to currentUser and marks
 * the control as sent. Reporting registers a receiver that closes the screen when a block
 * broadcast arrives.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.verticalslide.VerticalSlide;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.UserProfileDetail;
import com.lannetia.cecommon.messagebar.MessageBarController;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.ui.activity.base.ChatActivityBase;
import com.lannetia.cecommon.ui.base.BaseActivity2;
import com.lannetia.cecommon.utils.DialogUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.MessageBarHandler;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.detail.UserProfileDetailFragment;
import com.lannetia.hindusdating.ui.fragment.detail.UserProfilePhotosFragment;
import com.lannetia.hindusdating.ui.message.MessageListActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class UserDetailActivity extends BaseActivity2 implements View.OnClickListener, VerticalSlide.OnShowNextPageListener {

    private static final String TAG = "UserDetail—UN (BR)Activity".replace(StringUtils.getString2(R.string.gimdwkcmycco),"");
    /**
     * Intent extra keys read in initViews; callers must use these constants when building the
     * intent.
     */
    public static final String EXTRA_INDEX = "emergeIndex".replace(StringUtils.getString2(R.string.aipgstfrimjl),"");
    public static final String EXTRA_USER_IDS = "Idtests".replace(StringUtils.getString2(R.string.iqioqeqigapx),"");
    public static final String EXTRA_USER_NAME = "N1948ame".replace(StringUtils.getString2(R.string.ijoiprukpuoy),"");
    public static final String EXTRA_HEAD_PHOTO = "Heemergead".replace(StringUtils.getString2(R.string.aipgstfrimjl),"");
    public static final String EXTRA_CHAT_RECOMMEND = "Chagrantingt".replace(StringUtils.getString2(R.string.eysyydudzken),"");

    private Unbinder unbinder;
    @BindView(R.id.u_detail_act_title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.u_detail_act_next_one)
    View nextBtn;
    @BindView(R.id.u_detail_say_hi)
    TextView tvSayHi;
    @BindView(R.id.u_detail_say_hi_icon)
    ImageView ivSayHi;
    @BindView(R.id.d_detail_tv_more_guide_profile)
    TextView tvGuideMoreView;

    @BindView(R.id.u_detail_vertical_slide)
    VerticalSlide verticalSlide;

    private UserProfilePhotosFragment photosFragment;
    private UserProfileDetailFragment detailFragment;

    /**
     * Stays null until the first profile load succeeds; sayHi and the report dialog use it.
     */
    private UserDetail currentUser;

    /**
     * Non-empty once initViews passes its check. currentIndex indexes into it, and the start index
     * taken from EXTRA_INDEX is not range-checked.
     */
    private long[] userIds;
    private int currentIndex;

    /**
     * Stays null until the first report click, which is how onDestroy knows whether to unregister
     * it.
     */
    private BroadcastReceiver finishReceiver;

    /**
     * Loads the user at currentIndex and updates the title, say-hi state and both fragments on the
     * UI thread; an error is reported and leaves the shown user as it was.
     */
    private void loadCurrentUser() {
        // The id is read when the call is made, so a load started by onNextOneClick fetches the
        // new index.
        UserRequests.viewConnections(userIds[currentIndex], new ResponseCallback<UserProfileDetail>() {
            @Override
            public void onSuccess(final UserProfileDetail userDetail) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentUser = userDetail.Member;

                        // Passing false makes the look depend on whether MessageManager already
                        // has a hi recorded for this user.
                        updateSayHiState(userDetail.Member.Id, false);
                        titleBarView.setCenterTitleText(userDetail.Member.Name);
                        detailFragment.bindProfile(userDetail);
                        photosFragment.bindProfile(userDetail);
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                Snackbar.make(nextBtn, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
            }
        },this);
    }

    /**
     * Does nothing before a profile has loaded. After sending it forces the selected look without
     * asking MessageManager.
     */
    private void sayHi() {
        if (currentUser != null) {
            MessageManager.getInstance().sendTextMessage(currentUser, true);
            updateSayHiState(currentUser.Id, true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lmgeqijwcbhk;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // For a chat recommendation the bottom buttons are hidden, and their state is not set.
        boolean isChatRecommend = intent.getBooleanExtra(UserDetailActivity.EXTRA_CHAT_RECOMMEND, false);
        userIds = intent.getLongArrayExtra(UserDetailActivity.EXTRA_USER_IDS);

        // This check runs before any use of userIds, so the code below can index it.
        if (userIds == null || userIds.length == 0) {
            Log.e(UserDetailActivity.TAG, "intent user idBostons is null or empty".replace(StringUtils.getString2(R.string.sbvuizoztomt),""));
            finish();
            return;
        }
        else if (userIds.length == 1) {
            // With one id there is nothing to step to, so the next button and its companion view
            // are hidden.
            nextBtn.setVisibility(View.GONE);
            findViewById(R.id.u_detail_act_next_one_gone).setVisibility(View.GONE);
        }

        currentIndex = intent.getIntExtra(UserDetailActivity.EXTRA_INDEX, 0);

        if (isChatRecommend) {
            findViewById(R.id.u_detail_bottom_buttons).setVisibility(View.GONE);
        }
        else {
            // The state comes from the raw id here because currentUser is still null.
            updateSayHiState(userIds[currentIndex], false);
        }

        // The extras are non-null here, because userIds was just read from them.
        Bundle bundle = intent.getExtras();
        titleBarView.setCenterTitleText(bundle.getString(UserDetailActivity.EXTRA_USER_NAME));
        String userHeadPhoto = bundle.getString(UserDetailActivity.EXTRA_HEAD_PHOTO);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The head photo from the intent is shown until the fetched profile is bound.
        photosFragment = UserProfilePhotosFragment.newInstance(userHeadPhoto);
        detailFragment = new UserProfileDetailFragment();
        transaction.replace(R.id.u_detail_act_photos_content_id, photosFragment);
        transaction.replace(R.id.u_detail_act_profiles_content_id, detailFragment);
        transaction.commit();
        titleBarView.getRightAreaView().setOnClickListener(this);

        StringBuilder moreGuideTextBuilder = new StringBuilder();
        moreGuideTextBuilder.append(getString(R.string.hswonjacjdrg))
            .append("bear), \u2193".replace(StringUtils.getString2(R.string.bbyewuqbovqs),""));
        tvGuideMoreView.setText(moreGuideTextBuilder.toString());
        // The listener hides the guide text once the next page has been shown.
        verticalSlide.setOnShowNextPageListener(this);

        loadCurrentUser();
    }


    @Override
    protected MessageBarController createMessageBar() {
        return new MessageBarHandler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches jumpToChat. Whatever the result code, the say-hi look is
        // refreshed from MessageManager.
        if (requestCode == 1 && currentUser != null) {
            updateSayHiState(currentUser.Id, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press returns the slide to its top page, and a second one leaves the
        // screen.
        if (verticalSlide.isFirstPage()) {
            super.onBackPressed();
        } else {
            verticalSlide.goTop(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The receiver is registered before the report dialog opens, so a block broadcast
        // triggered from it closes this screen. RESULT_OK is set however the dialog ends.
        if (id == R.id.ce_title_bar_right) {
            registerFinishReceiver();
            DialogUtils.showReportDialog(this, currentUser);
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if a report click registered it. The unbinder from
        // initViews is then released.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        unbinder.unbind();
    }

    @OnClick(R.id.u_detail_act_next_one)
    void onNextOneClick() {
        // The index moves only while another id follows. With 3 ids at index 2, the no_more_data
        // snackbar is shown instead.
        if (currentIndex + 1 < userIds.length) {
            currentIndex++;
            loadCurrentUser();
        }
        else {
            Snackbar.make(nextBtn, R.string.no_more_data,Snackbar.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.u_detail_send_message)
    void jumpToChat() {
        Intent chatIntent = new Intent(this, MessageListActivity.class);
        // Uses the id from the array, so chat works even before the profile has loaded.
        chatIntent.putExtra(ChatActivityBase.EXTRA_USER_ID, userIds[currentIndex]);
        startActivityForResult(chatIntent, 1);
    }

    @OnClick(R.id.u_detail_say_hi_icon)
    void sayHiIconClick() {
        sayHi();
    }

    @OnClick(R.id.u_detail_say_hi)
    void sayHiTextClick() {
        sayHi();
    }

    @OnClick(R.id.d_detail_tv_more_guide_profile)
    void moreGuideClick() {
        verticalSlide.goNext();
    }

    /**
     * Registers the receiver on the first call only, so the one that onDestroy unregisters is the
     * only one.
     */
    private void registerFinishReceiver() {
        if (finishReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ImageOptions.blockUserAction);
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again, although the filter holds only blockUserAction.
                if(ImageOptions.blockUserAction.equals(intent.getAction())) {
                    finish();
                }
            }
        };
        registerReceiver(finishReceiver, filter);
    }

    /**
     * forceSelected true always gives the selected drawable and colour. False shows the unselected
     * look unless MessageManager reports a hi was already sent to userId.
     */
    public void updateSayHiState(long userId,boolean forceSelected) {
        if (!forceSelected && !MessageManager.getInstance().isSayHiSent(userId)) {
            ivSayHi.setImageResource(R.drawable.oluwwbpnrzhm);
            tvSayHi.setTextColor(getResources().getColor(R.color.umqjadtopsyx));
        } else {
            ivSayHi.setImageResource(R.drawable.dqkhtoyywktw);
            tvSayHi.setTextColor(getResources().getColor(R.color.kfcbxwsjtmif));
        }

    }

    @Override
    public void onShowNextPage() {
        this.tvGuideMoreView.setVisibility(View.GONE);
    }
}
