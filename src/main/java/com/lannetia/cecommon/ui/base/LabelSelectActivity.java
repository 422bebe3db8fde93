/*
 * Label picker screen: two FlowLayouts show the keys of two label option lists, preselected from
 * the current profile's labels. Their selections share a combined limit of six, kept by capping
 * each layout at six minus the other's count. Tapping any tag updates a tip view that appears once
 * six are chosen. The title bar's right area saves: selected positions are mapped back to label
 * strings and sent to the server, and on success the returned profile is cached and the screen
 * closes.
 */
package com.lannetia.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.customview.flowlayout.FlowAdapter;
import com.lannetia.cecommon.customview.flowlayout.FlowItem;
import com.lannetia.cecommon.customview.flowlayout.FlowLayout;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelSelectActivity extends BaseViewActivity implements View.OnClickListener,
        FlowLayout.OnTagClickListener {
    private static final String TAG = "LabelSelwhyectActivity".replace(StringUtils.getString2(AppResources.StringIds
            .jspgnrrnlovg), "");
    private FlowLayout labelsCharacterLayout;
    private FlowLayout labelsBodyTypeLayout;
    private TextView maxSelectTipView;

    /**
     * Parallel to the adapters: a selected position in a layout indexes into the list that was
     * given to its adapter.
     */
    private List<String> characterLabels;
    private List<String> bodyTypeLabels;

    /**
     * Maps each layout's selected positions back to label strings, first-layout labels before
     * second-layout ones; within a layout, order follows the selected set's iteration.
     */
    private List<String> selectedLabels() {
        List<String> selectedTags = new ArrayList<>();
        List<Integer> selectedCharacters = new ArrayList<>(labelsCharacterLayout.getSelectedList());
        List<Integer> selectedBodyTypes = new ArrayList<>(labelsBodyTypeLayout.getSelectedList());

        for (int position : selectedCharacters) {
            String tag = characterLabels.get(position);
            selectedTags.add(tag);
        }

        for (int position : selectedBodyTypes) {
            String tag = bodyTypeLabels.get(position);
            selectedTags.add(tag);
        }
        return selectedTags;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutIds.xukubwdbzsgz;
    }

    @Override
    protected void initViews() {
        // 初始化views
        TitleBarView titleBarView = (TitleBarView) findViewById(AppResources.IdRes.title_bar_view);
        labelsCharacterLayout = (FlowLayout) findViewById(AppResources.IdRes.labels_character_layout);
        labelsBodyTypeLayout = (FlowLayout) findViewById(AppResources.IdRes.labels_body_type_layout);
        maxSelectTipView = (TextView) findViewById(AppResources.IdRes.label_select_act_max_select_tip_view);

        titleBarView.getRightAreaView().setOnClickListener(this);

        // Only the keys of each option list are shown and saved; the values are not used on this
        // screen.
        List<KeyValuePair<String, String>> kvpList = ProfileOptions.buildFemaleLabelOptions();
        characterLabels = KeyValuePair.keysOf(kvpList);
        kvpList = ProfileOptions.buildMaleLabelOptions();
        bodyTypeLabels = KeyValuePair.keysOf(kvpList);

        // 设置内容
        labelsCharacterLayout.setAdapter(new FlowAdapter<String>(characterLabels) {
            @Override
            public View getView(FlowItem item, int position, String data) {
                TextView labelView = (TextView) View.inflate(LabelSelectActivity.this, AppResources.LayoutIds
                        .szeugyetlanb, null);
                labelView.setText(data);
                return labelView;
            }
        });
        // Keeps the total at six: with 4 tags selected here, the other layout can hold at most 2.
        labelsCharacterLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedList) {
                labelsBodyTypeLayout.setMaxSelectCount(6 - labelsCharacterLayout.getSelectedList()
                        .size());
            }
        });

        labelsBodyTypeLayout.setAdapter(new FlowAdapter<String>(bodyTypeLabels) {
            @Override
            public View getView(FlowItem item, int position, String data) {
                TextView labelView = (TextView) View.inflate(LabelSelectActivity.this, AppResources.LayoutIds
                        .szeugyetlanb, null);
                labelView.setText(data);
                return labelView;
            }
        });
        labelsBodyTypeLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedList) {
                labelsCharacterLayout.setMaxSelectCount(6 - labelsBodyTypeLayout.getSelectedList()
                        .size());
            }
        });

        labelsBodyTypeLayout.setOnTagClickListener(this);
        labelsCharacterLayout.setOnTagClickListener(this);

        // Profile labels are turned into positions so the layouts open with the saved selection.
        String[] labels = CurrentUser.getCurrentUserProfile().Labels;
        if (labels != null && labels.length > 0) {
            Set<Integer> selectedCharacterPositions = new HashSet<>();
            Set<Integer> selectedBodyTypePositions = new HashSet<>();
            for (String label : labels) {
                // A label found in both lists is only preselected in the first layout; labels in
                // neither list are dropped and so are missing from what onClick later sends.
                if (characterLabels.contains(label)) {
                    int position = characterLabels.indexOf(label);
                    selectedCharacterPositions.add(position);
                }else if (bodyTypeLabels.contains(label)) {
                    int position = bodyTypeLabels.indexOf(label);
                    selectedBodyTypePositions.add(position);
                }
            }
            // The caps are then set explicitly from the preselected counts; a profile already over
            // six gets caps below its counts, e.g. 4 and 3 selected give caps of 3 and 2.
            labelsCharacterLayout.getAdapter().setSelectedList(selectedCharacterPositions);
            labelsBodyTypeLayout.getAdapter().setSelectedList(selectedBodyTypePositions);

            labelsCharacterLayout.setMaxSelectCount(6 - labelsBodyTypeLayout.getSelectedList().size());
            labelsBodyTypeLayout.setMaxSelectCount(6 - labelsCharacterLayout.getSelectedList().size());
        }
    }

    @Override
    public boolean onTagClick(View child, int position, FlowItem item) {
        if (labelsCharacterLayout.getSelectedList().size() + labelsBodyTypeLayout.getSelectedList().size() >=
                6) {
            maxSelectTipView.setVisibility(View.VISIBLE);
        } else {
            maxSelectTipView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the screen just closes and sends no update, so the stored labels
        // stay as they were.
        List<String> labels = selectedLabels();
        if (labels.isEmpty()) {
            finish();
        } else {
            // This activity is passed as the last argument along with the selected label strings.
            UserRequests.updateProfileList(labels, new ResponseCallback<UserDetail>() {
                @Override
                public void onSuccess(UserDetail userProfile) {
                    // The returned profile replaces the cached one before the screen closes.
                    UserDataCache.getInstance().setUserProfile(userProfile);

                    finish();
                }


                @Override
                public void onError(Request request, Response response, Exception error) {
                    // The screen stays open with the selection, so the user can save again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LabelSelectActivity.this, AppResources.StringIds.fvoxoqywaxis, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }, this);
        }
    }
}
