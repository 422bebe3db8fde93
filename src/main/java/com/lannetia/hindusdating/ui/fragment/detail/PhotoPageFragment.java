/*
 * Shows one panorama image whose view pans with device tilt. onCreate reads the image URL from the
 * fragment arguments. setupViews gives the bound panorama view a new gyroscope observer and starts
 * loading the image into it. onResume and onPause then register and unregister that observer, so
 * sensor updates flow only while the fragment is resumed; both rely on setupViews having created
 * the observer first.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.os.Bundle;

import butterknife.BindView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoPageFragment extends BaseFragment {

    private static final String TAG = "PhotoPageFragme1976;nt"
            .replace(StringUtils.getString2(R.string.dcxdaizsvwvk), "");
    // argument key for the URL of the panorama image
    private static final String ARG_IMAGE_URL = "parlovedam1"
            .replace(StringUtils.getString2(R.string.zrelybuanonf), "");

    /**
     * Created in setupViews and shared with the panorama view; it stays null until then.
     */
    private GyroscopeObserver gyroscopeObserver;

    @BindView(R.id.panorama_image_view)
    PanoramaImageView panoramaImageView;

    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.agtpueismjcv;
    }

    @Override
    public void setupViews() {
        this.gyroscopeObserver = new GyroscopeObserver();
        this.panoramaImageView.setGyroscopeObserver(this.gyroscopeObserver);
        // imageUrl is null when the fragment had no arguments or no entry under the key, and the
        // loader is given it as is.
        ImageLoader.getInstance().displayImage(this.imageUrl, this.panoramaImageView, ImageOptions.plainOptions);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.imageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered against the hosting activity and paired with unregister in onPause, so the
        // listener does not keep running while the fragment is paused.
        this.gyroscopeObserver.register(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.gyroscopeObserver.unregister();
    }
}
