/*
 * Shows a grid of images whose URLs are held as strings. setItems swaps in a new list and notifies
 * the attached view, and getView loads the URL at each position only when the current user has the
 * diamond VIP perk, showing a fixed drawable otherwise. The list starts null, so getCount is 0
 * until setItems is called. Views found in a newly inflated cell are kept in fields shared by
 * refreshCheckBox and updateEditText, which act only once such a cell exists.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lannetia.cecommon.ImageOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid adapter that loads images from a list of URL strings.
 */

public class StringListAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    public StringListAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * Returns null for every position, so getItem never yields a URL; getView reads the list
     * directly instead.
     */
    public String getStringItem(int position) {
        return null;
    }

    public void setItems(List<String> items) {
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear after the next notification.
        this.items = items;

        refreshCheckBox();

        // Makes the attached view query getCount and getView again for the new list.
        notifyDataSetChanged();

        updateEditText();
    }

    public String[] getItemsArray() {
        // Throws NullPointerException if setItems has not been called yet, since items starts
        // null.
        return items.toArray(new String[items.size()]);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStringItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshCheckBox() {
        // secondButton is null until getView inflates a cell, so before the first row exists this
        // returns without acting.
        if (secondButton != null) {
            checkBox.bringToFront();
            editText.animate();
        }
    }

    public void updateEditText() {
        // firstButton is set together with editText in getView, so editText is non-null whenever
        // this branch runs.
        if (firstButton != null) {
            firstButton.animate();
            editText.setVisibility(View.INVISIBLE);
            editText.setActivated(true);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.obyfqipwbvxl, null);
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("fnnlfodlyrjs", null, convertView.getContext().getPackageName()));
            firstButton = (Button) convertView.findViewById(convertView.getResources().getIdentifier("kswgianfvbjj", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("vzmmlzlecdni", null, convertView.getContext().getPackageName()));
            secondButton = (Button) convertView.findViewById(convertView.getResources().getIdentifier("nbhmgbygpbbm", null, convertView.getContext().getPackageName()));
        }

        RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.adapter_grid_item_image_view);

        // The perk is checked on every bind, so a change in the user's perk shows the next time a
        // cell is bound.
        if (CurrentUser.hasDiamondVipPerk()) {
            // position is below getCount, so items is non-null and the index is in range here.
            String item = items.get(position);
            ImageLoader.getInstance().displayImage(item, imageView, ImageOptions.placeholderOptions);
        }
        else {
            imageView.setImageResource(R.drawable.aliwmphwfgyv);
        }

        return convertView;
    }

    public CheckBox checkBox;

    public Button firstButton;

    private EditText editText;

    public Button secondButton;
}
