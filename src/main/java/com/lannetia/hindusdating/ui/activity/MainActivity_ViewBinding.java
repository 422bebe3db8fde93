/*
 * Wires MainActivity's three @BindView fields to views in the given source and clears them again
 * on unbind.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.hindusdating.in.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view is of another type.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.main_nav_menu, "field 'navigationView'", NavigationView.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.bar_message_dot, "field 'tvMessageCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed activity drop its view references.
        target.drawer = null;
        target.navigationView = null;
        target.tvMessageCount = null;
    }
}
