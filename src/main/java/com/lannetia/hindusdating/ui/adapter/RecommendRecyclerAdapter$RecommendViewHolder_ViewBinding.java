/*
 * Binds the name, photo, profile description, send-message icon and say-hi icon of a
 * RecommendViewHolder by id, and nulls them in unbind. Each lookup requires a view of the expected
 * type and names the field in the error otherwise, so a layout missing one of these ids fails when
 * the holder is created.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class RecommendRecyclerAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
    private RecommendRecyclerAdapter.RecommendViewHolder target;

    public RecommendRecyclerAdapter$RecommendViewHolder_ViewBinding(RecommendRecyclerAdapter.RecommendViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.adapter_recommend_name, "field 'tvName'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.adapter_recommend_photo, "field 'ivPhoto'", ImageView.class);
        target.tvProfileDescription = Utils.findRequiredViewAsType(source, R.id.adapter_recommend_profile_desc, "field 'tvProfileDescription'", TextView.class);
        target.ivSendMessageIcon = Utils.findRequiredViewAsType(source, R.id.adapter_recommend_send_message, "field 'ivSendMessageIcon'", ImageView.class);
        target.ivSayHiIcon = Utils.findRequiredViewAsType(source, R.id.adapter_recommend_say_hi, "field 'ivSayHiIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendRecyclerAdapter.RecommendViewHolder target = this.target;
        // The first unbind clears the target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivPhoto = null;
        target.tvProfileDescription = null;
        target.ivSendMessageIcon = null;
        target.ivSayHiIcon = null;
    }
}
