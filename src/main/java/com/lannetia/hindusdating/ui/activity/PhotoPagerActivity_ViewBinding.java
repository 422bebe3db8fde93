/*
 * Binds PhotoPagerActivity's pager and counter fields from the source view and nulls them on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class PhotoPagerActivity_ViewBinding implements Unbinder {
    private PhotoPagerActivity target;

    public PhotoPagerActivity_ViewBinding(PhotoPagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class, naming
        // the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_photo_act_vp, "field 'viewPager'", ViewPager.class);
        target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.user_photo_act_tv_count, "field 'tvPhotoCount'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoPagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvPhotoCount = null;
    }
}
