/*
 * Pages a user's profile images through a ViewPager. Page 0 shows the member's large icon and page
 * n shows body-show post n-1, each in a panorama image view tied to the shared gyroscope observer.
 * setProfile must be called before the pager asks for pages: getCount is 0 without a profile, and
 * instantiateItem reads profile without checks. Pages are inflated fresh for each position, added
 * to both the container and the views list, and removed from both in destroyItem.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.UserProfileDetail;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * View pager adapter showing panoramic images.
 */

public class PanoramaPagerAdapter extends PagerAdapter {
    private UserProfileDetail profile;

    private GyroscopeObserver gyroscopeObserver;

    private List<View> views;

    private Context context;

    public PanoramaPagerAdapter(Context context, GyroscopeObserver gyroscopeObserver) {
        super();

        this.context = context;
        this.gyroscopeObserver = gyroscopeObserver;
        views = new ArrayList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and rebuild every page on
        // notifyDataSetChanged, so a profile passed to setProfile appears once the adapter is
        // notified.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View renderedView = View.inflate(context, R.layout.agtpueismjcv, null);

        // Views are looked up by resource name and stored in adapter fields that each
        // instantiateItem call overwrites, so the fields refer to the page inflated last.
        favoriteCheckBox = (CheckBox) renderedView.findViewById(renderedView.getResources().getIdentifier("oadbkeeqisxw", null, renderedView.getContext().getPackageName()));
        bodyGridView = (GridView) renderedView.findViewById(renderedView.getResources().getIdentifier("bkwhtkvramgc", null, renderedView.getContext().getPackageName()));
        titleView = (TextView) renderedView.findViewById(renderedView.getResources().getIdentifier("ofnfilmvjklj", null, renderedView.getContext().getPackageName()));
        checkBox = (CheckBox) renderedView.findViewById(renderedView.getResources().getIdentifier("zdriwdalonsu", null, renderedView.getContext().getPackageName()));
        scrollView = (ScrollView) renderedView.findViewById(renderedView.getResources().getIdentifier("zhupwfqqohhl", null, renderedView.getContext().getPackageName()));
        descriptionView = (TextView) renderedView.findViewById(renderedView.getResources().getIdentifier("zxtoalmacdek", null, renderedView.getContext().getPackageName()));
        gridView = (GridView) renderedView.findViewById(renderedView.getResources().getIdentifier("gapsvlkgegwq", null, renderedView.getContext().getPackageName()));
        detailScrollView = (ScrollView) renderedView.findViewById(renderedView.getResources().getIdentifier("oilmhqojfmin", null, renderedView.getContext().getPackageName()));
        actionButton = (Button) renderedView.findViewById(renderedView.getResources().getIdentifier("gugsmemkggxg", null, renderedView.getContext().getPackageName()));

        PanoramaImageView imageView = (PanoramaImageView) renderedView.findViewById(R.id.panorama_image_view);
        // Every page shares one observer, so all panoramas respond to the same sensor input.
        imageView.setGyroscopeObserver(gyroscopeObserver);

        if (position == 0) {
            UserDetail detail = profile.Member;
            ImageLoader.getInstance().displayImage(detail.BigIconUrl, imageView, ImageOptions.placeholderOptions);
        }
        else {
            // For example position 1 shows BodyShows[0]. The index stays in range because getCount
            // is BodyShows.size() + 1.
            BodyShowPost photo = profile.BodyShows.get(position - 1);
            ImageLoader.getInstance().displayImage(photo.PhotoUrl, imageView, ImageOptions.placeholderOptions);
        }

        // views holds the attached pages; destroyItem removes the page it is handed.
        views.add(renderedView);
        container.addView(renderedView);

        return renderedView;
    }

    public void setProfile(UserProfileDetail profile) {
        // Stores the reference only and sends no notification; callers call notifyDataSetChanged
        // afterwards to rebuild the pages.
        this.profile = profile;
    }

    public void refreshGrid() {
        // descriptionView stays null until the first page is instantiated, so calls made before
        // that do nothing.
        if (descriptionView != null) {
            gridView.setActivated(true);
            gridView.onHoverChanged(true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
        views.remove(object);
        refreshGrid();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        // allocation space for the user profile
        return profile == null ? 0 : profile.BodyShows.size() + 1;
    }

    public TextView titleView;

    public CheckBox checkBox;

    public Button actionButton;

    public ScrollView scrollView;

    public GridView gridView;

    private CheckBox favoriteCheckBox;

    private GridView bodyGridView;

    private TextView descriptionView;

    private ScrollView detailScrollView;
}
