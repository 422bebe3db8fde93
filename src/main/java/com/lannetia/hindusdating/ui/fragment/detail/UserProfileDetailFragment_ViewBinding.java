/*
 * Butter Knife binding for UserProfileDetailFragment. The constructor finds each annotated view in
 * the inflated layout and assigns it to the matching fragment field, throwing if a view is missing
 * or has the wrong type. It also routes invite button taps to invitePrivatePhoto through a
 * debouncing listener. unbind reverses all of this, clearing the fields and detaching that
 * listener, and works only once per binding.
 */
package com.lannetia.hindusdating.ui.fragment.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.cecommon.customview.flowlayout.FlowLayout;
import com.lannetia.hindusdating.in.R;

public class UserProfileDetailFragment_ViewBinding implements Unbinder {
    private UserProfileDetailFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view after the fragment's field
     * has been nulled.
     */
    private View inviteButtonView;

    public UserProfileDetailFragment_ViewBinding(UserProfileDetailFragment target, View source) {
        this.target = target;

        target.photosGridView = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_gv_private_photo, "field 'photosGridView'", ExpandableGridView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_tags_layout, "field 'tagsLayout'", FlowLayout.class);
        target.profilesLayout = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_profiles_layout, "field 'profilesLayout'", FlowLayout.class);
        target.tvContact1 = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_contact_1, "field 'tvContact1'", TextView.class);
        target.tvContact2 = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_contact_2, "field 'tvContact2'", TextView.class);
        target.tvContact3 = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_contact_3, "field 'tvContact3'", TextView.class);
        target.tvContact4 = Utils.findRequiredViewAsType(source, R.id.u_profile_detail_frg_contact_4, "field 'tvContact4'", TextView.class);
        // The invite view is looked up once and then cast, because it serves both as a field and
        // as the click source; the description names both in any missing-view error.
        View view = Utils.findRequiredView(source, R.id.u_profile_detail_frg_btn_invite, "field 'btnInvite' and method 'invitePrivatePhoto'");
        target.btnInvite = Utils.castView(view, R.id.u_profile_detail_frg_btn_invite, "field 'btnInvite'", TextView.class);
        inviteButtonView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession after
        // one has been handled, so a burst of taps records the invite once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // target here is the constructor parameter captured by the listener, not the field
                // that unbind clears.
                target.invitePrivatePhoto();
            }
        });
    }

    @Override
    public void unbind() {
        UserProfileDetailFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photosGridView = null;
        target.tvIntroduction = null;
        target.tagsLayout = null;
        target.profilesLayout = null;
        target.tvContact1 = null;
        target.tvContact2 = null;
        target.tvContact3 = null;
        target.tvContact4 = null;
        target.btnInvite = null;

        // Detaching the listener stops the callback, which holds the captured fragment, from
        // calling invitePrivatePhoto after unbinding.
        inviteButtonView.setOnClickListener(null);
        inviteButtonView = null;
    }
}
