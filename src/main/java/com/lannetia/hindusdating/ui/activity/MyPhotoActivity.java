/*
 * Shows the user's own photos, either private photos or body-show posts taken from UserDataCache,
 * in a swipeable pager, and lets the user delete the photo on screen after confirming in a dialog.
 * setupViews reads the start index and the source flag from the intent, picks the matching cached
 * list and builds the pager adapter. It then calls refreshPhotos, which turns that list into URLs
 * and resets the pager. onPageSelected keeps currentIndex, the position counter and the caption in
 * step with the pager. A delete removes the item at currentIndex once the server confirms it, sets
 * RESULT_OK, and then either refreshes the pager or closes the screen if nothing is left. A
 * GyroscopeObserver shared by all pages drives the panorama image views and is registered between
 * onResume and onPause.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.ShowApi;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener, and as the click listener for the title bar's right area,
 * which opens the delete dialog.
 */
public class MyPhotoActivity extends BindingActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    // Intent extra keys are built at runtime by stripping a filler string resource.
    public static final String EXTRA_INDEX = "iFlash,ndex"
            .replace(StringUtils.getString2(R.string.extra_index_filler), "");

    /**
     * Boolean extra: true shows body-show posts with their text, while false or absent shows
     * private photos.
     */
    public static final String EXTRA_FROM_BODY_SHOW = "tyremainspe"
            .replace(StringUtils.getString2(R.string.extra_from_body_show_filler), "");

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.my_photo_act_vp)
    ViewPager viewPager;
    @BindView(R.id.my_photo_act_tv_content)
    TextView tvContent;
    @BindView(R.id.my_photo_act_tv_count)
    TextView tvPhotoCount;

    /**
     * Index of the page on screen. It is set from the intent, then by onPageSelected, and the
     * delete methods read it to pick the item to delete.
     */
    private int currentIndex;
    /**
     * Size of the active list, recomputed by refreshPhotos and shown as the total in the counter
     * text.
     */
    private int photoCount;
    private PhotoPagerAdapter pagerAdapter;
    private GyroscopeObserver gyroscopeObserver;
    /**
     * Chooses which of the two lists below is active; setupViews loads only that list and leaves
     * the other null.
     */
    private boolean fromBodyShow;

    private List<BodyShowPost> bodyShowList;
    private List<PhotoItem> photoList;

    /**
     * Rebuilds the URL list from the active list and resets the pager, so the pages are recreated
     * after a deletion.
     */
    private void refreshPhotos() {
        List<String> photos = new ArrayList<>();
        if (fromBodyShow) {
            for (BodyShowPost bodyShow : bodyShowList) {
                photos.add(bodyShow.PhotoUrl);
            }
        } else {
            for (PhotoItem photo : photoList) {
                photos.add(photo.PhotoUrl);
            }
        }
        photoCount = photos.size();
        pagerAdapter.setPhotoUrls(photos);
        // Setting the adapter again makes the pager discard its existing pages and build new ones
        // from the new URL list.
        viewPager.setAdapter(pagerAdapter);

        // Clamps the index after the last item is deleted. With 3 photos and index 2, a delete
        // leaves 2 photos, and since 2 >= 2 the index becomes 1.
        currentIndex = currentIndex >= photoCount ? photoCount - 1 : currentIndex;
        tvPhotoCount.setText((currentIndex + 1) + "(AVDTP)/"
                .replace(StringUtils.getString2(R.string.photo_count_filler), "") + photoCount);
        viewPager.setCurrentItem(currentIndex);
        // The pager reports no selection for the page it already shows, so the caption of that
        // page is set here.
        onPageSelected(currentIndex);
    }

    private void deleteCurrentPhoto() {
        if (fromBodyShow) {
            deleteBodyShowPhoto();
        } else {
            deleteUserPhoto();
        }
    }

    /**
     * The item at currentIndex is captured before the request. On success that exact object is
     * removed, even if the user swipes while the request is running.
     */
    private void deleteUserPhoto() {
        final PhotoItem photo = photoList.get(currentIndex);
        UserRequests.deletePrivatePhoto(photo.PhotoId, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse content) {
                // runOnUiThread makes the list change and the pager refresh happen on the UI
                // thread, whatever thread delivers the callback.
                MyPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tells the caller that the photo set changed, whether or not any photos
                        // remain.
                        setResult(RESULT_OK);
                        photoList.remove(photo);
                        // An empty list leaves nothing to page through, so the screen closes
                        // instead of refreshing.
                        if (photoList.isEmpty()) {
                            finish();
                        } else {
                            refreshPhotos();
                        }
                    }
                });
            }

            // On failure nothing is removed and a message is shown.
            @Override
            public void onError(Request request, Response response, Exception e) {
                Snackbar.make(viewPager, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Same flow as deleteUserPhoto, but it deletes a body-show post by its BodyShowId through
     * ShowApi.
     */
    private void deleteBodyShowPhoto() {
        final BodyShowPost bodyShow = bodyShowList.get(currentIndex);
        ShowApi.deleteShow(bodyShow.BodyShowId, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse content) {
                MyPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        bodyShowList.remove(bodyShow);
                        if (bodyShowList.isEmpty()) {
                            finish();
                        } else {
                            refreshPhotos();
                        }
                    }
                });
            }

            // As with private photos, a failed delete keeps the post and shows the same message.
            @Override
            public void onError(Request request, Response response, Exception e) {
                Snackbar.make(viewPager, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that a later delete targets this page.
        currentIndex = position;
        tvPhotoCount.setText((position + 1) + "Office/"
                .replace(StringUtils.getString2(R.string.selected_photo_count_filler), "") + photoCount);
        if (fromBodyShow) {
            tvContent.setVisibility(View.VISIBLE);
            // Only body-show posts carry text; the caption is looked up by the same position as
            // the page.
            tvContent.setText(bodyShowList.get(position).Content);
        } else {
            // INVISIBLE, unlike GONE, keeps the caption's space in the layout.
            tvContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters: the active list, photoCount and the adapter must exist before refreshPhotos
     * reads them.
     */
    @Override
    protected void setupViews() {
        titleBarView.getRightAreaView().setOnClickListener(this);

        Intent intent = getIntent();
        // Defaults to 0, the first photo; an index past the end is clamped by refreshPhotos.
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        fromBodyShow = intent.getBooleanExtra(EXTRA_FROM_BODY_SHOW, false);

        if (fromBodyShow) {
            bodyShowList = UserDataCache.getInstance().getBodyShows();
            photoCount = bodyShowList.size();
        } else {
            photoList = UserDataCache.getInstance().getPrivatePhotos();
            photoCount = photoList.size();
        }

        viewPager.addOnPageChangeListener(this);
        gyroscopeObserver = new GyroscopeObserver();
        pagerAdapter = new PhotoPagerAdapter(this, gyroscopeObserver);

        refreshPhotos();
    }

    @Override
    public void onClick(View v) {
        // Opens a delete confirmation only when the clicked view has the title bar's right-area
        // id.
        if (v.getId() == R.id.ce_title_bar_right) {
            new MaterialDialog.Builder(this)
                    .title(R.string.delete_photo_title)
                    .content(R.string.delete_photo_content)
                    .positiveText(R.string.delete_photo_confirm)
                    .negativeText(R.string.delete_photo_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Runs only on confirmation, and deletes whichever page is current
                            // when the button is pressed.
                            deleteCurrentPhoto();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops gyroscope updates to the panorama views while the screen is paused; onResume
        // registers the observer again.
        gyroscopeObserver.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gyroscopeObserver.register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_photo;
    }

    /**
     * Inflates one panorama page per URL, and all pages share the activity's GyroscopeObserver.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private List<String> photoUrls;
        private Context context;
        private GyroscopeObserver gyroscopeObserver;
        private List<View> views;

        public PhotoPagerAdapter(Context context, GyroscopeObserver gyroscopeObserver) {
            this.context = context;
            this.gyroscopeObserver = gyroscopeObserver;
            views = new ArrayList<>();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // by identity.
            return view == object;
        }

        @Override
        public int getCount() {
            // Reports zero pages until setPhotoUrls has been called.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.adapter_my_photo, null);
            PanoramaImageView panoramaImageView = (PanoramaImageView) view.findViewById(R.id.adapter_my_photo_panorama_iv);
            panoramaImageView.setGyroscopeObserver(gyroscopeObserver);
            // The image loads asynchronously into the panorama view using the round display
            // options.
            ImageLoader.getInstance().displayImage(photoUrls.get(position),
                    panoramaImageView, ImageOptions.roundOptions);
            container.addView(view);
            // Pages are kept in views until destroyItem removes them from the container.
            views.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            views.remove(object);
        }

        /**
         * The list is held as passed in. The pager only shows the new URLs once the adapter is set
         * again, as refreshPhotos does.
         */
        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }
    }
}
