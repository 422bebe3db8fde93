/*
 * The binding ButterKnife.bind uses for HeartMoveFragment. The constructor looks up each bound
 * view by id, stores it in the fragment's field, and wires the dislike and like buttons to
 * dislikeClick and likeClick. unbind undoes all of this and may run only once.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.widget.NoScrollViewPager;

public class HeartMoveFragment_ViewBinding implements Unbinder {
  private HeartMoveFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after it has nulled the
   * fragment's fields.
   */
  private View dislikeView;

  private View likeView;

  public HeartMoveFragment_ViewBinding(final HeartMoveFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.match_frg_title_bar, "field 'titleBarView'", TitleBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.match_frg_vp, "field 'viewPager'", NoScrollViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.match_frg_tv_name, "field 'tvName'", TextView.class);
    target.tvSimpleDescription = Utils.findRequiredViewAsType(source, R.id.match_frg_tv_simply_description, "field 'tvSimpleDescription'", TextView.class);
    target.animView = Utils.findRequiredViewAsType(source, R.id.match_frg_like_anim_view, "field 'animView'", com.lannetia.cecommon.widget.AnimatedTextView.class);
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.match_frg_btn_dislike, "field 'ivDislike' and method 'dislikeClick'");
    target.ivDislike = Utils.castView(view, R.id.match_frg_btn_dislike, "field 'ivDislike'", ImageView.class);
    dislikeView = view;
    // A DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not skip
    // two cards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dislikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_frg_btn_like, "field 'ivLike' and method 'likeClick'");
    target.ivLike = Utils.castView(view, R.id.match_frg_btn_like, "field 'ivLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeClick();
      }
    });
  }

  @Override
  public void unbind() {
    HeartMoveFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.viewPager = null;
    target.tvName = null;
    target.tvSimpleDescription = null;
    target.animView = null;
    target.ivDislike = null;
    target.ivLike = null;

    // Removing the listeners stops the buttons from holding the fragment through their callbacks.
    dislikeView.setOnClickListener(null);
    dislikeView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
