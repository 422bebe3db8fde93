/*
 * Checks that binding a recycled grid cell again for position 0 cancels an image load still
 * pending on that cell's ImageView.
 */
package com.lannetia.hindusdating.ui.adapter;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaGridAdapterTest {

    @Test
    public void uploadSlotStopsAPhotoStillLoadingInTheRecycledCell() {
        // ImageLoader is a process-wide singleton and must be initialised before displayImage is
        // called.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        MediaGridAdapter adapter = new MediaGridAdapter(RuntimeEnvironment.getApplication());
        View cell = adapter.getView(0, null, null);
        ImageView image = (ImageView) cell.findViewById(R.id.adapter_grid_item_image_view);
        // The cell was last used for a photo whose load has not finished.
        ImageLoader.getInstance().displayImage("file:///missing.jpg", image);

        // The same cell comes back as convertView for position 0; afterwards the loader should
        // track no loading URI for its image view.
        adapter.getView(0, cell, null);

        assertNull(ImageLoader.getInstance().getLoadingUriForView(image));
    }
}
