/*
 * Shows one image full screen, animating it in from the rectangle the caller passes as x, y, width
 * and height extras, and loading it from the URL extra. Tapping the photo starts the exit
 * animation, and the activity finishes when the view's transform listener reports state 2. When
 * the activity is finishing, onPause turns off the window transition so the zoom animation is the
 * only visible exit. The other views are looked up by resource name, and the helpers that touch
 * them act only when backButton was found.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.ZoomImageView;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailActivity extends BaseActivity {

    public static final String EXTRA_URL = "INTENT_IMApressureGE_URL_TAG".replace(StringUtils.getString2(AppResources.StringIds.wtmskyzgpcui), "");


    public static final String EXTRA_X = "INTENT_firmwareIMAGE_X_TAG".replace(StringUtils.getString2(AppResources.StringIds.zsoenajedilg), "");
    public static final String EXTRA_Y = "INTPartiallyENT_IMAGE_Y_TAG".replace(StringUtils.getString2(AppResources.StringIds.zyaoturxnppn), "");
    public static final String EXTRA_WIDTH = "INTENT_IMAGE_W_receiveTAG".replace(StringUtils.getString2(AppResources.StringIds.qtqtkncrjizr), "");
    public static final String EXTRA_HEIGHT = "INTshelf,ENT_IMAGE_H_TAG".replace(StringUtils.getString2(AppResources.StringIds.kfypofjrbfzf), "");

    private ZoomImageView zoomImageView;
    private String imageUrl;
    private int startX, startY, startWidth, startHeight;
    public StackView stackView;
    private ImageButton backButton;
    public ImageButton closeButton;
    public Button actionButton;
    private EditText secondaryInput;
    private ScrollView scrollView;
    private Button secondaryButton;
    private EditText primaryInput;
    private Button primaryButton;

    /**
     * The start rectangle must be set before startEnterAnimation so the enter animation has its
     * starting geometry; note that setInitialRect takes width and height before x and y.
     */
    private void setupImageView() {
        zoomImageView.setInitialRect(startWidth, startHeight, startX, startY);
        refreshViews();
        zoomImageView.startEnterAnimation();
        triggerLongClick();
        ImageLoader.getInstance().displayImage(imageUrl, zoomImageView, ImageOptions.plainOptions);
        refreshViews();
        zoomImageView.setOnTransformListener(new ZoomImageView.TransformListener() {
            @Override
            public void onTransformEnd(int state) {
                // Other transform states are ignored, so only state 2 closes the screen.
                if (state == 2) {
                    finish();
                }
            }
        });
        zoomImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                // Closing is left to the transform listener above rather than calling finish here,
                // so the exit animation can run first.
                zoomImageView.startExitAnimation();
            }
        });
    }

    public void refreshInput() {
        if (secondaryButton != null) {
            primaryInput.setActivated(true);
        }
    }

    /**
     * Does nothing when backButton is null, that is, when its lookup by name found no view.
     */
    public void refreshViews() {
        if (backButton != null) {
            stackView.invalidate();
            secondaryInput.animate();
            secondaryButton.onHoverChanged(false);
            primaryInput.invalidate();
        }
    }

    public void triggerLongClick() {
        if (backButton != null) {
            primaryButton.performLongClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutIds.hggrccyzfswn);

        scrollView = (ScrollView) findViewById(getResources().getIdentifier("pinwmzsneexz", null, getPackageName()));

        actionButton = (Button) findViewById(getResources().getIdentifier("xagsskhpdkwj", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("tgfhhgzwgbbg", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ymfzrbssplvd", null, getPackageName()));

        closeButton = (ImageButton) findViewById(getResources().getIdentifier("ppdbgcyqfcsz", null, getPackageName()));
        primaryInput = (EditText) findViewById(getResources().getIdentifier("cxfjrxerdcfu", null, getPackageName()));

        secondaryInput = (EditText) findViewById(getResources().getIdentifier("sjrofovuzthu", null, getPackageName()));
        primaryButton = (Button) findViewById(getResources().getIdentifier("cdzpnmynbgzz", null, getPackageName()));
        secondaryButton = (Button) findViewById(getResources().getIdentifier("gdoffuelinhe", null, getPackageName()));

        zoomImageView = (ZoomImageView) findView(AppResources.IdRes.ce_images_detail_smooth_image);

        // Callers must supply these extras: getExtras returns null for an intent with none, and
        // getInt returns 0 for a missing key, which would pass 0 to setInitialRect.
        Bundle extras = getIntent().getExtras();

        imageUrl = extras.getString(EXTRA_URL);
        startX = extras.getInt(EXTRA_X);
        startY = extras.getInt(EXTRA_Y);
        startWidth = extras.getInt(EXTRA_WIDTH);
        startHeight = extras.getInt(EXTRA_HEIGHT);

        setupImageView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        refreshInput();

        DateFormatter.updateState();
        // Passing 0 for both animations removes the system exit transition when the activity is
        // closing.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }
}
