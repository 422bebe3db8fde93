/*
 * Backs a photo grid whose first cell is an upload button and whose remaining cells show body-show
 * posts from the inherited list, shifted by one position. getCount reports the list size plus one,
 * getPhotoItem maps grid position p to list index p-1, and getView loads each post's icon URL
 * asynchronously into the cell's rounded image view. getCount also calls resetView, which acts on
 * views captured from the most recently inflated cell once one exists.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.BodyShowPost;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid view adapter for displaying photos.
 */

public class PhotoGridAdapter extends GenericListAdapter {
    private StackView stackView;

    private GridView gridView;

    private TextView textView;

    public EditText editText;

    public PhotoGridAdapter(Context context) {
        super(context);
    }

    /**
     * Position 0 is the upload cell and returns null; for example position 2 returns list item 1.
     */
    public BodyShowPost getPhotoItem(int position) {
        if (position == 0) {
            return null;
        }

        // skip first item
        return (BodyShowPost) super.getItem(position - 1);
    }

    public void resetView() {
        // gridView is set only after getView inflates a cell, so before that this does nothing.
        if (gridView != null) {
            stackView.onHoverChanged(false);
            textView.animate();
        }
    }

    @Override
    public int getCount() {
        List<BodyShowPost> items = getItems();
        // Runs on every count query, so these view calls repeat each time the grid asks for its
        // size.
        resetView();

        // allocate extra one space for upload button
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getPhotoItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated cells reassign the view fields; recycled cells keep the views found
        // when they were inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.obyfqipwbvxl, null);
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("dgndedxvtsvt", null, convertView.getContext().getPackageName()));
            gridView = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("bzogktnopnij", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("xcnvymwvcjkd", null, convertView.getContext().getPackageName()));
            textView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("cvipbegngeid", null, convertView.getContext().getPackageName()));
        }

        RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.adapter_grid_item_image_view);

        // first position is upload button, the rest are photo loading
        if (position == 0) {
            // The upload icon is a local resource, so it is set directly with no image loader
            // call.
            imageView.setImageResource(R.mipmap.k_mine_upload_pic);
        }
        else {
            BodyShowPost photoItem = getPhotoItem(position);
            // Loads the post's PhotoUrlIcon; the placeholder options apply while the image loads.
            ImageLoader.getInstance().displayImage(photoItem.PhotoUrlIcon, imageView, ImageOptions.placeholderOptions);
        }

        return convertView;
    }
}
