/*
 * Abstract AppCompatActivity base. onCreate locks portrait, inflates getLayoutResId, looks up
 * optional views by resource name and then calls initViews, so subclasses run after the content
 * view exists. Lifecycle hooks pass this activity to b_2 and call small view helpers that return
 * early when their guard field is null. switchFragments adds a group of fragments to one container
 * with a single one visible. replaceFragment then switches visibility between two fragments that
 * are already added.
 */
package com.lannetia.cecommon.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.d.a.b_2;

public abstract class BaseViewActivity extends AppCompatActivity {
    private TextView titleText;
    public Button actionButton;
    private CalendarView calendarView;
    public GridView gridView;
    public VideoView videoView;
    public ListView listView;
    private StackView sideStackView;
    public StackView stackView;
    private CheckBox checkBox;

    protected abstract int getLayoutResId();
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResId());
        // Looked up by resource name; any of these fields may be null when the layout lacks the
        // view.
        titleText = (TextView) findViewById(getResources().getIdentifier("trmzxjudkgfv", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("cykgazsnvmer", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("hiqaouykfxgq", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("xtibrmpnrcfq", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("cztiqiuoocut", null, getPackageName()));
        sideStackView = (StackView) findViewById(getResources().getIdentifier("geplfhjgllex", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("dnzzciwhgnhy", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("gkwdxisrgxyd", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("kstrugaeuuvp", null, getPackageName()));
        // Called last, once every lookup above has finished.
        initViews();
    }
    @Override
    protected void onPause() {
        // After super.onPause(), runs updateViews, passes the activity to b_2.a and calls
        // hideActionButton, in that order.
        super.onPause();
        updateViews();
        b_2.a(this);
        hideActionButton();
    }
    /**
     * Guarded on checkBox. It long-clicks listView, brings gridView to the front, shows listView
     * and changes stackView's background colour.
     */
    public void updateViews() {
        if (checkBox == null) return;
        listView.performLongClick();
        gridView.bringToFront();
        listView.setVisibility(View.VISIBLE);
        stackView.setBackgroundColor(79);
    }
    public void hideActionButton() {
        if (actionButton == null) return;
    }
    /**
     * Guarded on gridView. It long-clicks actionButton, invalidates videoView and shows
     * actionButton; it runs after every switchFragments commit.
     */
    public void refreshViews() {
        if (gridView == null) return;
        actionButton.performLongClick();
        videoView.invalidate();
        actionButton.setVisibility(View.VISIBLE);
    }
    /**
     * Guarded on stackView; it opens sideStackView's context menu.
     */
    public void showSideStack() {
        if (stackView == null) return;
        sideStackView.showContextMenu();
    }
    @Override
    protected void onResume() {
        super.onResume();
        showSideStack();
        b_2.b(this);
        hideExtraViews();
    }
    public void hideExtraViews() {
        if (gridView == null) return;
    }


    /**
     * Adds each fragment to the container, tagged with its class name, and hides every one except
     * the one at index itemId. For example, three fragments with itemId 1 leave only fragment[1]
     * visible; an out-of-range itemId hides them all. Two fragments of the same class share a tag,
     * and adding an already-added instance makes the fragment manager throw.
     */
    protected void switchFragments(int containerViewId, int itemId,
                                   Fragment... fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideExtraViews();
        for (int i = 0; i < fragment.length; i++) {
            Fragment f = fragment[i];
            transaction.add(containerViewId, f, f.getClass().getName());
            if (i != itemId) transaction.hide(f);
        }
        transaction.commit();
        refreshViews();
    }

    /**
     * Shows one fragment and hides the other in one transaction; passing the same instance twice
     * does nothing, so a fragment is never hidden while it is meant to be shown. Both must already
     * be added, for example by switchFragments.
     */
    protected void replaceFragment(Fragment shownFragment, Fragment hiddenFragment) {
        if (shownFragment != hiddenFragment) {
            getSupportFragmentManager().beginTransaction().show(shownFragment)
                    .hide(hiddenFragment).commit();
        }
    }
}
