/*
 * Shows the current user's name, id and summary line, and refreshes the name and summary whenever
 * an edit-profile broadcast arrives. setupViews reads the profile snapshot, fills all three text
 * views and registers a receiver on the activity. onReceive reloads the snapshot and redraws two
 * of the three views, so the id keeps the value first shown.
 */
package com.lannetia.hindusdating.ui.fragment.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import butterknife.BindView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.BaseFragment;

public class MySimpleProfileFragment extends BaseFragment {

    @BindView(R.id.my_frg_tv_name)
    TextView tvName;

    @BindView(R.id.my_frg_tv_id)
    TextView tvId;

    @BindView(R.id.my_frg_tv_simple_description)
    TextView tvSimpleDescription;

    private UserDetail currentUser;

    @Override
    public int getLayoutId() {
        return R.layout.gqosqqyaunuv;
    }

    @Override
    public void setupViews() {
        currentUser = CurrentUser.getCurrentUserProfile();

        updateName();
        updateId();
        updateDescription();

        // The receiver is registered on the activity in setupViews and unregistered in
        // onDestroyView(); these two calls must stay paired, or unregistering throws or the receiver
        // leaks.
        receiver = new ProfileUpdateReceiver();

        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(ImageOptions.editProfileAction);
        getActivity().registerReceiver(receiver, ifilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    private void updateName() {
        tvName.setText(currentUser.Name);
    }

    private void updateId() {
        // The id is formatted through a string resource that takes it as its only text argument.
        tvId.setText(getString(R.string.vkrwnolyxjsl, String.valueOf(currentUser.Id)));
    }

    private void updateDescription() {
        tvSimpleDescription.setText(ProfileOptions.formatProfileSummary(currentUser));
    }

    private ProfileUpdateReceiver receiver;

    /**
     * As an inner class, the receiver can replace the outer fragment's currentUser and call its
     * update methods directly; it runs on the main thread, because registerReceiver without a
     * handler delivers broadcasts there.
     */
    class ProfileUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            currentUser = CurrentUser.getCurrentUserProfile();
            updateName();
            updateDescription();
        }
    }
}
