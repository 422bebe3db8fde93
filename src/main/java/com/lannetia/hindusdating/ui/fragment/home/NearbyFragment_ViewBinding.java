/*
 * Fills NearbyFragment's refreshLayout and recyclerView by id from the inflated view, throwing if
 * either view is missing or of the wrong type. unbind() nulls both fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.lannetia.hindusdating.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;
import com.diycoder.library.asymmetric.AsymmetricRecyclerView;

public class NearbyFragment_ViewBinding implements Unbinder {
    private NearbyFragment target;

    public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.nearby_frg_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_frg_recycler_view, "field 'recyclerView'", AsymmetricRecyclerView.class);
    }

    @Override
    public void unbind() {
        NearbyFragment target = this.target;
        // A null target here means unbind() has already run on this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
