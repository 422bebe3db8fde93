/*
 * Binds MyFragment's four view fields from the inflated layout, connects the guide text's click to
 * moreGuideViewClick, and undoes both in unbind. The guide text is looked up once and serves both
 * as the tvGuideMoreView field, after a cast to TextView, and as the click target. unbind throws
 * if it is called a second time.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.verticalslide.VerticalSlide;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.hindusdating.in.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    private View moreGuideView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.my_frg_title_bar_view, "field 'titleBarView'", TitleBarView.class);
        target.pivHead = Utils.findRequiredViewAsType(source, R.id.my_frg_piv_head, "field 'pivHead'", PanoramaImageView.class);
        target.verticalSlide = Utils.findRequiredViewAsType(source, R.id.my_frg_vertical_slide, "field 'verticalSlide'", VerticalSlide.class);
        view = Utils.findRequiredView(source, R.id.my_frg_tv_more_guide_profile, "field 'tvGuideMoreView' and method 'moreGuideViewClick'");
        // castView throws if the view found under this id is not a TextView, so this one view
        // becomes both the field and the click target only when its type matches.
        target.tvGuideMoreView = Utils.castView(view, R.id.my_frg_tv_more_guide_profile, "field 'tvGuideMoreView'", TextView.class);
        moreGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreGuideViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.pivHead = null;
        target.verticalSlide = null;
        target.tvGuideMoreView = null;

        // The listener is cleared before the reference is dropped, so the view stops calling into
        // the fragment.
        moreGuideView.setOnClickListener(null);
        moreGuideView = null;
    }
}
