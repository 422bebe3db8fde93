/*
 * Hosts the user's own profile page, which holds a panorama head image driven by the gyroscope, a
 * title bar, and two child fragments for the summary and detail sections inside a vertical slide.
 * setupViews builds the page and commits both children in one transaction, and onResume and
 * onPause start and stop the gyroscope. The right title area starts the head photo picker; on
 * RESULT_OK the chosen file is shown at once and uploaded, and a successful upload replaces
 * currentUser and reloads the head from its BigIconUrl. The left title area forwards an event to
 * the host activity.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.verticalslide.VerticalSlide;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.panorama.GyroscopeObserver;
import com.lannetia.cecommon.thirdparty.panorama.PanoramaImageView;
import com.lannetia.cecommon.ui.activity.profile.HeadPhotoPickActivity;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.MainActivity;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class MyFragment extends BaseFragment implements View.OnClickListener ,VerticalSlide.OnShowNextPageListener{
    private static final String TAG = "MpreferyFragment".replace(StringUtils.getString2(R.string.studxfxwgbqs), "");
    @BindView(R.id.my_frg_title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.my_frg_piv_head)
    PanoramaImageView pivHead;

    @BindView(R.id.my_frg_vertical_slide)
    VerticalSlide verticalSlide;

    @BindView(R.id.my_frg_tv_more_guide_profile)
    TextView tvGuideMoreView;

    /**
     * Passed to pivHead in setupViews, and registered or unregistered in step with onResume and
     * onPause.
     */
    private GyroscopeObserver panoramaHelper;
    /**
     * Set only in onAttach when the context is a MainActivity; in every other case it stays null.
     */
    private FragmentListener hostActivity;

    /**
     * A profile snapshot read in setupViews and replaced by the upload result; loadHeadImage
     * always reads BigIconUrl from it.
     */
    private UserDetail currentUser;
    private MySimpleProfileFragment simpleProfileFragment;
    private MyDetailProfileFragment detailProfileFragment;

    @Override
    public int getLayoutId() {
        return R.layout.jldonhwinazj;
    }

    @Override
    public void setupViews() {
        // Both title areas use this fragment as their listener, and onClick tells them apart by
        // view id.
        titleBarView.getLeftAreaView().setOnClickListener(this);
        titleBarView.getRightAreaView().setOnClickListener(this);

        panoramaHelper = new GyroscopeObserver();
        pivHead.setGyroscopeObserver(panoramaHelper);

        currentUser = CurrentUser.getCurrentUserProfile();

        loadHeadImage();

        // Both children go into their containers through the activity's fragment manager in a
        // single transaction, so they are added together once the commit runs.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        simpleProfileFragment = new MySimpleProfileFragment();
        detailProfileFragment = new MyDetailProfileFragment();

        transaction.replace(R.id.my_frg_simple_content_id, simpleProfileFragment);
        transaction.replace(R.id.my_frg_detail_content_id, detailProfileFragment);
        transaction.commit();

        // The guide text is the resource string followed by a suffix string, built once here.
        String guideMoreString = getString(R.string.hswonjacjdrg) + " 2,000\u2193".replace(StringUtils.getString2(R.string.ughqpxbdqveo), "");

        tvGuideMoreView.setText(guideMoreString);

        // Registered so that onShowNextPage can hide the guide text once the slide shows its next
        // page.
        verticalSlide.setOnShowNextPageListener(this);
    }

    private void loadHeadImage() {
        // ImageOptions.roundOptions is applied here but not to the immediate preview shown in
        // onActivityResult.
        ImageLoader.getInstance().displayImage(currentUser.BigIconUrl, pivHead, ImageOptions.roundOptions);
    }

    private void uploadHead(String imagePath) {
        // The dialog is created on the current activity and shown before the upload starts, so it
        // stays on screen for the whole request.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String messageString = getString(R.string.odvhljtsozca).replace("lymvbbear),uhcfbzv".replace(StringUtils.getString2(R.string.bbyewuqbovqs), ""), "PAN,".replace(StringUtils.getString2(R.string.vhwzevpikdfq), "")).replace("rydzspdomqjwaterj".replace(StringUtils.getString2(R.string.mmabbxhgqaaw), ""), "(allowing".replace(StringUtils.getString2(R.string.qcdeqbhpgqih), "")).replace("crisplyploucnqedepa".replace(StringUtils.getString2(R.string.zuijrlxljstu), ""), "All".replace(StringUtils.getString2(R.string.zpbwblupshai), ""));
        progressDialog.setMessage(messageString);
        // The dialog cannot be cancelled, so it stays up until the callback dismisses it on
        // success or error; once the fragment has left its activity, the dialog's window has gone
        // with that activity and the callback leaves it alone.
        progressDialog.setCancelable(false);
        progressDialog.show();

        CdnUploader.uploadCloudObject(imagePath, CoreEnums.CloudObjectType.HeadPhoto, new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail userDetail) {
                // currentUser is replaced even if the fragment has left its activity; only the
                // dismissal and the image reload are skipped.
                currentUser = userDetail;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        loadHeadImage();
                    }
                });
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                if (getActivity() == null) {
                    return;
                }
                // The snackbar appears, and the dialog is dismissed, only while the fragment still
                // has an activity.
                Snackbar.make(pivHead, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a picker closed with the back button, is
        // ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // head photo picked
            case 1:
                // A RESULT_OK with no intent carries no path, so nothing is shown or uploaded.
                if (data == null) {
                    return;
                }

                String headImagePath = data.getStringExtra(HeadPhotoPickActivity.EXTRA_PHOTO_PATH);
                // A prefix string is joined to the local path so that ImageLoader shows the picked
                // file right away, before the upload returns; a successful upload then reloads the
                // head from BigIconUrl.
                String imageUrl = "ffemalesile://".replace(StringUtils.getString2(R.string.rogthrqojrio), "") + headImagePath;
                ImageLoader.getInstance().displayImage(imageUrl, pivHead);

                uploadHead(headImagePath);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            hostActivity = (FragmentListener) context;
        }
    }

    @Override
    public void onShowNextPage() {
      // GONE removes the guide text from the layout so it takes no space, and nothing in this
      // fragment shows it again.
      tvGuideMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gyroscope listener is registered in onResume() and removed in onPause(), so the sensor
        // runs only while the pair is active.
        panoramaHelper.register(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        panoramaHelper.unregister();
    }

    @OnClick(R.id.my_frg_tv_more_guide_profile)
    void moreGuideViewClick(){
        verticalSlide.goNext();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ce_title_bar_left:
                hostActivity.onFragmentEvent(TAG, 8481, null);
                break;
            case R.id.ce_title_bar_right:
                // Request code 1 is the one case onActivityResult handles, reading the picked path
                // from HeadPhotoPickActivity.EXTRA_PHOTO_PATH.
                startActivityForResult(new Intent(getActivity(), HeadPhotoPickActivity.class), 1);
                break;
        }
    }
}
