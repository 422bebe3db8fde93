// Stand-in for the image grid fragment of a modified multi-image-selector (me.nereo.multi_image_selector; it
// needs the support library's Fragment, which no registry here serves; the fork's members are unidentified,
// so they keep the names the code uses): a three-column grid of the device's images (MediaStore, newest
// first, loaded by V()), with a camera cell first when show_camera is set. A tap on an image picks it
// (single_select) or asks for its preview; its check box selects it, one at a time (select_count_mode 0)
// or up to max_select_count, and unselects it; the camera cell takes a photo into MediaStore. All of it is
// reported to the activity through a_3 and b_2.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 extends Fragment {
    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;

    /** Picks, selections and camera shots. */
    public interface a_3 {
        /** An image was picked on its own (single_select). */
        void c(String path);

        /** An image was selected. */
        void d(String path);

        /** An image was unselected. */
        void e(String path);

        /** The camera took a photo into this file. */
        void a(File imageFile);
    }

    /** Preview requests and the selection's state. */
    public interface b_2 {
        /** Preview the image at this position of the list. */
        void a(int position, String path, List<me.nereo.multi_image_selector.b.b_2> images);

        /** This image became selected. */
        void a(me.nereo.multi_image_selector.b.b_2 image);

        /** Nothing is selected any more. */
        void z();
    }

    private final List<me.nereo.multi_image_selector.b.b_2> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private boolean single;
    private int cameraBackground;
    private Uri cameraUri;

    private final View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle(images.get((Integer) v.getTag()));
        }
    };

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                cell.addView(new ImageView(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(parent.getContext());
                check.setFocusable(false);
                check.setOnClickListener(checkListener);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            CheckBox check = (CheckBox) cell.getChildAt(1);
            int index = position - (showCamera ? 1 : 0);
            if (index < 0) {
                ImageLoader.getInstance().cancelDisplayTask(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                image.setBackgroundResource(cameraBackground);
                check.setVisibility(View.GONE);
            } else {
                String path = images.get(index).a;
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(0);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), image);
                check.setVisibility(single ? View.GONE : View.VISIBLE);
                check.setChecked(selected.contains(path));
                check.setTag(index);
            }
            return cell;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        maxCount = args.getInt("max_select_count");
        mode = args.getInt("select_count_mode");
        showCamera = args.getBoolean("show_camera");
        single = args.getBoolean("single_select");
        cameraBackground = args.getInt("CAMERA_BACKGROUND");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - (showCamera ? 1 : 0);
                if (index < 0) {
                    openCamera();
                } else if (single) {
                    ((a_3) getActivity()).c(images.get(index).a);
                } else {
                    ((b_2) getActivity()).a(index, images.get(index).a, images);
                }
            }
        });
        return grid;
    }

    /** Loads the device's images anew. */
    public void V() {
        final ContentResolver resolver = getActivity().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<me.nereo.multi_image_selector.b.b_2> found = new ArrayList<>();
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        found.add(new me.nereo.multi_image_selector.b.b_2(cursor.getString(0)));
                    }
                    cursor.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void toggle(me.nereo.multi_image_selector.b.b_2 image) {
        a_3 callback = (a_3) getActivity();
        if (selected.remove(image.a)) {
            callback.e(image.a);
            if (selected.isEmpty()) {
                ((b_2) getActivity()).z();
            }
        } else if (mode == MODE_SINGLE || selected.size() < maxCount) {
            if (mode == MODE_SINGLE) {
                for (String path : selected) {
                    callback.e(path);
                }
                selected.clear();
            }
            selected.add(image.a);
            callback.d(image.a);
            ((b_2) getActivity()).a(image);
        }
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            onActivityResult(REQUEST_CAMERA, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        ContentResolver resolver = getActivity().getContentResolver();
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = resolver.query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ((a_3) getActivity()).a(new File(cursor.getString(0)));
                }
                cursor.close();
            }
        } else {
            resolver.delete(cameraUri, null, null);
        }
        cameraUri = null;
    }
}
