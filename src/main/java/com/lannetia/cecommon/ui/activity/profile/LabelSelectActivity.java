/*
 * Lets the user choose up to six labels from two grids and returns them when the user confirms.
 * onCreate seeds selectedLabels from the optional input list. It then fills one grid with the keys
 * from buildFemaleLabelOptions and the other with those from buildMaleLabelOptions. Both grids
 * send clicks to onItemClick, so they share the one selectedLabels list. Each cell's tag holds a
 * color resource id that marks whether it is selected, and onItemClick flips that tag, the
 * background and the list together. Confirm returns the list with result code 9, and cancel
 * finishes without setting a result.
 */
package com.lannetia.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.adapter.LabelListAdapter;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.ExpandableGridView;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.ArrayList;

/**
 * Activity to let user choose selected labels from a predefined list.
 *
 * Inputs (optional):
 *  - EXTRA_INPUT_LABELS: ArrayList<String> of labels pre-selected
 *
 * Results:
 *  - EXTRA_SELECTED_LABELS: ArrayList<String> selected labels on confirm
 */
public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = LabelSelectActivity.class.getSimpleName();
    public static final String EXTRA_INPUT_LABELS = ("ECollegeInxtraLabels").replace(StringUtils.getString2(AppResources.StringIds.oitpdnetsqom),
            "");
    public static final String EXTRA_SELECTED_LABELS = ("stickerlabel").replace(StringUtils.getString2(AppResources.StringIds.hmggxsexbuvw),
            "");
    private GridView bodyGrid;
    private VideoView videoView;
    private CheckBox checkBox;
    private ImageButton closeButton;
    private EditText searchEdit;
    public GridView characterGrid;
    /**
     * Holds no duplicates added by taps, because onItemClick checks contains before adding, and it
     * keeps the order of selection.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( AppResources.LayoutIds.ftmfdymjryfg);
        searchEdit = (EditText) findViewById(getResources().getIdentifier("jueyemsvpscp", null, getPackageName()));
        characterGrid = (GridView) findViewById(getResources().getIdentifier("mxgeddwevdgm", null, getPackageName()));
        bodyGrid = (GridView) findViewById(getResources().getIdentifier("pprktsxeobuj", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("nhottksdvebv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("wrxyvprphhve", null, getPackageName()));
        closeButton = (ImageButton) findViewById(getResources().getIdentifier("upbcezxexlnb", null, getPackageName()));

        // Read optional selected labels passed in
        ArrayList<String> labels = getIntent().getStringArrayListExtra(
                EXTRA_INPUT_LABELS);
        // The extra is absent when the caller passes no labels, and then the selection starts
        // empty.
        if (labels != null) {
            // Input labels are copied without the six-label cap, so the count can start above six;
            // in that case onItemClick refuses further additions.
            selectedLabels.addAll(labels);
        }

        // Cancel button: close activity
        findView(AppResources.IdRes.f_include_intercept_labels_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Confirm button: return selected labels
        findView(AppResources.IdRes.f_include_intercept_label_confirm_button).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        // The live selection list is returned as it stands when confirm is tapped.
                        data.putStringArrayListExtra(EXTRA_SELECTED_LABELS, selectedLabels);
                        // Callers must test for result code 9, not RESULT_OK, to read
                        // EXTRA_SELECTED_LABELS.
                        setResult(9, data);
                        finish();
                    }
                });

        ExpandableGridView characterList = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_character_list);
        // Both grids use this activity as their listener, so a label picked in either one counts
        // toward the same limit.
        characterList.setOnItemClickListener(this);
        ExpandableGridView descriptionList = (ExpandableGridView) findView(AppResources.IdRes.f_include_intercept_label_body_description_list);
        descriptionList.setOnItemClickListener(this);

        // Prepare adapters with current selection and available options
        LabelListAdapter characterAdapter = new LabelListAdapter(this, false, labels);
        // Each adapter receives the original input list rather than selectedLabels, so taps never
        // change the list the adapters were built with.
        characterAdapter.addItems(KeyValuePair.keysOf(ProfileOptions
                .buildFemaleLabelOptions()));
        characterList.setAdapter(characterAdapter);
        LabelListAdapter descriptionAdapter = new LabelListAdapter(this, false, labels);
        descriptionAdapter.addItems(KeyValuePair.keysOf(ProfileOptions
                .buildMaleLabelOptions()));
        descriptionList.setAdapter(descriptionAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Toggle selection: maintain up to 6 selected labels
        String label = ((TextView) v).getText().toString();
        // Every cell must be a TextView carrying an Integer tag; a null tag would throw while
        // unboxing. A tag equal to the selected color means that this tap deselects the cell.
        if ((Integer) v.getTag() == AppResources.ColorRes.hakolrwoajsw) {
            v.setBackgroundResource(AppResources.ColorRes.femtdjbadhah);
            v.setTag(AppResources.ColorRes.femtdjbadhah);
            // The label is removed only if it is present, so a label seeded from the input can
            // also be deselected here.
            if (selectedLabels.contains(label)) {
                selectedLabels.remove(label);
            }
        } else {
            // A label already in the list whose cell is not marked selected is ignored, which
            // avoids adding it twice.
            if (!selectedLabels.contains(label)) {
                // For example, with six labels chosen, tapping a seventh shows the toast, and the
                // cell and the list stay unchanged.
                if (selectedLabels.size() >= 6) {
                    showToastById(AppResources.StringIds.ovhejmdhrhai);
                } else {
                    selectedLabels.add(label);
                    v.setBackgroundResource(AppResources.ColorRes.hakolrwoajsw);
                    v.setTag(AppResources.ColorRes.hakolrwoajsw);
                }
            }
        }
    }
}
