/*
 * Binds and unbinds the views of a VIP price row holder. The constructor looks up six views by id
 * in the row and assigns them to the holder's fields, and unbind clears those fields and its own
 * holder reference so the row views are no longer held. A binding can be unbound only once.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

/**
 * View binder for VipLevelHolder.
 */
public class VipLevelsItemAdapter$VipLevelHolder_ViewBinding implements Unbinder {

    private VipLevelsItemAdapter.VipLevelHolder holder;

    public VipLevelsItemAdapter$VipLevelHolder_ViewBinding(VipLevelsItemAdapter.VipLevelHolder holder, View view) {
        this.holder = holder;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name goes into that error message.
        holder.tvMonth = Utils.findRequiredViewAsType(view, R.id.adapter_vip_level_tv_month, "field 'tvMonth'", TextView.class);
        holder.tvDaily = Utils.findRequiredViewAsType(view, R.id.adapter_vip_level_tv_daily_average, "field 'tvDaily'", TextView.class);
        holder.tvCurrent = Utils.findRequiredViewAsType(view, R.id.adapter_vip_level_tv_current_price, "field 'tvCurrent'", TextView.class);
        holder.tvOriginal = Utils.findRequiredViewAsType(view, R.id.adapter_vip_level_original_price, "field 'tvOriginal'", TextView.class);
        holder.tvDiscount = Utils.findRequiredViewAsType(view, R.id.adapter_vip_level_tv_discount, "field 'tvDiscount'", TextView.class);
        holder.discountWrapper = Utils.findRequiredView(view, R.id.adapter_vip_level_discount_area, "field 'discountWrapper'");
    }

    @Override
    public void unbind() {
        VipLevelsItemAdapter.VipLevelHolder holder = this.holder;
        if (holder == null) {
            // A second unbind call reaches here because the first one set holder to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;

        holder.tvMonth = null;
        holder.tvDaily = null;
        holder.tvCurrent = null;
        holder.tvOriginal = null;
        holder.tvDiscount = null;
        holder.discountWrapper = null;
    }
}
