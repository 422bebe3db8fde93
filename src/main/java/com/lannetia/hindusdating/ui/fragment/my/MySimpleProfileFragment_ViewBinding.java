/*
 * Assigns MySimpleProfileFragment's three text view fields from the inflated layout, throwing if
 * any id is missing, and clears them in unbind. It sets no listeners, so unbind only nulls the
 * fields and throws IllegalStateException on a second call.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class MySimpleProfileFragment_ViewBinding implements Unbinder {
    private MySimpleProfileFragment target;

    public MySimpleProfileFragment_ViewBinding(MySimpleProfileFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.my_frg_tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.my_frg_tv_id, "field 'tvId'", TextView.class);
        target.tvSimpleDescription = Utils.findRequiredViewAsType(source, R.id.my_frg_tv_simple_description, "field 'tvSimpleDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        MySimpleProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvId = null;
        target.tvSimpleDescription = null;
    }
}
