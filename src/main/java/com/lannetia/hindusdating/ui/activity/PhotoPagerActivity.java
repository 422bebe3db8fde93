/*
 * Shows a full-screen pager of photos from a URL array passed in the Intent, starting at a given
 * index, with a counter of current position over total. Each page is a panorama image view that
 * tilts with the device through one GyroscopeObserver shared by all pages. The activity registers
 * that observer in onResume and unregisters it in onPause. setupViews runs after view binding from
 * BindingActivity, reads the extras and builds the adapter, and onPageSelected keeps the counter
 * in step.
 */
package com.lannetia.hindusdating.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片及相册的单独预览界面
 */
public class PhotoPagerActivity extends BindingActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys; callers must use these constants to pass the start index and the URL
     * array.
     */
    public static final String EXTRA_INDEX =  "iOriginalndex".replace(StringUtils.getString2(R.string.mkeqhjpqyrvd), "");
    public static final String EXTRA_URLS =  "latesturls".replace(StringUtils.getString2(R.string.tixsbtlphwjv), "");

    private GyroscopeObserver panoramaController;

    @BindView(R.id.user_photo_act_vp)
    ViewPager viewPager;
    @BindView(R.id.user_photo_act_tv_count)
    TextView tvPhotoCount;

    private String[] urls;

    @Override
    protected int getLayoutResId() {
        return R.layout.rtroilliyjbr;
    }

    @Override
    protected void setupViews() {
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        int initialIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);

        // Without URLs there is nothing to page, so the activity closes; a missing index just
        // defaults to 0.
        if (urls == null) {
            finish();
            return;
        }

        panoramaController = new GyroscopeObserver();

        viewPager.setAdapter(new PhotoPagerAdapter(this, panoramaController, urls));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialIndex);

        // The counter is 1-based: initialIndex 2 with 5 URLs shows 3, a separator, then 5.
        tvPhotoCount.setText(String.valueOf(initialIndex + 1) + "it.\u201dThe/".replace(StringUtils.getString2(R.string.qhzxolgvdtsh), "") + urls.length);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with swipes in the same 1-based form; for example, position 0
        // shows 1 first.
        tvPhotoCount.setText(String.valueOf(position + 1) + "possible/".replace(StringUtils.getString2(R.string.kmqlxmbakvid), "") + urls.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        panoramaController.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();

        panoramaController.register(this);
    }

    /**
     * Creates one page view per URL on demand; the pager decides when to add and remove them.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private Context context;
        private GyroscopeObserver panoramaObserver;

        private List<String> imageUrls;

        public PhotoPagerAdapter(Context context, GyroscopeObserver panoramaController, String[] urls) {
            this.context = context;
            this.panoramaObserver = panoramaController;
            this.imageUrls = new ArrayList<>();

            for (String url : urls) {
                imageUrls.add(url);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call inflates a fresh layout; pages are not recycled, and destroyItem removes
            // them from the container.
            View photoLayout = View.inflate(context, R.layout.glyphcvtfddv, null);
            PanoramaImageView panoramaImageView = (PanoramaImageView) photoLayout.findViewById(R.id.adapter_my_photo_panorama_iv);
            panoramaImageView.setGyroscopeObserver(panoramaObserver);

            ImageLoader.getInstance().displayImage(imageUrls.get(position), panoramaImageView, ImageOptions.roundOptions);
            container.addView(photoLayout);

            return photoLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
