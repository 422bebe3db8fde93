/*
 * Abstract settings screen with four rows: change password, about, log out and blacklist.
 * Subclasses supply the title-bar setup, the activity to start after logout and the password and
 * about actions. Logging out goes showExitLoginDialog, then on confirm marks UserDataCache as
 * logged out and calls logoutAndRestart. That method starts getTargetActivity in a fresh, cleared
 * task and finishes this screen. The helpers showHint, hideHint, resetBackground, showCalendarFade
 * and hideMenuAndCheck act on views found by name in onCreate, and each returns at once when its
 * guard field is null.
 */
package com.lannetia.cecommon.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.activity.BlacklistActivity;
import com.lannetia.cecommon.activity.LoginActivity;
import com.lannetia.cecommon.base.BaseActivity;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.TitleBarView;
import com.lannetia.cecommon.server.CdnUploader;
import com.lannetia.cecommon.thirdparty.a.a.a_2;

/***
 * 设置页面
 *
 */

public abstract class SettingActivity extends BaseActivity {

    /**
     * Opens BlacklistActivity on top of this screen, which stays in the back stack.
     */
    private void openBlockLine() {
        Intent intent = new Intent(this, BlacklistActivity.class);
        hideHint();
        startActivity(intent);
        resetBackground();
    }
    /**
     * The dialog returned by builder.show() is kept in a final local so both button listeners can
     * dismiss it. The listeners are attached after the dialog is already visible.
     */
    private void showExitLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        showHint();
        View view = View.inflate(this, AppResources.layout.dialog_exit, null);
        hideMenuAndCheck();
        CdnUploader.refreshUploadTag();
        TextView tvContent = (TextView) view.findViewById(AppResources.id.dialog_exit_hint_content);
        resetBackground();
        tvContent.setText(AppResources.string.exit_login_hint);
        showCalendarFade();
        builder.setView(view);
        resetBackground();
        builder.create();
        showHint();
        final AlertDialog dialog = builder.show();
        showCalendarFade();

        view.findViewById(AppResources.id.dialog_exit_cancel).setOnClickListener(
               new View.OnClickListener() {

                   @Override
                   public void onClick(View v) {
                       dialog.dismiss();
                   }
               });
        view.findViewById(AppResources.id.dialog_exit_confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The logout flag is set in the cache before the restart, so the target
                        // activity already sees the user as logged out.
                        UserDataCache.getInstance().setLogout(true);
                        logoutAndRestart();
                    }
                });
    }

    /**
     * Starts the subclass-chosen activity as the root of a new task and closes this one.
     */
    private void logoutAndRestart() {
        Intent intent = new Intent(this, getTargetActivity());
        resetBackground();
        // Passes true under LoginActivity's EXTRA_FINISH_ON_CLICK key to the activity being
        // started.
        intent.putExtra(LoginActivity.EXTRA_FINISH_ON_CLICK, true);
        hideMenuAndCheck();
        // NEW_TASK combined with CLEAR_TASK removes every activity already in the task, so Back
        // from the started activity cannot return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showCalendarFade();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        hideHint();
        a_2.b();
        startActivity(intent);
        showCalendarFade();
        // Finishing here as well ends this instance right away rather than leaving it to the task
        // clear.
        finish();
        resetBackground();
    }

    /**
     * Receives the title bar after every row listener is attached, so subclasses can configure it
     * last.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);
    /**
     * The class given to the logout Intent; it becomes the only activity in the new task.
     */
    protected abstract Class<?> getTargetActivity();
    protected abstract void onModifyPasswordClick();
    protected abstract void onAboutClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_setting);

        calendarView = (CalendarView) findViewById(getResources().getIdentifier("cchbjkzfcpcl", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("cgivqphpirmy", null, getPackageName()));
        menuButton = (ImageButton) findViewById(getResources().getIdentifier("ycvhcrzwuqla", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("zguufbboedox", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("gagnbcwqbtgv", null, getPackageName()));
        hintText = (TextView) findViewById(getResources().getIdentifier("yiqkaptnazlj", null, getPackageName()));

        TitleBarView titleBar = (TitleBarView) findView(AppResources.id.f_activity_setting_title_bar);
        findView(AppResources.id.f_activity_setting_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyPasswordClick();
            }
        });
        findView(AppResources.id.f_activity_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAboutClick();
            }
        });
        findView(AppResources.id.f_activity_setting_exit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitLoginDialog();
            }
        });
        findView(AppResources.id.f_activity_setting_block_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlockLine();
            }
        });
        setupTitleBar(titleBar);
    }

    public StackView stackView;
    private ScrollView scrollView;
    public CalendarView calendarView;
    private ImageButton menuButton;
    private CheckBox checkBox;
    public TextView hintText;
    /**
     * Guarded only on calendarView. It hides hintText, opens menuButton's context menu and toggles
     * checkBox through a simulated click.
     */
    public void hideMenuAndCheck() {
        if (calendarView == null) return;
        hintText.setVisibility(View.INVISIBLE);
        menuButton.showContextMenu();
        checkBox.performClick();
    }
    /**
     * Makes hintText visible when it exists.
     */
    public void showHint() {
        if (hintText == null) return;
        hintText.setVisibility(View.VISIBLE);
    }
    /**
     * Guarded on checkBox. It changes calendarView's background colour and sets stackView's alpha
     * to 0.23.
     */
    public void resetBackground() {
        if (checkBox == null) return;
        calendarView.setBackgroundColor(88);
        stackView.setAlpha(.23f);
    }
    /**
     * Guarded on calendarView. It sends a hover-exit change to checkBox and sets calendarView's
     * alpha to 0.97.
     */
    public void showCalendarFade() {
        if (calendarView == null) return;
        checkBox.onHoverChanged(false);
        calendarView.setAlpha(.97f);
    }
    /**
     * Guarded on stackView, then performs a long click on hintText.
     */
    public void hideHint() {
        if (stackView == null) return;
        hintText.performLongClick();
    }
}
