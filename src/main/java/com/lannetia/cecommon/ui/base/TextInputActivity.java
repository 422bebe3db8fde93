/*
 * Collects one piece of text and hands it back to the activity that started it. onCreate binds the
 * views, applies an optional hint read from the launching intent under hintExtra, and registers
 * the activity as the click listener of the title bar's right area. onClick then puts the typed
 * text into a result intent under resultExtra, sets RESULT_OK and finishes. The other helper
 * methods touch the remaining widgets, but the returned value comes only from textInput.
 */
package com.lannetia.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.StringUtils;

public class TextInputActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent key the caller uses to pass the hint. It is computed once at class load from a
     * literal and a string fetched through StringUtils.getString2, so callers should use this
     * field rather than a literal.
     */
    public static final String hintExtra =
            "PlaceHoldNamibia,er".replace(StringUtils.getString2(AppResources.StringIds.kgrarxegtcpm), "");
    /**
     * Key of the extra that holds the typed text in the returned intent. Read it through this
     * field.
     */
    public static final String resultExtra =
            "RMadrid,esultData".replace(StringUtils.getString2(AppResources.StringIds.kwpetplqprma), "");
    public ScrollView scrollView;
    public CheckBox checkBox;
    public VideoView videoView;
    private EditText firstInput;
    private EditText secondInput;
    private CalendarView calendarView;
    private TitleBarView titleBar;
    private EditText textInput;

    public void hideViews() {
        if (calendarView != null) {
            videoView.setVisibility(View.INVISIBLE);
            scrollView.onHoverChanged(true);
            secondInput.setLongClickable(false);
            checkBox.setActivated(false);
        }
    }

    public void longClickInput() {
        if (firstInput != null) {
            firstInput.performLongClick();
        }
    }

    public void verifyVideo() {
        if (videoView != null) {

        }
    }

    public void activateViews() {
        if (checkBox != null) {
            videoView.setActivated(true);
            firstInput.setAlpha(0.7f);
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        verifyVideo();
        UserRequests.shiftNoise();
        // The text is read here, before finish(). An empty field still returns RESULT_OK with an
        // empty string.
        data.putExtra(resultExtra, textInput.getText().toString());
        longClickInput();
        // Must run before finish() so that the caller receives RESULT_OK together with this data.
        setResult(RESULT_OK, data);
        hideViews();
        finish();
        activateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.zglsrcdhcmqz);

        // These widgets are found by resource name at run time. onClick and the hint use only the
        // fixed ids below.
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("ezvtrevmgygr", null, this.getPackageName()));
        firstInput = (EditText) findViewById(getResources().getIdentifier("itkqjumfddxn", null, this.getPackageName()));
        secondInput = (EditText) findViewById(getResources().getIdentifier("ksukfjfftolq", null, this.getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("npqpeehuxghv", null, this.getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("cedbuynazyzq", null, this.getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("wunnboelgbnj", null, this.getPackageName()));

        titleBar = (TitleBarView) findViewById(AppResources.IdRes.title_bar_view);
        textInput = (EditText) findViewById(AppResources.IdRes.text_input_act_edt);
        // A missing extra gives null. The hint is set only when StringUtils.isNotBlank accepts it;
        // otherwise the layout's own hint stays.
        String hint = getIntent().getStringExtra(hintExtra);
        if (StringUtils.isNotBlank(hint)) {
            textInput.setHint(hint);
        }
        // This registration routes taps to onClick, and the activity sets no other click listener.
        titleBar.getRightAreaView().setOnClickListener(this);
    }

}
