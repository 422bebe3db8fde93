/*
 * Shows the terms page by loading AppConfig.termsUrl into a WebView. It can also recolour the
 * title bar's centre text from a launch extra. It extends AppCompatActivity directly and uses
 * BaseActivity only for that extra's key.
 */
package com.lannetia.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.StackView;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.customview.TitleBarView;

/**
 * [条款页面]
 *
 */

public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_term);
        // Looked up by resource name; any of these fields may be null.
        closeButton = (Button) findViewById(getResources().getIdentifier("qeofmwllqqdu", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("yvsjloxzpfra", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("dwfhugxbbfhb", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("jjeqnveletck", null, getPackageName()));
        agreeButton = (Button) findViewById(getResources().getIdentifier("fwbbbwjpfmkb", null, getPackageName()));
        TitleBarView titleBar = (TitleBarView) findViewById(AppResources.id.ce_activity_term_title_bar);
        // The extra holds a colour resource id passed to setCenterTextColorRes. The default of -1
        // means "not supplied" and leaves the layout's colour unchanged.
        int color = getIntent().getIntExtra(BaseActivity.TITLE_TEXT,-1);
        if(color!=-1){
            titleBar.setCenterTextColorRes(color);
        }
        WebView webView = (WebView) findViewById(AppResources.id.ce_activity_term_content);
        // Loading starts as soon as the view is created; no WebViewClient is set in this class.
        webView.loadUrl(AppConfig.termsUrl);
    }

    private GridView gridView;
    private StackView stackView;
    private Button closeButton;
    public Button agreeButton;
    public ImageButton backButton;

}
