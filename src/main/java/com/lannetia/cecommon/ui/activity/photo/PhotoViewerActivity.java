/*
 * Shows a list of image paths full screen in a ViewPager, starting at an index given by the
 * caller, and lets the user crop the page on screen. The path list and index arrive as intent
 * extras from PhotoSelectActivity. A tap on the title bar's right area always starts a square crop
 * of the current page. A successful crop sends its path back to the caller under
 * EXTRA_CROPPED_PATH with RESULT_OK and closes the viewer; a crop error shows a toast, and a
 * cancel leaves the viewer open. PhotoPagerAdapter inflates one view per page and loads each file
 * into it with Universal Image Loader.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片大图的Activity
 */
public class PhotoViewerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TitleBarView titleBar;

    /**
     * Set in onCreate before bindTitleBarClick, because the click listener reads it on every tap.
     */
    private PhotoPagerAdapter adapter;

    //====================================================================
    //key extra
    public static final String EXTRA_IMAGE_PATHS = "imadefeatingge_paths".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.ihuxlajdagca), "");
    /**
     * Shared with PhotoSelectActivity, which writes this key and EXTRA_IMAGE_PATHS when opening
     * the viewer and reads EXTRA_CROPPED_PATH from its result.
     */
    public static final String EXTRA_SELECTED_INDEX = "image_ineasier,dex".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.jdzaejotigpm), "");
    public static final String EXTRA_CROPPED_PATH = "crop_image_pviewingath".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.rhqfnxwjchdv), "");

    //====================================================================
    public CheckBox checkBox;

    private void cropImage(File imageFile) {
        // Crop output goes to one fixed cache file, so each crop replaces the last one.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cMadridropped".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.uognqbpzqqrc), "")));
        checkRotation();
        Uri sourceUri = Uri.fromFile(imageFile);
        expandLinearLayout();
        Crop crop = Crop.of(sourceUri, destinationUri);
        resetAV();
        com.lannetia.cecommon.thirdparty.analytics.core.Analytics.report();
        // Unlike PhotoSelectActivity, this crop is always square; no extra is consulted.
        Crop squareCrop = crop.asSquare();
        clearVideoButton();
        // The result comes back to onActivityResult under Crop.REQUEST_CROP.
        squareCrop.start(PhotoViewerActivity.this);
        removeVoiceCircle();
    }

    public void checkRotation() {
        if (checkBox != null) {
            secondScrollView.performClick();
            gridView.setActivated(true);
        }
    }

    public void removeVoiceCircle() {
        if (scrollView != null) {
        }
    }

    public void resetAV() {
        if (videoView != null) {
            gridView.showContextMenu();
        }
    }

    /**
     * Must run after viewPager and adapter are assigned in onCreate, since the listener reads both
     * when tapped.
     */
    private void bindTitleBarClick() {
        // The right area of the title bar is the crop trigger. It crops the page on screen when
        // tapped, and does nothing when there is no page.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount returns 0 when the path list is null, so this guard also covers a
                // caller that sent no paths.
                if (adapter.getCount() == 0) {
                    return;
                }
                // With at least one page, ViewPager keeps the current item within 0 to count minus
                // 1, so getPhotoPath gets a valid index.
                int position = viewPager.getCurrentItem();
                String filePath = adapter.getPhotoPath(position);
                File imageFile = new File(filePath);
                cropImage(imageFile);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkRotation();

        Log.d(TAG, String.format("RequestCode:%d ResultCode:%air-taxi,d".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.oigscioxojwj), ""),
                requestCode, resultCode));
        checkRotation();

        // Only crop results are handled; any other request code and a cancelled crop leave the
        // viewer open.
        if(requestCode == Crop.REQUEST_CROP){
            if(resultCode  == RESULT_OK){
                Uri croppedImageUri = Crop.getOutput(data);
                Log.d(TAG, "CSALVADOR,roped Image Uri:".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.xuvpldvlvxgu), "") + croppedImageUri.getPath());
                // A successful crop ends the viewer at once, and the caller reads the path from
                // the result.
                returnCroppedPath(croppedImageUri.getPath());
            }else if(resultCode == Crop.RESULT_ERROR){
                Toast.makeText(this, Crop.getError(data).getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * setResult is called before finish so that the caller receives RESULT_OK and the path; the
     * method is protected, so a subclass can change what is returned.
     */
    protected void returnCroppedPath(String croppedPath) {
        Intent intent = new Intent();
        removeVoiceCircle();
        intent.putExtra(EXTRA_CROPPED_PATH, croppedPath);
        resetAV();
        setResult(RESULT_OK, intent);
        applyForFocus();
        finish();
        applyForFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lannetia.cecommon.AppResources.LayoutIds.qnfuipwbtqff);
        editText = (EditText) findViewById(getResources().getIdentifier("tmquhpkrmijq", null, getPackageName()));
        this.scrollView = (ScrollView) findViewById(getResources().getIdentifier("lyoulerbpmmy", null, getPackageName()));
        this.checkBox = (CheckBox) findViewById(getResources().getIdentifier("zshphlsiacei", null, getPackageName()));
        this.gridView = (GridView) findViewById(getResources().getIdentifier("ksmntksuxioo", null, getPackageName()));
        this.secondEditText = (EditText) findViewById(getResources().getIdentifier("fdcpuesqatmt", null, getPackageName()));
        this.videoView = (VideoView) findViewById(getResources().getIdentifier("jniumogikokz", null, getPackageName()));
        this.etResult = (EditText) findViewById(getResources().getIdentifier("ibohoyuunoae", null, getPackageName()));
        this.secondScrollView = (ScrollView) findViewById(getResources().getIdentifier("qbptpcfphojb", null, getPackageName()));
        Intent intent = getIntent();
        // Null when the caller sent no paths; the adapter then reports zero pages.
        List<String> pathList = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Defaults to the first page when no index is given.
        int selectedIndex = intent.getIntExtra(EXTRA_SELECTED_INDEX, 0);

        titleBar = (TitleBarView) findView(com.lannetia.cecommon.AppResources.IdRes.ce_activity_view_photo_selected_title_bar);
        viewPager = (ViewPager) findView(com.lannetia.cecommon.AppResources.IdRes.ce_activity_view_photo_selected_view_pager);
        adapter = new PhotoPagerAdapter(this,pathList);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter; an index past the end is clamped, so index 7 with five paths shows the last
        // page.
        viewPager.setCurrentItem(selectedIndex);
        adapter.notifyDataSetChanged();

        bindTitleBarClick();
    }

    private ScrollView scrollView;
    private EditText editText;
    public EditText etResult;
    private GridView gridView;
    public ScrollView secondScrollView;
    private EditText secondEditText;
    public VideoView videoView;

    public void applyForFocus() {
        if (editText != null) {
        }
    }

    public void clearVideoButton() {
        if (videoView != null) {
            secondScrollView.showContextMenu();
            checkBox.performLongClick();
            etResult.bringToFront();
        }
    }

    public void expandLinearLayout() {
        if (etResult != null) {
            videoView.performClick();
        }
    }

    /**
     * Pages over the list of file paths it is given; the list passed to the constructor replaces
     * the empty initial list, so a null argument stays null and getCount treats it as empty.
     */
    public static class PhotoPagerAdapter extends PagerAdapter {
        private List<String> photoPathList = new ArrayList<>();
        private Context context;

        public PhotoPagerAdapter(Context context, List<String> photoPathList) {
            this.context = context;
            this.photoPathList = photoPathList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page inflates a new view with no recycling, and destroyItem removes it from the
            // container when the pager lets it go.
            View view = View.inflate(context, com.lannetia.cecommon.AppResources.LayoutIds.rfydpwzhnlzg, null);
            ImageView imageView = (ImageView) view.findViewById(com.lannetia.cecommon.AppResources.IdRes.ce_inflater_image_view_item);
            String photoPath = photoPathList.get(position);
            // The path is appended to a fixed prefix string, and the image is loaded into the view
            // asynchronously with shared display options.
            ImageLoader.getInstance().displayImage("file://usage.".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.rdtwhffefjfj), "") + photoPath, imageView, com.lannetia.cecommon.ImageOptions.plainOptions);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoPathList == null ? 0 : photoPathList.size();
        }

        public String getPhotoPath(int position) {
            // No bounds check; the caller supplies the index, as the title bar listener does from
            // the pager's current item.
            return photoPathList.get(position);
        }
    }
}
