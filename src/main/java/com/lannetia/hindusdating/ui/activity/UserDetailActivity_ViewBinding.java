/*
 * Binds six views of UserDetailActivity and wires five clickable views to its handlers through
 * debouncing listeners: next, say-hi text, say-hi icon, more guide and send message. nextBtn is
 * kept as a plain View. tvSayHi, ivSayHi and tvGuideMoreView are cast to their widget types and
 * also serve as click sources. titleBarView and verticalSlide are bound as fields only, and send
 * message is bound as a click source only. Each clickable view is also stored here so that unbind
 * can detach its listener. unbind clears all six fields and the five listeners, and works only
 * once.
 */
package com.lannetia.hindusdating.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.verticalslide.VerticalSlide;
import com.lannetia.hindusdating.in.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View nextOneView;

  private View sayHiTextView;

  private View sayHiIconView;

  private View moreGuideView;

  private View sendMessageView;

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.u_detail_act_title_bar_view, "field 'titleBarView'", TitleBarView.class);
    // One lookup supplies both the nextBtn field and its click. A missing view fails with the
    // given description.
    view = Utils.findRequiredView(source, R.id.u_detail_act_next_one, "field 'nextBtn' and method 'onNextOneClick'");
    target.nextBtn = view;
    nextOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextOneClick();
      }
    });
    // The say-hi text and the say-hi icon both lead to sayHi in the activity, through separate
    // handlers.
    view = Utils.findRequiredView(source, R.id.u_detail_say_hi, "field 'tvSayHi' and method 'sayHiTextClick'");
    target.tvSayHi = Utils.castView(view, R.id.u_detail_say_hi, "field 'tvSayHi'", TextView.class);
    sayHiTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sayHiTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.u_detail_say_hi_icon, "field 'ivSayHi' and method 'sayHiIconClick'");
    target.ivSayHi = Utils.castView(view, R.id.u_detail_say_hi_icon, "field 'ivSayHi'", ImageView.class);
    sayHiIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sayHiIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.d_detail_tv_more_guide_profile, "field 'tvGuideMoreView' and method 'moreGuideClick'");
    target.tvGuideMoreView = Utils.castView(view, R.id.d_detail_tv_more_guide_profile, "field 'tvGuideMoreView'", TextView.class);
    moreGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreGuideClick();
      }
    });
    // The slide is bound as a field only; its page listener is set in initViews.
    target.verticalSlide = Utils.findRequiredViewAsType(source, R.id.u_detail_vertical_slide, "field 'verticalSlide'", VerticalSlide.class);
    // The send-message view has no field on the activity; it only triggers jumpToChat.
    view = Utils.findRequiredView(source, R.id.u_detail_send_message, "method 'jumpToChat'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToChat();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.nextBtn = null;
    target.tvSayHi = null;
    target.ivSayHi = null;
    target.tvGuideMoreView = null;
    target.verticalSlide = null;

    // Detaching each of the five listeners drops their references to the activity.
    nextOneView.setOnClickListener(null);
    nextOneView = null;
    sayHiTextView.setOnClickListener(null);
    sayHiTextView = null;
    sayHiIconView.setOnClickListener(null);
    sayHiIconView = null;
    moreGuideView.setOnClickListener(null);
    moreGuideView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
