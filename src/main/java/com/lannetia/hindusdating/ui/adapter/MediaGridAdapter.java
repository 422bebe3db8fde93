/*
 * Backs a photo/video grid whose first cell is a fixed upload button and whose later cells show
 * media items from the inherited list, shifted by one. getCount adds one to the list size, getItem
 * and getMediaItem map grid position p to list index p-1, and getView either shows the upload icon
 * or starts an asynchronous image load of the item's URL into the cell's rounded image view. Extra
 * views found in a newly inflated cell are stored in adapter fields, so those fields refer only to
 * the most recently inflated cell.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.VideoView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.PhotoItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid view adapter for displaying photos/videos.
 */

public class MediaGridAdapter extends GenericListAdapter {
    private StackView stackView;

    private EditText editText;

    private VideoView firstVideoView;

    private VideoView secondVideoView;

    private ImageButton imageButton;

    public MediaGridAdapter(Context context) {
        super(context);
    }

    /**
     * Position 0 is the upload cell and yields null; for example position 3 returns list item 2.
     */
    public PhotoItem getMediaItem(int position) {
        if (position == 0) {
            return null;
        }

        // skip first item
        return (PhotoItem) super.getItem(position - 1);
    }

    @Override
    public int getCount() {
        // With 4 stored items this returns 5, and an empty list still gives 1, so the upload cell
        // is always shown.
        List<PhotoItem> items = getItems();

        // allocate extra one space for upload button
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getMediaItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells skip this block, so the view fields are reassigned only when a new cell
        // is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.obyfqipwbvxl, null);
            // Each view id is resolved by name at run time through getIdentifier rather than
            // through compiled R ids.
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("snrbnqpshrzg", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("idgadfghljdi", null, convertView.getContext().getPackageName()));
            firstVideoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("lrfpalklzpbv", null, convertView.getContext().getPackageName()));
            secondVideoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("aqyauxvzcreg", null, convertView.getContext().getPackageName()));
            imageButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("kbspzpysxgcm", null, convertView.getContext().getPackageName()));
        }

        RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.adapter_grid_item_image_view);

        // first position is upload button, the rest are photo loading
        if (position == 0) {
            // The upload icon is set explicitly every time, since a recycled cell may still show a
            // photo or have one still loading.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.k_mine_upload_pic);
        }
        else {
            PhotoItem photoItem = getMediaItem(position);
            // photoItem is non-null here because position is at least 1; the placeholder options
            // apply while the image loads.
            ImageLoader.getInstance().displayImage(photoItem.PhotoUrl, imageView, ImageOptions.placeholderOptions);
        }

        return convertView;
    }
}
