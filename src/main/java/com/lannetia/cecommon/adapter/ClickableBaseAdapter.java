/*
 * Abstract list adapter that is also a View.OnClickListener, so subclasses supply both the adapter
 * methods and onClick.
 */
package com.lannetia.cecommon.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class ClickableBaseAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = ClickableBaseAdapter.class.getSimpleName();

}
