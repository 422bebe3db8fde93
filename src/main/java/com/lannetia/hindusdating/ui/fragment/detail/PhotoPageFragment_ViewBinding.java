/*
 * Butter Knife binding for PhotoPageFragment: the constructor finds the panorama view in the
 * inflated layout and stores it on the fragment, throwing if it is missing or of the wrong type,
 * and unbind clears it again.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.hindusdating.in.R;

public class PhotoPageFragment_ViewBinding implements Unbinder {
    private PhotoPageFragment target;

    public PhotoPageFragment_ViewBinding(PhotoPageFragment target, View source) {
        this.target = target;

        target.panoramaImageView = Utils.findRequiredViewAsType(source, R.id.panorama_image_view, "field 'panoramaImageView'", PanoramaImageView.class);
    }

    @Override
    public void unbind() {
        PhotoPageFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.panoramaImageView = null;
    }
}
