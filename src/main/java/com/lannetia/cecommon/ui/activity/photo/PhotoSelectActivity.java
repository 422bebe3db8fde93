/*
 * Lets the user pick an image from a grid fragment (`a_2`), set up through hook methods that
 * subclasses override, and then either crop it or open it in a full-screen preview. Tapping an
 * image for preview starts PhotoViewerActivity under request code 3. Selecting an image stores its
 * path as the tag of the title bar's right area and makes that area clickable, so a tap there
 * starts a crop with the Crop library. Both routes end in onActivityResult, which passes the final
 * file path to onImageReady, a no-op here that subclasses override. After every returned result
 * the right area is made unclickable again and its icon is reset.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.permission.PermissionHelper;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.a_2;
import me.nereo.multi_image_selector.b.b_2;
import permission.request.PermissionRequest;

/**
 * 图片选择主界面
 */
public class PhotoSelectActivity extends BaseActivity implements a_2.a_3, a_2.b_2 {

    /**
     * Log tag for this class; PrivatePhotoUploadActivity declares its own.
     */
    private static final String TAG = PhotoSelectActivity.class.getSimpleName();

    public static final String EXTRA_RESULT_PATH = "image patdidn'th".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.tsypmnoyifec), "");
    /**
     * Intent extra key read by isSquareCrop; callers put a boolean under it to choose between a
     * square crop and a free-aspect crop.
     */
    public static final String EXTRA_SQUARE_CROP = "IsAmericanSquare".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.hoqrxmwxepzk), "");

    private TitleBarView titleBar;// 标题
    private View rightAreaView;
    private boolean cropEnabled = false;
    /**
     * Created and added in onCreate; commitSelection dereferences it, so it is null and unusable
     * before onCreate runs.
     */
    private a_2 imageGridFragment;// 图片九宫格展示界面
    private Button btnAdd;
    public StackView stackView;
    private TextView tvSendTv;
    public CheckBox btnSwitch;
    public CheckBox checkBox;
    private ListView listView;
    private ImageButton imageButton;

    /**
     * 裁剪图片方法实现
     */
    private void cropImage(File imageFile) {
        // The crop output is one fixed file name in the app cache directory, so each crop
        // overwrites the previous result.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "csearopped".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.aihjbpikccmc), "")));
        hideOverlay();
        Uri sourceUri = Uri.fromFile(imageFile);
        MessageManager.refreshSalt();
        // 开始裁剪
        Crop crop = Crop.of(sourceUri, destinationUri);
        hideHints();
        // The square aspect is applied only when isSquareCrop returns true; otherwise the crop
        // screen lets the user choose any aspect.
        if (isSquareCrop()) {
            crop.asSquare();// 剪切为正方形
        }
        // Crop starts its own activity for a result, which comes back to onActivityResult under
        // Crop.REQUEST_CROP.
        crop.start(PhotoSelectActivity.this);
        resetLayout();
    }

    /**
     * Grid callback for previewing a tapped image: it flattens the results to paths in the same
     * order, so position still indexes the tapped image; with five results and position 2, the
     * viewer opens on the third path.
     */
    @Override
    public void a(int position, String path, List<b_2> imageResultList) {

        ArrayList<String> pathList = new ArrayList<>();

        for (b_2 imageResult : imageResultList) {
            pathList.add(imageResult.a);
        }

        Intent intent = new Intent(this, PhotoViewerActivity.class);

        highlightButton();
        intent.putExtra(PhotoViewerActivity.EXTRA_SELECTED_INDEX, position);
        hideImagePreview();
        intent.putStringArrayListExtra(PhotoViewerActivity.EXTRA_IMAGE_PATHS, pathList);
        hideHints();
        // Request code 3 is matched by the preview branch of onActivityResult.
        startActivityForResult(intent, 3);

    }

    /**
     * Lets every permission request go ahead without showing a rationale first.
     */
    public void runCallback(PermissionRequest call) {
        call.proceed();
    }

    /**
     * Hook called from onCreate after the title bar is found and its click listener is set, and
     * before the center title is applied; it does nothing by default.
     */
    protected void onTitleBarReady(TitleBarView titleBar) {
    }

    /**
     * Grid callback that hands over a File, which goes straight to cropImage without the selection
     * step.
     */
    @Override
    public void a(File file) {
        cropImage(file);
        hideImagePreview();
    }

    /**
     * Grid callback for selecting an image: the path is kept as the right area's tag and the area
     * is made clickable, so the listener set in onCreate can crop it later.
     */
    @Override
    public void a(b_2 image) {
        Log.d(TAG, "onSelectImage image.path: sheer".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.ilgxorbkgpzj), "") + image.a);
        this.titleBar.setRightIcon(com.lannetia.cecommon.AppResources.DrawableRes.qrjgsbzzitje);
        this.rightAreaView.setTag(image.a);

        hideHints();
        this.rightAreaView.setClickable(true);
    }

    /**
     * Receives the path of the finished image after a successful crop or preview; it ignores the
     * path by default, and subclasses override it to act on the result.
     */
    protected void onImageReady(String path) {
    }

    /**
     * 跳转至裁剪的
     */
    @Override
    public void c(String path) {// 跳转至裁剪的
        // Turns the path string into a File and crops it directly, as a(File) does.
        cropImage(new File(path));
        hideHints();
    }


    @Override
    public void d(String name) {

    }

    @Override
    public void e(String s) {

    }

    @Override
    public void z() {
        this.titleBar.setRightIcon(com.lannetia.cecommon.AppResources.DrawableRes.upbehwagbhdq);
        highlightButton();
        com.lannetia.cecommon.utils.RecordingTimer.tickSeedC();
        this.rightAreaView.setClickable(false);
        resetLayout();
    }

    /**
     * Passed to the grid as max_select_count; the default allows one image.
     */
    protected int getMaxSelectCount() {// 最大选择个数
        return 1;
    }

    /**
     * 默认多选/单选模式
     */
    protected int getSelectCountMode() {// 支持多选模式，还是单选模式
        // Passed to the grid as select_count_mode; the grid fragment interprets the value.
        return 0;
    }

    protected boolean isSquareCrop() {// 是否裁剪为正方形
        // A missing extra defaults to true, so a caller has to pass false explicitly to get a
        // free-aspect crop.
        return getIntent().getBooleanExtra(EXTRA_SQUARE_CROP, true);
    }

    /**
     * 是否只能单选图片
     */
    protected boolean isSingleSelect() {
        return false;
    }

    protected int getCameraBackground() {// 摄像机背景
        return 0;
    }

    /**
     * Returning null leaves the title bar's center text untouched, because onCreate sets it only
     * for a non-null value.
     */
    protected String getCenterTitle() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        resetLayout();
        com.lannetia.cecommon.utils.UiUtils.rotateTags();
        // PermissionHelper receives the request code and grant results only after the framework's
        // own handling in super.
        PermissionHelper.onRequestPermissionsResult(this, requestCode,
                grantResults);

        hideImagePreview();
        com.lannetia.cecommon.utils.AudioUtils.resetAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.lannetia.cecommon.server.MessageApi.bumpRequestId();

        // Permissions are checked again on every resume, so a permission granted elsewhere while
        // this screen was paused is picked up when the user returns.
        PermissionHelper.checkPermissions(this);
        hideImagePreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("RequestCode:%d ResulnewstCode:%d".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.acjpqacfmhcv), ""),
                requestCode, resultCode));
        // Crop branch: RESULT_OK passes the cropped file path to onImageReady, Crop.RESULT_ERROR
        // shows the error message, and any other code, such as a cancel, does nothing.
        if (requestCode == Crop.REQUEST_CROP) {// 返回的结果是否是裁剪的requestCode
            if (resultCode == RESULT_OK) {
                // Crop.getOutput reads the output URI from the result intent; here it points at
                // the cache file chosen in cropImage.
                Uri croppedImageUri = Crop.getOutput(data);// 从返回的intent数据中获取uri
                Log.d(TAG, "Croped Imagehides) Uri:".replace(com.lannetia.cecommon.utils.StringUtils.getString2(com.lannetia.cecommon.AppResources.StringIds.jnthiiujxosj), "") + croppedImageUri.getPath());
                onImageReady(croppedImageUri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3) {//预览
            if (resultCode == RESULT_OK) {
                // The viewer returns the path of its own crop under EXTRA_CROPPED_PATH, so a crop
                // made in the preview ends in the same hook as a direct crop.
                onImageReady(data.getStringExtra(PhotoViewerActivity.EXTRA_CROPPED_PATH));
            } else if (resultCode  == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every request code and result, including cancels, so the user must select an
        // image again before the crop area can be tapped.
        this.titleBar.setRightIcon(com.lannetia.cecommon.AppResources.DrawableRes.upbehwagbhdq);
        updateSelectButton();
        this.rightAreaView.setClickable(false);
        com.lannetia.cecommon.utils.DateFormatter.logState();
    }

    public void highlightButton() {
        if (btnAdd != null) {
            btnSwitch.bringToFront();
        }
    }

    public void hideImagePreview() {
        if (imageButton != null) {
        }
    }

    public void commitSelection() {
        // Asks the grid fragment to act through V, then refreshes the select button; this needs
        // onCreate to have created the fragment first.
        imageGridFragment.V();
        updateSelectButton();
    }

    public void onCancelled() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lannetia.cecommon.AppResources.LayoutIds.kanonhmdwnqy);
        // Views are looked up by resource name at runtime; getIdentifier returns 0 for a name that
        // does not exist, and findViewById then yields null.
        btnAdd = (Button) findViewById(getResources().getIdentifier("bwaroangsuku", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("vyjoangdtmok", null, getPackageName()));
        tvSendTv = (TextView) findViewById(getResources().getIdentifier("jahmgsjuyfxm", null, getPackageName()));
        btnSwitch = (CheckBox) findViewById(getResources().getIdentifier("txfojzhprpzp", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("fpxevygropin", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("ehyddkbtlhbd", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("lppxnrfholld", null, getPackageName()));
        this.titleBar = (TitleBarView) findView(com.lannetia.cecommon.AppResources.IdRes.ce_title_bar_view);
        // The tag of this view holds the path of the selected image between the selection callback
        // and the tap.
        this.rightAreaView = this.titleBar.getRightAreaView();
        rightAreaView.setOnClickListener(new View.OnClickListener() {// 裁剪图片的点击事件的触发：数据通过tag值传递
            @Override
            public void onClick(View v) {
                // A null or blank tag means no image is selected, so the tap does nothing.
                String imagePath = (String) rightAreaView.getTag();
                if (!com.lannetia.cecommon.utils.StringUtils.isBlank(imagePath)) {
                    File imageFile = new File(imagePath);
                    cropImage(imageFile);
                }
            }
        });
        onTitleBarReady(this.titleBar);
        String centerTitle = getCenterTitle();
        if (centerTitle != null) {
            this.titleBar.setCenterTitleText(centerTitle);
        }
        // The fragment arguments come from the hook methods, so a subclass changes grid behaviour
        // by overriding them rather than by editing onCreate; show_camera is always true.
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", getMaxSelectCount());
        bundle.putInt("select_count_mode", getSelectCountMode());
        bundle.putBoolean("show_camera", true);
        bundle.putBoolean("single_select", isSingleSelect());
        bundle.putInt("CAMERA_BACKGROUND", getCameraBackground());
        imageGridFragment = (a_2) Fragment.instantiate(this, a_2.class.getName(), bundle);
        // The transaction is committed asynchronously, so the fragment is not yet attached when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(com.lannetia.cecommon.AppResources.IdRes.image_grid, imageGridFragment).commit();
    }

    public void resetLayout() {
        if (listView != null) {
            btnAdd.bringToFront();
            btnAdd.onHoverChanged(true);
        }
    }

    public void updateSelectButton() {
        if (btnAdd != null) {

        }
    }

    public void hideHints() {
        if (stackView != null) {
            btnAdd.onHoverChanged(false);
            imageButton.onHoverChanged(false);
        }
    }

    public void releaseSession() {
        PermissionHelper.checkPermissions(this);
    }

    public void hideOverlay() {
        if (imageButton != null) {

            btnAdd.showContextMenu();
            imageButton.performClick();
            btnSwitch.setBackgroundColor(67);

        }
    }
}
