/*
 * Pages through VIP feature pictures using parallel lists of description string ids and drawable
 * ids, chosen once in the constructor: the MessageVip level gets a single page and every other
 * level gets seven. getCount is the number of string ids, instantiateItem inflates an image view
 * for each position and sets the matching drawable, and getStringId lets callers show the text for
 * a page. Pages are added to the container and the views list on creation and removed from both in
 * destroyItem, which then calls refreshEditText.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;

import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.hindusdating.in.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View pager adapter for viewing different VIP info.
 */
public class VipLevelPagerAdapter extends PagerAdapter {

    public VipLevelPagerAdapter(Context context, CoreEnums.VipLevel vipLevel) {
        super();

        this.context = context;

        views = new ArrayList<>();
        stringIds = new ArrayList<>();
        imageIds = new ArrayList<>();

        // Both branches keep stringIds and imageIds the same length, so imageIds.get(position) is
        // in range for every position below getCount.
        if (vipLevel == CoreEnums.VipLevel.MessageVip) {
            stringIds.add(R.string.vip_short_description_level_1);

            imageIds.add(R.drawable.k_vip_picture_1);
        }
        else {
            stringIds.add(R.string.vip_short_description_level_1);
            stringIds.add(R.string.jwtfsglnradq);
            stringIds.add(R.string.fotyagxopblc);
            stringIds.add(R.string.ytsejwqtyxsi);
            stringIds.add(R.string.txdyqbrrzsup);
            stringIds.add(R.string.axutoqxujpmb);
            stringIds.add(R.string.fxvksnpwhtph);

            imageIds.add(R.drawable.k_vip_picture_1);
            imageIds.add(R.drawable.k_vip_picture_2);
            imageIds.add(R.drawable.k_vip_picture_3);
            imageIds.add(R.drawable.k_vip_picture_4);
            imageIds.add(R.drawable.k_vip_picture_5);
            imageIds.add(R.drawable.k_vip_picture_6);
            imageIds.add(R.drawable.k_vip_picture_7);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout root must be an ImageView, since the inflated view is cast to one directly.
        ImageView imageView = (ImageView) View.inflate(context, R.layout.whmhucoaqjmc, null);
        // Views are looked up by resource name inside the new page and stored in fields that each
        // new page overwrites.
        descriptionEditText = (EditText) imageView.findViewById(imageView.getResources().getIdentifier("ozghcukhriet", null, imageView.getContext().getPackageName()));
        listView = (ListView) imageView.findViewById(imageView.getResources().getIdentifier("rnqubysbyabx", null, imageView.getContext().getPackageName()));
        stackView = (StackView) imageView.findViewById(imageView.getResources().getIdentifier("wqcdbputrzmb", null, imageView.getContext().getPackageName()));
        footerEditText = (EditText) imageView.findViewById(imageView.getResources().getIdentifier("kciktxefsuie", null, imageView.getContext().getPackageName()));
        editText = (EditText) imageView.findViewById(imageView.getResources().getIdentifier("qkcwkpivmfmy", null, imageView.getContext().getPackageName()));

        // set picture
        imageView.setImageResource(imageIds.get(position));

        container.addView(imageView);
        // Pages are appended in creation order; destroyItem removes the page it is handed.
        views.add(imageView);

        return imageView;
    }

    public int getStringId(int position) {
        // Valid for positions 0 to getCount() - 1; position 0 gives the level 1 description for
        // every VIP level.
        return stringIds.get(position);
    }

    public void refreshEditText() {
        // stackView stays null until a page is instantiated, so calls made before that do nothing.
        if (stackView != null) {
            editText.performLongClick();
            listView.onHoverChanged(false);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned, so it is removed from the
        // container directly.
        container.removeView((View) object);
        views.remove(object);

        refreshEditText();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // 1 for MessageVip and 7 for any other level.
        return stringIds.size();
    }

    private List<View> views;

    private List<Integer> stringIds;

    private List<Integer> imageIds;

    private Context context;

    private EditText descriptionEditText;

    private ListView listView;

    public StackView stackView;

    private EditText footerEditText;

    public EditText editText;
}
