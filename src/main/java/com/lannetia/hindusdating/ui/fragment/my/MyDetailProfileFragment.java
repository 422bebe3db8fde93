/*
 * Shows the signed-in user's public and private photo grids and sends the profile page's buttons
 * to other screens. setupViews gives each grid an adapter, makes this fragment the click listener
 * for both, and then starts two requests. When a request succeeds, its list goes into
 * UserDataCache and, if the fragment is still attached, to its adapter on the UI thread. A grid
 * tap opens a picker or a viewer with request code 2 or 3, and onActivityResult reloads the
 * matching grid when that screen returns RESULT_OK. The record button either opens the recording
 * screen at once or first downloads the saved recording.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.ShowApi;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.ui.activity.photo.PrivatePhotoUploadActivity;
import com.lannetia.cecommon.utils.AudioUtils;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.activity.AccountSettingsActivity;
import com.lannetia.hindusdating.ui.activity.BuyVipActivity;
import com.lannetia.hindusdating.ui.activity.MyPhotoActivity;
import com.lannetia.hindusdating.ui.activity.RecordingActivity;
import com.lannetia.hindusdating.ui.activity.SimpleContentActivity;
import com.lannetia.hindusdating.ui.activity.photo.PhotoSelectActivity;
import com.lannetia.hindusdating.ui.adapter.MediaGridAdapter;
import com.lannetia.hindusdating.ui.adapter.PhotoGridAdapter;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;
import com.lannetia.hindusdating.ui.message.MessageQuestionActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * Implements the grid item listener so that one onItemClick serves both grids, telling them apart
 * by the parent view.
 */
public class MyDetailProfileFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "MyDetailProfiDayleFragment".replace(StringUtils.getString2(R.string.rhevqxtgdbea), "");

    @BindView(R.id.my_frg_gv_photos)
    ExpandableGridView photosGridView;

    @BindView(R.id.my_frg_gv_private_photos)
    ExpandableGridView privatePhotosGridView;

    /**
     * Created in setupViews before either load starts, because the load callbacks write into these
     * adapters.
     */
    private PhotoGridAdapter photoAdapter;
    private MediaGridAdapter privatePhotoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ztidfizwithz;
    }

    @Override
    public void setupViews() {
        photoAdapter = new PhotoGridAdapter(getActivity());
        privatePhotoAdapter = new MediaGridAdapter(getActivity());

        photosGridView.setAdapter(photoAdapter);
        privatePhotosGridView.setAdapter(privatePhotoAdapter);

        photosGridView.setOnItemClickListener(this);
        privatePhotosGridView.setOnItemClickListener(this);

        // The two loads run side by side and neither waits for the other; each one fills only its
        // own grid.
        loadPhotos();
        loadPrivatePhotos();
    }

    @OnClick(R.id.my_frg_edit_profile)
    void onEditProfileClick() {
        // Request code 1 matches no case in onActivityResult, so coming back from this screen
        // reloads neither grid.
        startActivityForResult(new Intent(getActivity(), SimpleContentActivity.class),
                1);
    }

    @OnClick(R.id.my_frg_private_question)
    void onPrivateQuestionClick() {
        startActivityForResult(new Intent(getActivity(), MessageQuestionActivity.class), 1);
    }

    @OnClick(R.id.my_frg_buy_message_vip)
    void buyMessageVip() {
        // The VIP level travels as the enum's val() under EXTRA_VIP_LEVEL; buyTopVip differs only
        // in the level it passes.
        Intent buyVipIntent = new Intent(getActivity(), BuyVipActivity.class);
        buyVipIntent.putExtra(BuyVipActivity.EXTRA_VIP_LEVEL, CoreEnums.VipLevel.MessageVip.val());
        startActivity(buyVipIntent);
    }

    @OnClick(R.id.my_frg_buy_top_vip)
    void buyTopVip() {
        Intent buyVipIntent = new Intent(getActivity(), BuyVipActivity.class);
        buyVipIntent.putExtra(BuyVipActivity.EXTRA_VIP_LEVEL, CoreEnums.VipLevel.TopVip.val());
        startActivity(buyVipIntent);
    }

    @OnClick(R.id.my_frg_record)
    void gotoRecordClick() {
        String voiceUrl = CurrentUser.getCurrentUserProfile().Recording;
        // A blank Recording field means there is no saved recording, so the recording screen opens
        // with zero duration and a fixed string as its path. Otherwise the file is downloaded
        // first, so that the duration can be read from the local copy.
        if (StringUtils.isBlank(voiceUrl)) {
            playRecording(0L, "voted".replace(StringUtils.getString2(R.string.zimqtfhdhbkq), ""));
        } else {
            // onError is empty, so a failed download opens no screen.
            ApiRequester.downloadFile(voiceUrl, new ResponseCallback<String>() {
                @Override
                public void onError(Request request, Response response, Exception e) {

                }

                @Override
                public void onSuccess(final String filePath) {
                    // The download can finish after the fragment has left its activity;
                    // getActivity() is then null and the result is dropped instead of starting an
                    // activity from a detached fragment.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The value from AudioUtils.getDuration goes unchanged to
                            // playRecording, which divides it by 1000.
                            long duration = AudioUtils.getDuration(getContext(), filePath);
                            playRecording(duration, filePath);
                        }
                    });
                }
            }, getActivity());
        }
    }

    @OnClick(R.id.my_frg_setting)
    void gotoSetting() {
        startActivity(new Intent(getActivity(), AccountSettingsActivity.class));
    }

    private void loadPhotos() {
        ShowApi.fetchUserShows(CurrentUser.getUserId(), 1, new ResponseCallback<List<BodyShowPost>>() {
            @Override
            public void onError(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(final List<BodyShowPost> data) {

                // The cache is written before the attachment check, so UserDataCache gets the new
                // list even when this fragment is gone.
                UserDataCache.getInstance().setBodyShows(data);

                if (getActivity() == null) {
                    return;
                }

                // The adapter is changed only inside runOnUiThread, and notifyDataSetChanged then
                // makes the grid redraw with the new items.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.addItems(data, true);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, null);
    }

    private void loadPrivatePhotos() {
        // Follows the same steps as loadPhotos, except that private photos go into UserDataCache
        // and into the media adapter.
        UserRequests.fetchPrivatePhotos(CurrentUser.getUserId(), 1, new ResponseCallback<List<PhotoItem>>() {
            @Override
            public void onError(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(final List<PhotoItem> data) {

                UserDataCache.getInstance().setPrivatePhotos(data);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        privatePhotoAdapter.addItems(data, true);
                        privatePhotoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without RESULT_OK, such as one left with the back button, leaves both
        // grids as they are.
        if (resultCode == Activity.RESULT_OK) {
            // 2: public photo grid, 3: private photo grid
            switch (requestCode) {
                case 2:
                    loadPhotos();
                    break;
                case 3:
                    loadPrivatePhotos();
                    break;
            }
        }
    }

    /**
     * Builds the intent for RecordingActivity in upload mode; EXTRA_PATH carries either a
     * downloaded file path or the fixed string from the no-recording case.
     */
    private void playRecording(long duration, String voiceUrl) {
        Intent intent = new Intent(getActivity(), RecordingActivity.class);

        // Integer division truncates, so 4500 becomes 4 seconds and any value below 1000 becomes
        // 0.
        int playSeconds = (int) (duration / 1000L);

        intent.putExtra(RecordingActivity.EXTRA_DURATION, playSeconds);
        intent.putExtra(RecordingActivity.EXTRA_PATH, voiceUrl);
        intent.putExtra(RecordingActivity.EXTRA_UPLOAD_MODE, true);
        startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that launch,
        // swapping the default animation for a fade.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any parent other than photosGridView is treated as the private grid, since these two
        // grids are the only views given this listener.
        if (parent == photosGridView) {
            // Position 0 opens the upload screen, and every other position is one past the photo's
            // index, so tapping position 3 opens MyPhotoActivity at index 2.
            if (position == 0) {
                startActivityForResult(new Intent(getActivity(), PhotoSelectActivity.class), 2);
                return;
            }

            Intent bodyPhotoIntent = new Intent(getActivity(), MyPhotoActivity.class);
            bodyPhotoIntent.putExtra(MyPhotoActivity.EXTRA_INDEX, position - 1);
            bodyPhotoIntent.putExtra(MyPhotoActivity.EXTRA_FROM_BODY_SHOW, true);
            // Request code 2 makes onActivityResult reload the public grid when the viewer returns
            // RESULT_OK.
            startActivityForResult(bodyPhotoIntent, 2);
        } else {
            if (position == 0) {
                startActivityForResult(new Intent(getActivity(), PrivatePhotoUploadActivity.class), 3);
                return;
            }

            Intent privatePhotoIntent = new Intent(getActivity(), MyPhotoActivity.class);
            privatePhotoIntent.putExtra(MyPhotoActivity.EXTRA_INDEX, position - 1);
            // EXTRA_FROM_BODY_SHOW set to false selects the private list, and request code 3
            // reloads the private grid on RESULT_OK.
            privatePhotoIntent.putExtra(MyPhotoActivity.EXTRA_FROM_BODY_SHOW, false);
            startActivityForResult(privatePhotoIntent, 3);
        }
    }
}
