/*
 * Shows up to nine recommended users in a grid and lets the user act on that batch with one
 * button, then closes the screen with a fade. setupViews calls loadUsers, which asks UserRequests
 * for nine recommendations. On success it installs a BatchSayHiAdapter and makes the button
 * visible, both on the UI thread. The button's handler calls UserRequests.batchSayHi with the same
 * count and closes the screen whether that request succeeds or fails. The title bar's right area
 * also closes the screen.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * 批量say hi
 */
public class BatchSayHiActivity extends BindingActivity {


    @Override
    protected int getLayoutResId() {
        return R.layout.rottufephsxy;
    }

    /**
     * Grid adapter over the fetched list, which it stores as given. It never reports more than
     * nine cells.
     */
    private class BatchSayHiAdapter extends BaseAdapter {

        private List<UserDetail> items;

        public BatchSayHiAdapter(List<UserDetail> users) {
            items = users;
        }

        public UserDetail getUser(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // The count is capped at nine. A null list gives 0, a list of 4 gives 4 and a list of
            // 12 gives 9, so positions past 8 never reach getView.
            int count = 9;

            if (items == null) {
                count = 0;
            } else if (items.size() <= 9) {
                count = items.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getUser(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is. A new one is inflated without attaching, so the
            // grid adds it itself.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.wfijjpcryubi, parent, false);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.adapter_batch_say_hi_iv_head);
            TextView textView = (TextView) convertView.findViewById(R.id.adapter_batch_say_hi_tv_msg);

            // Indexing the list directly is in range because getCount never exceeds items.size().
            UserDetail user = getUser(position);
            // The loader shows the placeholder from ImageOptions until the icon from IconUrl is
            // ready.
            ImageLoader.getInstance()
                .displayImage(user.IconUrl, imageView, ImageOptions.placeholderOptions);

            // The cell text is the age string from a formatted resource, then a short appended
            // piece, then the height from ProfileOptions.formatHeight.
            StringBuilder label = new StringBuilder();
            label.append(getString(R.string.qlubcpvxpkei,user.Age))
                .append("post ".replace(StringUtils.getString2(R.string.objpdnfnkdmn),""))
                .append(ProfileOptions.formatHeight(user));

            textView.setText(label.toString());

            return convertView;
        }
    }

    @BindView(R.id.batch_say_hi_grid_view)
    ExpandableGridView gridView;
    @BindView(R.id.batch_say_hi_btn)
    AppCompatButton button;


    @Override
    protected void setupViews() {
        // The request is asynchronous, so the title bar listener below is set before any users
        // arrive.
        loadUsers();

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAnimation();
            }
        });
    }


    private void loadUsers() {
        // Asks for nine users, matching the adapter's cap of nine cells.
        UserRequests.recommendUsers(9, new ResponseCallback<List<UserDetail>>() {
            @Override
            public void onSuccess(final List<UserDetail> userDetails) {
                // The adapter and the button are changed inside runOnUiThread, so the UI is only
                // touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridView.setAdapter(new BatchSayHiAdapter(userDetails));
                        // The button becomes visible only once a user list has been installed.
                        button.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // On failure no adapter is set and the button's visibility is left unchanged.
                Snackbar.make(gridView, R.string.uulydagtcuxa, Snackbar.LENGTH_SHORT).show();
            }
        },this);
    }

    /**
     * finish() comes first so that overridePendingTransition applies the fade to this closing
     * transition.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The count 9 matches loadUsers. Both outcomes close the screen, so the user gets no retry
     * here.
     */
    @OnClick(R.id.batch_say_hi_btn)
    void batchSayHi() {
        UserRequests.batchSayHi(9, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse response) {
                closeWithAnimation();
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                closeWithAnimation();
            }
        },this);

    }
}
