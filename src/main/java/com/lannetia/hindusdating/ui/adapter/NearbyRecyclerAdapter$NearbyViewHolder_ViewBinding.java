/*
 * Binds the head image, name, profile description and say-hi icon of a NearbyViewHolder by id, and
 * clears them in unbind. Each lookup requires a view of the given type and names the field in the
 * error otherwise.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class NearbyRecyclerAdapter$NearbyViewHolder_ViewBinding implements Unbinder {
    private  NearbyRecyclerAdapter.NearbyViewHolder target;

    public NearbyRecyclerAdapter$NearbyViewHolder_ViewBinding(NearbyRecyclerAdapter.NearbyViewHolder target, View source) {
        this.target = target;

        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_user_name, "field 'tvUserName'", TextView.class);
        target.tvProfileDesc = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_profile_description, "field 'tvProfileDesc'", TextView.class);
        target.ivSayHiIcon = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_say_hi_icon, "field 'ivSayHiIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        NearbyRecyclerAdapter.NearbyViewHolder target = this.target;
        // The target reference is cleared on the first call, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserHead = null;
        target.tvUserName = null;
        target.tvProfileDesc = null;
        target.ivSayHiIcon = null;
    }
}
