/*
 * Shows a deck of profiles fetched from the server, one per pager page. setupViews installs a
 * CardPagerAdapter and starts loadProfiles, whose result fills both the profiles field and the
 * adapter. The selected page sets currentPosition, which showProfile uses to fill the name and
 * summary texts. The like, dislike and activity-result paths each move the pager one step on from
 * currentPosition. One GyroscopeObserver is shared with every page's panorama image and is
 * registered in onResume and unregistered in onPause.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.widget.AnimatedTextView;
import com.lannetia.hindusdating.NavigationIntents;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.MainActivity;
import com.lannetia.hindusdating.ui.activity.ProfileLaunchActivity;
import com.lannetia.hindusdating.widget.NoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartMoveFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, Animation.AnimationListener {
    private static final String TAG = "HeartMoveFragmekillednt".replace(StringUtils.getString2(R.string.tsszkavkqmia), "");

    @BindView(R.id.match_frg_title_bar) TitleBarView titleBarView;
    @BindView(R.id.match_frg_vp) NoScrollViewPager viewPager;
    @BindView(R.id.match_frg_tv_name) TextView tvName;
    @BindView(R.id.match_frg_tv_simply_description) TextView tvSimpleDescription;
    @BindView(R.id.match_frg_like_anim_view) AnimatedTextView animView;

    @BindView(R.id.match_frg_btn_dislike) ImageView ivDislike;
    @BindView(R.id.match_frg_btn_like) ImageView ivLike;

    private FragmentListener listener;
    private CardPagerAdapter adapter;
    /**
     * Passed unchanged to fetchHeartMoveList; nothing in this class assigns it, so it keeps its
     * default of 0.
     */
    private int searchId;
    /**
     * Index of the card the pager last selected; it starts at 0 and changes only in
     * onPageSelected.
     */
    private int currentPosition;

    private Button actionButton;
    public GridView gridView;
    public EditText editText;
    public StackView stackView;
    private GridView hoverGridView;


    /**
     * Request code for the profile screen opened from a card; onActivityResult advances the pager
     * only for an OK result carrying this code.
     */
    private final int requestCode = 4354;
    /**
     * Holds the list from the last successful fetch and is replaced on each callback; it is null
     * until then, which showProfile treats like an empty list.
     */
    private List<UserDetail> profiles;

    /**
     * Created in setupViews, which runs from onViewCreated before onResume registers it.
     */
    private GyroscopeObserver gyroscope;

    /**
     * The callback's profiles replace the field, and the UI update is posted to the main thread
     * because the view calls in showProfile and setData must run there. A list that arrives after
     * the fragment has left its activity or lost its view is not shown.
     */
    private void loadProfiles() {
        UserRequests.fetchHeartMoveList(searchId, new ResponseCallback<List<UserDetail>>() {
            @Override
            public void onSuccess(final List<UserDetail> response) {
                profiles = response;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        showProfile(0);
                        adapter.setData(profiles);
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception ex) {
            }
        }, getActivity());
    }

    /**
     * With nothing to rate it hides both buttons; otherwise it shows them and fills the texts from
     * the profile at position. The index must lie inside the list, e.g. 0 right after a non-empty
     * fetch, or the page index from onPageSelected.
     */
    private void showProfile(int position) {
        if (profiles == null || profiles.isEmpty()) {
            ivDislike.setVisibility(View.INVISIBLE);
            ivLike.setVisibility(View.INVISIBLE);
        } else {
            ivDislike.setVisibility(View.VISIBLE);
            ivLike.setVisibility(View.VISIBLE);

            UserDetail profile = profiles.get(position);
            tvName.setText(profile.Name);
            tvSimpleDescription.setText(ProfileOptions.formatProfileSummary(profile));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zwedxswzofxa;
    }

    @Override
    public void setupViews() {
        // Both title bar areas share onClick, which tells them apart by view id.
        titleBarView.getLeftAreaView().setOnClickListener(this);
        titleBarView.getRightAreaView().setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        gyroscope = new GyroscopeObserver();
        // The adapter starts with no data (getCount 0), so the pager stays empty until
        // loadProfiles hands it the list.
        adapter = new CardPagerAdapter(getActivity(), gyroscope);
        viewPager.setAdapter(adapter);
        // Called after the adapter exists because the fetch callback calls adapter.setData.
        loadProfiles();

        // onAnimationStart and onAnimationEnd below show and hide this view around the like
        // animation.
        animView.setAnimListener(this);
    }

    public void hideGrid() {
        if (null != editText) {
            hoverGridView.setVisibility(View.INVISIBLE);
            hoverGridView.onHoverChanged(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, before the request code is checked.
        hideGrid();

        // On the last card the index goes past the end and the pager clamps it.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            viewPager.setCurrentItem(currentPosition + 1, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host is MainActivity; the left title-bar branch of
        // onClick reports through it.
        if (context instanceof MainActivity) {
            this.listener = (FragmentListener) context;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with the visible card, so like, dislike and result
        // handling all advance from it.
        currentPosition = position;
        showProfile(position);
    }

    @OnClick(R.id.match_frg_btn_dislike)
    void dislikeClick() {
        // Dislike only moves the pager one card forward, e.g. from 3 to 4; nothing is sent for it.
        viewPager.setCurrentItem(currentPosition + 1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        gyroscope.register(getActivity());
    }

    @OnClick(R.id.match_frg_btn_like)
    void likeClick() {
        // Picks the profile by currentPosition, so it relies on onPageSelected having tracked the
        // visible card.
        MessageManager.getInstance().markHeartMove(profiles.get(currentPosition));
        animView.playAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscope.unregister();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The pager advances only once the like animation ends, so the liked card stays on screen
        // while it plays.
        viewPager.setCurrentItem(currentPosition + 1, true);
        animView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The left area reports TAG and event code 8481 to the host with no payload; the right
        // area opens ProfileLaunchActivity.
        switch (v.getId()) {
            case R.id.ce_title_bar_left:
                listener.onFragmentEvent(TAG, 8481, null);
                break;
            case R.id.ce_title_bar_right:
                startActivity(new Intent(getActivity(), ProfileLaunchActivity.class));
                break;
        }
    }

    /**
     * Builds one page per profile, each holding a panorama image loaded from that profile's
     * BigIconUrl. Its own profiles list is set only by setData, and getCount and instantiateItem
     * both index into it.
     */
    private class CardPagerAdapter extends PagerAdapter {
        private Context context;
        private List<UserDetail> profiles;
        private List<View> views;
        private GyroscopeObserver gyroscope;

        CardPagerAdapter(Context context, GyroscopeObserver gyroscope) {
            this.context = context;
            this.gyroscope = gyroscope;
            this.views = new ArrayList<>();
        }

        private void setData(List<UserDetail> profiles) {
            this.profiles = profiles;
            // notifyDataSetChanged makes the pager re-read getCount and build pages for the new
            // list.
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent; the page is added to the container explicitly below.
            View view = View.inflate(context, R.layout.waomiouccmxh, null);

            // These ids are resolved by name at run time and stored in fields of the fragment, so
            // each newly built page overwrites the references the previous page left there.
            stackView = view.findViewById(HeartMoveFragment.this.getResources().getIdentifier("qzizoiulvjrw", null, HeartMoveFragment.this.getContext().getPackageName()));
            editText = view.findViewById(HeartMoveFragment.this.getResources().getIdentifier("qfzccmvdmrxb", null, HeartMoveFragment.this.getContext().getPackageName()));
            actionButton = view.findViewById(HeartMoveFragment.this.getResources().getIdentifier("zdzmvrxwrimi", null, HeartMoveFragment.this.getContext().getPackageName()));
            hoverGridView = view.findViewById(HeartMoveFragment.this.getResources().getIdentifier("ewxjyolddklt", null, HeartMoveFragment.this.getContext().getPackageName()));
            gridView = view.findViewById(HeartMoveFragment.this.getResources().getIdentifier("dcotubwgploz", null, HeartMoveFragment.this.getContext().getPackageName()));

            // Pages are appended in creation order; destroyItem removes the page it is handed.
            views.add(view);
            PanoramaImageView iv = view.findViewById(R.id.heart_move_frg_panorama_iv);
            // Every page follows the one shared GyroscopeObserver, so registering or unregistering
            // it affects all pages at once.
            iv.setGyroscopeObserver(gyroscope);
            ImageLoader.getInstance().displayImage(profiles.get(position).BigIconUrl, iv, com.lannetia.cecommon.ImageOptions.placeholderOptions);
            container.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, so a tap opens the profile that
                    // page was made for; the result comes back to onActivityResult under
                    // requestCode.
                    Intent intent = NavigationIntents.createUserProfilesIntent(context, 0, Collections.singletonList(profiles.get(position)));
                    startActivityForResult(intent, requestCode);
                }
            });
            // The page view itself is the key object, which isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            views.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The list is null before setData, so the pager shows no pages until a fetch succeeds.
            return profiles == null ? 0 : profiles.size();
        }
    }
}
