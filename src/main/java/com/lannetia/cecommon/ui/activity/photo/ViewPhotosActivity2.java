/*
 * Full-screen pager over one user's media: their posts (BodyShowPost) first, then private photos,
 * then extra image URLs. Callers fill the static pending fields before starting it;
 * mergePendingData moves them into instance lists and rebuilds photoUrls, the adapter's source,
 * and thumbUrls. Each page selection calls showItem, which fills the title, text, love count,
 * right-hand button and voice recording for post pages and hides those details for the rest. On
 * the user's own profile the right button deletes the current page's item; for other users the
 * bottom buttons love a post and say hi, and the title bar opens a report and blacklist dialog.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.AudioPlayerView;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.MediaItem;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.ShowApi;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.AudioUtils;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.DialogUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UserFilterUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class ViewPhotosActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, OnClickListener, OnDismissListener {
    public static final String TAG = "ViewPhotosActivion-airty2".replace(StringUtils.getString2(AppResources.StringIds.jkcmlmlprnmb), "");

    public static final String EXTRA_USER_ID = "m).UserId".replace(StringUtils.getString2(AppResources.StringIds.sqbvggdetrwz), "");
    public static final String EXTRA_TEXT_COLOR = "France.TitleColor".replace(StringUtils.getString2(AppResources.StringIds.qfjdvdvgqbln), "");
    public static final String EXTRA_RIGHT_ICON = "RigWMOhtIcon".replace(StringUtils.getString2(AppResources.StringIds.hxabvsfroiln), "");

    /**
     * Static handoff from the launching code: onCreate appends these to the instance lists and
     * sets them back to null, so each set of pending data is shown by one launch only.
     */
    public static List<PhotoItem> pendingPhotos;
    public static List<BodyShowPost> pendingBodyShows;
    public static List<String> pendingUrls;
    /**
     * Page to open on; read once by mergePendingData and reset to 0 so a later launch without it
     * starts at the first page.
     */
    public static int pendingStartIndex = 0;

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private TextView contentText;//内容
    private TextView durationText;
    private TextView bottomLeftText;//show喜欢人数
    private ImageView bottomLeftIcon;//喜欢按钮
    private TextView bottomRightText;
    private ImageView bottomRightIcon;//问好按钮
    private View recordingArea;
    private AudioPlayerView audioPlayer;

    private int startIndex;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Pager order is bodyShows, then photos, then extraUrls. With 2 posts, 3 photos and 1 URL,
     * pages 0-1 are posts, 2-4 are photos and 5 is the URL.
     */
    private List<BodyShowPost> bodyShows = new ArrayList<BodyShowPost>();
    private List<PhotoItem> photos = new ArrayList<PhotoItem>();
    private List<String> extraUrls = new ArrayList<String>();
    private List<String> photoUrls = new ArrayList<String>();
    /**
     * Holds thumbnails for post pages only, so its indexes line up with photoUrls just for the
     * first bodyShows.size() positions.
     */
    private List<String> thumbUrls = new ArrayList<String>();
    private boolean isOwnProfile;
    /**
     * -1 means no user id was passed; blacklisting skips the block call for it.
     */
    private long targetUserId = -1;
    /**
     * Set when report is chosen in the dialog and read in onDismiss, so the action dialog opens
     * only after the first dialog has closed.
     */
    private boolean reportPending = false;
    private Animation buttonAnimation;
    private int unlovedIconRes = AppResources.DrawableRes.cvjginyrdmej;
    private int lovedIconRes = AppResources.DrawableRes.qtodvmoownpk;
    private int defaultIconRes = AppResources.DrawableRes.rfjygublovdp;
    private int likedIconRes = AppResources.DrawableRes.needgeuzgwgu;
    private int ownIconRes = AppResources.DrawableRes.nvwdjvzqigbs;
    private int unlovedColorRes = AppResources.ColorRes.white;
    private int lovedColorRes = AppResources.ColorRes.white;

    // type 1 animates the love button, type 2 the say-hi button
    private void animateButton(final int type) {
        // The animation is loaded once and shared by both buttons; each call replaces its
        // listener, so the type of the latest call decides what happens when it ends.
        if (buttonAnimation == null) {
            buttonAnimation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.pivgdavjaqzw);
        }
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (type) {
                    case 1:
                        showLoved();
                        break;
                    case 2:
                        bottomRightIcon.setImageResource(likedIconRes);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        switch (type) {
            case 1:
                bottomLeftIcon.startAnimation(buttonAnimation);
                break;
            case 2:
                bottomRightIcon.startAnimation(buttonAnimation);
                break;
        }
    }

    private void showItem(int index) {
        // Pages past the posts are photos or extra URLs, which have no post text, love count or
        // recording. With 2 posts, index 2 takes this branch.
        if (index >= bodyShows.size()) {
            hideDetails();
            titleBar.setCenterTitleText(getString(AppResources.StringIds.xsvtwnputegh));
            // On the own profile the right button is the delete button, so it is shown again after
            // hideDetails hid it.
            if (isOwnProfile) {
                bottomRightIcon.setImageResource(ownIconRes);
                bottomRightText.setText(StringUtils.placeholder);
                bottomRightIcon.setVisibility(View.VISIBLE);
                bottomRightText.setVisibility(View.VISIBLE);
            }
            hideRecording();
        } else {
            showDetails();
            final BodyShowPost item = bodyShows.get(index);
            contentText.setVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(DateFormatter.formatDate(item.PublishTime));
            contentText.setText(item.Content);
            // The tag carries the shown post to the love click handler in setupBottomActions.
            bottomLeftIcon.setTag(item);
            if (isOwnProfile) {
                showLoved();
                bottomLeftText.setText(String.valueOf(item.LoveCount));
                bottomRightIcon.setImageResource(ownIconRes);
                bottomRightText.setText(StringUtils.placeholder);
            } else {
                // For another user's post, a love recorded in UserDataCache adds one to the shown
                // count, the same number the click handler shows right after loving.
                if (UserDataCache.getInstance().isLoved(item.BodyShowId)) {
                    showLoved();
                    bottomLeftText.setText(String.valueOf(item.LoveCount + 1));
                } else {
                    showUnloved();
                    bottomLeftText.setText(String.valueOf(item.LoveCount));
                }
                // In the Version_G build the right button shows a fixed text and icon; otherwise
                // its icon reflects whether a hi was already sent to this user.
                if (isPremiumVersion()) {
                    bottomRightText.setText(AppResources.StringIds.esvcklmmkrkc);
                    bottomRightIcon.setImageResource(AppResources.DrawableRes.esvcklmmkrkc);
                } else if (MessageManager.getInstance().isSayHiSent(targetUserId)) {
                    bottomRightIcon.setImageResource(likedIconRes);
                } else {
                    bottomRightIcon.setImageResource(defaultIconRes);
                }
            }

            final String recordingUrl = bodyShows.get(index).RecordingUrl;
            // The recording is downloaded first so its duration can be read. The area is shown
            // only when the duration exceeds 1000, written as whole units of 1000 by integer
            // division: 4500 gives 4 followed by a suffix.
            if (!StringUtils.isBlank(recordingUrl)) {
                ApiRequester.downloadFile(recordingUrl, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(final String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long duration = AudioUtils.getDuration(ViewPhotosActivity2.this, url);
                                if (duration > 1000) {
                                    durationText.setText(String.valueOf(duration / 1000 + "'certainly".replace(StringUtils.getString2(AppResources.StringIds.urcbpmenpahc), "")));
                                    recordingArea.setVisibility(View.VISIBLE);
                                } else {
                                    hideRecording();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Request request, Response response, Exception exception) {
                        hideRecording();
                    }
                }, null);
                // The player gets the remote URL at once, before the download finishes.
                audioPlayer.setAudioPath(recordingUrl);
                audioPlayer.setPlayAnimation(true);
                audioPlayer.setAudioAnimBackgroundRes(AppResources.DrawableRes.oxmovvjwxcsg);
            } else {
                hideRecording();
            }
        }
    }

    /**
     * index is a pager position; the posts come first, so the photo is at index - bodyShows.size().
     * Callers reach this only when index >= bodyShows.size().
     */
    private void deletePhoto(final int index) {
        final PhotoItem photo = photos.get(index - bodyShows.size());

        UserRequests.deletePrivatePhoto(photo.PhotoId, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After removal, mergePendingData rebuilds photoUrls from the
                                // lists, since the pending fields are already null, and setting
                                // the adapter again makes the pager recreate its pages.
                                photos.remove(photo);
                                mergePendingData();
                                viewPager.setAdapter(pagerAdapter);
                                // With no pages left the screen closes. Otherwise the pager stays
                                // at the same index, which now holds the following item; ViewPager
                                // clamps it to the last page when the removed item was last.
                                if (photoUrls.isEmpty()) {
                                    finish();
                                } else {
                                    viewPager.setCurrentItem(index);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception exception) {
            }
        }, this);

    }

    private void setupTitleBar() {
        titleBar.onLegacyRefresh();
        titleBar.onLayoutChanged();

        // -100 is the absent value, so a caller cannot pass -100 as a color resource; -200 plays
        // the same role for the icon below.
        int textColorRes = getIntent().getIntExtra(EXTRA_TEXT_COLOR, -100);
        if (textColorRes != -100) {
            titleBar.setCenterTextColorRes(textColorRes);
        }

        int rightIcon = getIntent().getIntExtra(EXTRA_RIGHT_ICON, -200);
        if (rightIcon != -200) {
            titleBar.setRightIcon(rightIcon);
        }

        // Only other users' pages get the report and blacklist dialog; this activity serves as its
        // click and dismiss listener.
        if (isOwnProfile) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showCustomDialog(ViewPhotosActivity2.this, ViewPhotosActivity2.this, ViewPhotosActivity2.this);
                }
            });
        }
    }

    private void deleteBodyShow(final int index) {
        // Here index points straight into bodyShows, so callers must pass an index below
        // bodyShows.size().
        final BodyShowPost bodyShow = bodyShows.get(index);

        ShowApi.deleteShow(bodyShow.BodyShowId, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing a post shifts every later page down by one; rebuilding and
                        // resetting the adapter, as in deletePhoto, keeps the pages and lists in
                        // step.
                        bodyShows.remove(bodyShow);
                        mergePendingData();
                        viewPager.setAdapter(pagerAdapter);
                        if (photoUrls.isEmpty()) {
                            finish();
                        } else {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception exception) {
            }
        }, this);
    }

    private void mergePendingData() {
        // The URL lists are rebuilt from scratch, while pending items are appended to what the
        // instance lists already hold. After the first call the pending fields are null, so later
        // calls only rebuild. Example: 2 posts, 1 photo and 1 extra URL give 4 photoUrls and 2
        // thumbUrls.
        photoUrls.clear();
        thumbUrls.clear();

        if (pendingBodyShows != null) {
            bodyShows.addAll(pendingBodyShows);
            pendingBodyShows = null;
        }

        if (pendingPhotos != null) {
            photos.addAll(pendingPhotos);
            pendingPhotos = null;
        }

        if (pendingUrls != null) {
            extraUrls.addAll(pendingUrls);
            pendingUrls = null;
        }

        // On rebuilds after a deletion this sets startIndex to 0, though only setupViewPager reads
        // it.
        startIndex = pendingStartIndex;
        pendingStartIndex = 0;

        for (MediaItem mediaItem : bodyShows) {
            photoUrls.add(mediaItem.PhotoUrl);
            thumbUrls.add(mediaItem.PhotoUrlIcon);
        }

        for (PhotoItem photo : photos) {
            photoUrls.add(photo.PhotoUrl);
        }

        photoUrls.addAll(extraUrls);
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(this);

        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Selecting page 0 on a new pager does not change the page, so onPageSelected would not
        // fire and showItem is called directly. For any other start page, setCurrentItem triggers
        // it.
        if (startIndex == 0) {
            showItem(0);
        }
        viewPager.setCurrentItem(startIndex);
    }

    private void setupBottomActions() {
        if (isOwnProfile) {
            // On the own profile love clicks are off, and the right button asks for confirmation
            // before deleting the current page's item.
            bottomLeftIcon.setClickable(false);
            bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(ViewPhotosActivity2.this)
                            .positiveText(AppResources.StringIds.loqionrfegio)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    int index = viewPager.getCurrentItem();
                                    try {
                                        // Post pages go to deleteBodyShow and everything after
                                        // them to deletePhoto. A page from the extra URLs has no
                                        // photo entry, so photos.get throws, and the catch logs it
                                        // and shows a toast.
                                        if (index < bodyShows.size()) {
                                            deleteBodyShow(index);
                                        } else {
                                            deletePhoto(index);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "replaceddelete photo has an exception".replace(StringUtils.getString2(AppResources.StringIds.ckilitpizrju), ""));
                                        showToastById(AppResources.StringIds.fvoxoqywaxis);
                                    }
                                }
                            })
                            .negativeText(AppResources.StringIds.gfdhqgtdekvy)
                            .title(AppResources.StringIds.kljuiuhefgjp)
                            .content(AppResources.StringIds.utewyuihdams)
                            .show();
                }
            });
        } else {
            bottomLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the post last shown by showItem; it is null until a post page has
                    // been shown, and the icon is hidden on other pages.
                    BodyShowPost item = (BodyShowPost) bottomLeftIcon.getTag();

                    if (item != null) {
                        // Loves are toggled in UserDataCache. Unloving sends no request; loving
                        // calls ShowApi.fetchShowInfo with null callbacks, so its outcome is not
                        // observed. The count shown is LoveCount or LoveCount + 1, as in showItem.
                        if (UserDataCache.getInstance().isLoved(item.BodyShowId)) {
                            showUnloved();
                            bottomLeftText.setText(String.valueOf(item.LoveCount));

                            UserDataCache.getInstance().removeLoved(item.BodyShowId);
                        } else {
                            ShowApi.fetchShowInfo(item.BodyShowId, null, null);
                            showLoved();
                            bottomLeftText.setText(String.valueOf(item.LoveCount + 1));

                            UserDataCache.getInstance().addLoved(item.BodyShowId);
                            animateButton(1);
                        }
                    }
                }
            });

            // In the Version_G build the right button hands the user id to onUserReady instead of
            // saying hi.
            if (isPremiumVersion()) {
                bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUserReady(targetUserId);
                    }
                });
            } else {
                // This is decided once at setup. If a hi was already sent, the button is only made
                // unclickable; after a new hi the click handler disables it too, so the button
                // sends at most one hi per screen.
                if (MessageManager.getInstance().isSayHiSent(targetUserId)) {
                    bottomRightIcon.setClickable(false);
                } else {
                    bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserRequests.sayHi(targetUserId, null, null);
                            MessageManager.getInstance().sayHi(targetUserId);
                            animateButton(2);
                            bottomRightIcon.setClickable(false);
                            bottomRightIcon.setImageResource(likedIconRes);
                        }
                    });
                }
            }
        }
    }

    private void showUnloved() {
        bottomLeftIcon.setImageResource(unlovedIconRes);
        bottomLeftText.setTextColor(getResources().getColor(unlovedColorRes));
    }

    private void showLoved() {
        bottomLeftIcon.setImageResource(lovedIconRes);
        bottomLeftText.setTextColor(getResources().getColor(lovedColorRes));
    }

    private void hideRecording() {
        recordingArea.setVisibility(View.INVISIBLE);
    }

    private void hideDetails() {
        contentText.setVisibility(View.INVISIBLE);

        bottomLeftText.setVisibility(View.INVISIBLE);
        bottomLeftIcon.setVisibility(View.INVISIBLE);

        bottomRightIcon.setVisibility(View.INVISIBLE);
        bottomRightText.setVisibility(View.INVISIBLE);
    }

    private void showDetails() {
        contentText.setVisibility(View.VISIBLE);

        bottomLeftText.setVisibility(View.VISIBLE);
        bottomLeftIcon.setVisibility(View.VISIBLE);

        bottomRightIcon.setVisibility(View.VISIBLE);
        bottomRightText.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the application reports Version_G; this selects the alternate right-button
     * behaviour in showItem and setupBottomActions.
     */
    private boolean isPremiumVersion() {
        return DatingApplication.getInstance().getAppVersion() == CoreEnums.AppVersion.Version_G;
    }

    /**
     * Empty here; subclasses can override it to act on the target user id when the right button is
     * tapped in the Version_G build.
     */
    protected void onUserReady(long chatWithId) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showItem(position);
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        // Opens the follow-up action dialog only when the dismissal came from choosing report,
        // then clears the flag so a later dismissal does not reopen it.
        if (reportPending) {
            DialogUtils.showActionDialog(this, targetUserId);
            reportPending = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        // Report sets the flag before dismissing so onDismiss sees it. Blacklist blocks the user
        // when an id is known, returns result -16870 with an intent built for the user id, and
        // finishes. Cancel clears the flag and dismisses.
        if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
            reportPending = true;
            dialog.dismiss();
        } else if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
            if (targetUserId != -1) {
                MessageManager.getInstance().blockUser(targetUserId);
            }
            setResult(-16870, UserFilterUtils.createUserIntent(targetUserId));
            finish();
            reportPending = false;
        } else if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
            reportPending = false;
            dialog.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutIds.ce_activity_view_photos2);

        targetUserId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        Log.d(TAG, "adherentsid = ".replace(StringUtils.getString2(AppResources.StringIds.vgiimeresayj), "") + targetUserId);
        // A missing extra gives -1, which makes the screen treat the user as another user unless
        // CurrentUser.getUserId also returns -1.
        isOwnProfile = (targetUserId == CurrentUser.getUserId());

        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_view_photos_title_bar);
        viewPager = (ViewPager) findView(AppResources.IdRes.ce_activity_view_photos_view_pager);
        contentText = (TextView) findView(AppResources.IdRes.ce_activity_view_photos_content_text_view);
        bottomLeftIcon = (ImageView) findView(AppResources.IdRes.ce_activity_view_photos_bottom_left_icon_view);
        bottomLeftText = (TextView) findView(AppResources.IdRes.ce_activity_view_photos_bottom_left_text_view);
        bottomRightIcon = (ImageView) findView(AppResources.IdRes.ce_activity_view_photos_bottom_right_icon_view);
        bottomRightText = (TextView) findView(AppResources.IdRes.ce_activity_view_photos_bottom_right_text_view);
        recordingArea = findView(AppResources.IdRes.ce_activity_view_photos_recording_area);
        audioPlayer = (AudioPlayerView) findView(AppResources.IdRes.ce_activity_view_photos_audio_player_view);
        durationText = (TextView) findView(AppResources.IdRes.ce_activity_view_photos_item_recording_duration_view);

        // Order matters: setupTitleBar and setupBottomActions read isOwnProfile, and
        // mergePendingData must fill photoUrls before setupViewPager attaches the adapter that
        // reads it.
        setupTitleBar();

        mergePendingData();
        setupViewPager();

        setupBottomActions();
    }

    /**
     * Each page is keyed by its URL: instantiateItem returns the URL and tags the page view with
     * it, and isViewFromObject matches a view to its key by equals.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = View.inflate(context, AppResources.LayoutIds.kulksspkqcgc, null);
            ImageView imageView = (ImageView) root.findViewById(AppResources.IdRes.ce_activity_view_photos_item_image_view);
            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, ImageOptions.placeholderOptions);
            root.setTag(photoUrls.get(position));

            // Only post positions have a thumbnail URL and get options built from it; photo and
            // extra URL pages use the placeholder options.
            if (position < thumbUrls.size()) {
                ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, ImageOptions.getDisplayOptions(thumbUrls.get(position)));
            } else {
                ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, ImageOptions.placeholderOptions);
            }

            container.addView(root);
            return photoUrls.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.getTag().equals(object);
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        /**
         * The key is the page's URL, which is also its view's tag, so the view is found by tag.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewWithTag(object));
        }
    }
}
