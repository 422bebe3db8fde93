/*
 * Binds the four views of MyPhotoActivity by id into its annotated fields when created, and clears
 * them in unbind. Each lookup requires a view with that id and the expected type to exist, and
 * names the field in the error it raises otherwise.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.hindusdating.in.R;

public class MyPhotoActivity_ViewBinding implements Unbinder {
    private MyPhotoActivity target;

    public MyPhotoActivity_ViewBinding(MyPhotoActivity target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_photo_act_vp, "field 'viewPager'", ViewPager.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.my_photo_act_tv_content, "field 'tvContent'", TextView.class);
        target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.my_photo_act_tv_count, "field 'tvPhotoCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPhotoActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.viewPager = null;
        target.tvContent = null;
        target.tvPhotoCount = null;
    }
}
