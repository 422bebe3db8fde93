/*
 * Shows a member's photo pager with a header that follows the current page. Page 0 shows the name,
 * a summary and the online status; later pages show the text of the matching body show. A
 * placeholder image from the arguments stays up until bindProfile arrives. bindProfile fades the
 * placeholder out, builds a panorama pager adapter that shares one gyroscope observer, and fills
 * the header for page 0. Online status is shown only with Diamond VIP access; otherwise the label
 * opens the VIP screen with code 101, and a successful result refreshes it.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.IdStatus;
import com.lannetia.cecommon.data.UserProfileDetail;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.NavigationIntents;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.adapter.PanoramaPagerAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Collections;
import java.util.List;

public class UserProfilePhotosFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        Animation.AnimationListener {

    /**
     * Created in setupViews and passed to each pager adapter; it is registered in onResume and
     * unregistered in onPause.
     */
    private GyroscopeObserver gyroscopeObserver;
    /**
     * Set by bindProfile. updatePageInfo and refreshOnlineStatus read it, so neither may run
     * before a profile is bound.
     */
    private UserProfileDetail profileDetail;

    // argument key for the URL of the placeholder image
    private static final String ARG_PLACEHOLDER_URL = "paramWarKofi1"
            .replace(StringUtils.getString2(R.string.nrbwkqtzqjhb), "");
    private String placeholderUrl;

    @BindView(R.id.u_detail_profile_frg_pagers)
    ViewPager photoPager;
    @BindView(R.id.u_detail_profile_frg_holder)
    ImageView placeHolder;
    @BindView(R.id.u_detail_photo_count_wrapper)
    View photoCountWrapper;
    @BindView(R.id.u_detail_profile_wrapper)
    View profileViewsWrapper;
    @BindView(R.id.u_detail_profile_simple_wrapper)
    View profileWrapper;
    @BindView(R.id.u_detail_user_name)
    TextView tvName;
    @BindView(R.id.u_detail_profile_description)
    TextView tvSimpleDescription;
    @BindView(R.id.u_detail_online_status_text)
    TextView tvOnlineStatus;
    @BindView(R.id.u_detail_tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.u_detail_tv_body_show_content)
    TextView tvBodyshowContent;

    /**
     * NotVisible is treated as unknown. Because bindProfile resets the status to it, the first
     * refresh after binding queries the server whenever the user has access.
     */
    private void refreshOnlineStatus() {
        if (CurrentUser.hasDiamondVipAccess()) {
            // Clears any VIP-screen tap set by the else branch on an earlier call.
            tvOnlineStatus.setOnClickListener(null);
            if (profileDetail.Member.OnlineStatus == CoreEnums.OnlineStatus.NotVisible.val()) {
                // A one-id request; the reply's first entry is taken as this member's status.
                MessageApi.fetchMemberOnlineStatus(Collections.singletonList(profileDetail.Member.Id),
                        new ResponseCallback<List<IdStatus>>() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        // On error the status stays NotVisible, so the next refresh on page 0 asks
                        // again, and the label shows the same text as any non-online status.
                        profileDetail.Member.OnlineStatus = CoreEnums.OnlineStatus.NotVisible.val();
                        // Callbacks may arrive off the main thread, so view updates are posted to
                        // the UI thread. getActivity() is null if the fragment has detached
                        // meanwhile, and then there is nothing to update.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                tvOnlineStatus.setText(R.string.hqhnrgmqyhba);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<IdStatus> response) {
                        // Stored on the shared member so later refreshes show it without another
                        // request, unless the value is still NotVisible.
                        int status = response.get(0).Status;
                        profileDetail.Member.OnlineStatus = status;
                        if (getActivity() == null) {
                            return;
                        }
                        UserProfilePhotosFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status == CoreEnums.OnlineStatus.Online.val()) {
                                    tvOnlineStatus.setText(R.string.dqdgcsadlujz);
                                } else {
                                    tvOnlineStatus.setText(R.string.hqhnrgmqyhba);
                                }
                            }
                        });
                    }
                }, null);
            } else if (profileDetail.Member.OnlineStatus == CoreEnums.OnlineStatus.Online.val()) {
                tvOnlineStatus.setText(R.string.dqdgcsadlujz);
            } else {
                tvOnlineStatus.setText(R.string.hqhnrgmqyhba);
            }
        } else {
            // Without access the label shows a formatted prompt naming a VIP level, and tapping it
            // starts the VIP flow whose successful result re-runs this method through
            // onActivityResult.
            tvOnlineStatus.setText(getString(R.string.pjozyhviqalb, getString(R.string.vip_level_2)));
            tvOnlineStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = NavigationIntents.createTopVipIntent(getContext());
                    startActivityForResult(intent, 101);
                }
            });
        }
    }

    /**
     * The placeholder URL travels in the arguments bundle, so onCreate can read it back, including
     * after the framework recreates the fragment.
     */
    public static UserProfilePhotosFragment newInstance(String placeholderUrl) {
        UserProfilePhotosFragment fragment = new UserProfilePhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PLACEHOLDER_URL, placeholderUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updatePageInfo(int position) {
        // The counter counts the profile page plus each body show, with a separator string between
        // the two numbers. With 3 body shows, position 2 gives 3 followed by 4.
        String text = new StringBuilder(String.valueOf(position + 1))
                .append("/Graziano".replace(StringUtils.getString2(R.string.ysmamxiwbyjw), ""))
                .append(profileDetail.BodyShows.size() + 1).toString();
        tvPhotoCount.setText(text);

        // Page 0 is the profile page, so body show i sits at page i + 1 and is read at index
        // position - 1.
        if (position == 0) {
            profileWrapper.setVisibility(View.VISIBLE);
            tvBodyshowContent.setVisibility(View.GONE);
            tvName.setText(profileDetail.Member.Name);
            tvSimpleDescription.setText(ProfileOptions.formatProfileSummary(profileDetail.Member));
            refreshOnlineStatus();
        } else {
            profileWrapper.setVisibility(View.GONE);
            tvBodyshowContent.setVisibility(View.VISIBLE);
            tvBodyshowContent.setText(profileDetail.BodyShows.get(position - 1).Content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ngnnkojiuddc;
    }

    @Override
    public void setupViews() {
        this.gyroscopeObserver = new GyroscopeObserver();
        // The placeholder shows before any profile arrives; bindProfile later fades it out.
        ImageLoader.getInstance().displayImage(placeholderUrl, placeHolder, ImageOptions.placeholderOptions);
        photoPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the VIP flow started from the online-status label, code 101, triggers a refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            refreshOnlineStatus();
        }
    }

    public void bindProfile(UserProfileDetail profile) {
        // When the fade finishes, onAnimationEnd hides the placeholder.
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        placeHolder.startAnimation(fadeOut);
        fadeOut.setAnimationListener(this);
        profileDetail = profile;
        // Resetting to NotVisible makes refreshOnlineStatus treat the status as unknown and fetch
        // it for users with access.
        profileDetail.Member.OnlineStatus = CoreEnums.OnlineStatus.NotVisible.val();
        PanoramaPagerAdapter adapter = new PanoramaPagerAdapter(getActivity(), gyroscopeObserver);
        adapter.setProfile(profile);
        photoPager.setAdapter(adapter);
        // The header for page 0 is filled directly once the adapter is set; later pages update it
        // through onPageSelected.
        updatePageInfo(0);
        profileViewsWrapper.setVisibility(View.VISIBLE);
        photoCountWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageInfo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            placeholderUrl = getArguments().getString(ARG_PLACEHOLDER_URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on setupViews having created the observer.
        gyroscopeObserver.register(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscopeObserver.unregister();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade only animates drawing; setting GONE here takes the placeholder out of the
        // layout so it no longer covers the pager.
        placeHolder.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
