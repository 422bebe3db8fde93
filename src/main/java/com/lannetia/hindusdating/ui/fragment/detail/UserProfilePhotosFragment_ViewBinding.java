/*
 * Butter Knife binding for UserProfilePhotosFragment. The constructor finds the pager, the
 * wrappers, the text views and the placeholder image in the inflated layout and stores each one on
 * the fragment. It throws if a required view is missing or has the wrong type. unbind nulls every
 * one of those fields and refuses a second call. No listeners are set here; the fragment adds its
 * page listener itself in setupViews.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class UserProfilePhotosFragment_ViewBinding implements Unbinder {
    private UserProfilePhotosFragment target;

    public UserProfilePhotosFragment_ViewBinding(UserProfilePhotosFragment target, View source) {
        this.target = target;

        target.photoPager = Utils.findRequiredViewAsType(source, R.id.u_detail_profile_frg_pagers, "field 'photoPager'", ViewPager.class);
        // The three wrappers are declared as plain Views, so they are fetched without a type cast.
        target.photoCountWrapper = Utils.findRequiredView(source, R.id.u_detail_photo_count_wrapper, "field 'photoCountWrapper'");
        target.profileViewsWrapper = Utils.findRequiredView(source, R.id.u_detail_profile_wrapper, "field 'profileViewsWrapper'");
        target.profileWrapper = Utils.findRequiredView(source, R.id.u_detail_profile_simple_wrapper, "field 'profileWrapper'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.u_detail_user_name, "field 'tvName'", TextView.class);
        target.tvSimpleDescription = Utils.findRequiredViewAsType(source, R.id.u_detail_profile_description, "field 'tvSimpleDescription'", TextView.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.u_detail_online_status_text, "field 'tvOnlineStatus'", TextView.class);
        target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.u_detail_tv_photo_count, "field 'tvPhotoCount'", TextView.class);
        target.tvBodyshowContent = Utils.findRequiredViewAsType(source, R.id.u_detail_tv_body_show_content, "field 'tvBodyshowContent'", TextView.class);
        target.placeHolder = Utils.findRequiredViewAsType(source, R.id.u_detail_profile_frg_holder, "field 'placeHolder'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserProfilePhotosFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws here instead
        // of clearing the same fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so its methods that touch them must
        // not run until a new binding exists.
        target.photoPager = null;
        target.photoCountWrapper = null;
        target.profileViewsWrapper = null;
        target.profileWrapper = null;
        target.tvName = null;
        target.tvSimpleDescription = null;
        target.tvOnlineStatus = null;
        target.tvPhotoCount = null;
        target.tvBodyshowContent = null;
        target.placeHolder = null;
    }
}
