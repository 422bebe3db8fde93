package com.lannetia.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.utils.StringUtils;

/**
 * Activity for entering a short text. When the user submits, the entered text is
 * returned in EXTRA_LEAVE_WORD; if the text is blank, the activity simply finishes
 * without setting a result.
 */
public class LeaveWordActivity extends BaseActivity {

    /**
     * Intent extra key used to return the text entered by the user.
     */
    public static final String EXTRA_LEAVE_WORD = ("LeaveWordSignals").replace( StringUtils.getString2(AppResources.StringIds.nhiumnouwsqk),
            "");
    private ImageButton actionButton;
    private TextView titleView;
    private EditText inputEdit;
    public ScrollView scrollView;
    public VideoView videoView;
    private EditText editText;

    /**
     * Called when the user taps the submit button in the TitleBarView.
     *
     * Behavior:
     *  - Obtains the user's input via getInputText().
     *  - Calls hideInputView().
     *  - If the input is blank, finishes the activity without setting a result.
     *  - Otherwise, puts the input text into the result Intent under EXTRA_LEAVE_WORD,
     *    sets RESULT_OK, and finishes the activity.
     */
    private void submitAndFinish() {
        String text = getInputText();
        // This runs before the blank check, so the auxiliary views are changed on both the blank
        // and the non-blank path.
        hideInputView();
        // Blank input ends the activity with no result Intent, so the caller receives its default
        // result and no EXTRA_LEAVE_WORD.
        if (StringUtils.isBlank(text)) {
            finish();
        } else {
            Intent intent = new Intent();
            // The text is read from the EditText a second time here, so the value returned is
            // whatever the field holds at this point, not the string checked above.
            intent.putExtra(EXTRA_LEAVE_WORD, getInputText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the current text entered in the EditText.
     *
     * @return string value of the EditText, never null (may be empty)
     */
    private String getInputText() {
        // Reads the view from ce_activity_input_txt_edit_text, not inputEdit; editText must be set
        // in onCreate before this is called.
        return editText.getText().toString();
    }

    /**
     * Updates the auxiliary views looked up by identifier, if they exist.
     */
    public void hideInputView() {
        // Only inputEdit is checked for null; scrollView and actionButton are used unchecked, so
        // they must also be found whenever inputEdit is.
        if (inputEdit != null) {
            scrollView.onHoverChanged(false);
            inputEdit.setActivated(true);
            inputEdit.setVisibility(View.INVISIBLE);
            actionButton.setBackgroundColor(100);
        }
    }

    /**
     * Initializes the layout, looks up the views and sets up the title bar action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( AppResources.LayoutIds.dwbxwcruvupo);
        // These views are looked up by resource name at runtime, so each can be null if no
        // matching id exists in the layout.
        titleView = (TextView) findViewById(getResources().getIdentifier("kdkhykejmpxv", null, getPackageName()));
        inputEdit = (EditText) findViewById(getResources().getIdentifier("fyengblqcqzh", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("xmaoclimnzvf", null, getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("ueqynmfwaxef", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("fosvnsevobyk", null, getPackageName()));
        editText = (EditText) findView(AppResources.IdRes.ce_activity_input_txt_edit_text);
        TitleBarView titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_input_txt_title_bar);
        // The right area of the title bar acts as the submit control.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAndFinish();
            }
        });
        titleBar.onLegacyRefresh();
        titleBar.onLayoutChanged();
    }
}
