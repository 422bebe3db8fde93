/*
 * Binds the grid and button fields of BatchSayHiActivity from a source view. Button clicks are
 * routed, through a debouncing listener, to batchSayHi. unbind clears both fields and detaches the
 * listener.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.hindusdating.in.R;

public class BatchSayHiActivity_ViewBinding implements Unbinder {
  private BatchSayHiActivity target;

  private View batchSayHiView;

  public BatchSayHiActivity_ViewBinding(final BatchSayHiActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_grid_view, "field 'gridView'", ExpandableGridView.class);
    // One lookup serves both the button field and its click. A required lookup fails with the
    // given description if the view is absent.
    view = Utils.findRequiredView(source, R.id.batch_say_hi_btn, "field 'button' and method 'batchSayHi'");
    target.button = Utils.castView(view, R.id.batch_say_hi_btn, "field 'button'", AppCompatButton.class);
    batchSayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batchSayHi();
      }
    });
  }

  @Override
  public void unbind() {
    BatchSayHiActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.button = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    batchSayHiView.setOnClickListener(null);
    batchSayHiView = null;
  }
}
