/*
 * Common base for the app's activities. It provides view lookup helpers, toasts and a confirm
 * dialog that can be called from any thread, and analytics page timing that starts in onResume and
 * ends in onPause.
 */
package com.lannetia.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

public class   BaseActivity extends AppCompatActivity {
    public static final String TITLE_TEXT =
            "title cdisplacedolor"
                    .replace(StringUtils.getString2(AppResources.StringIds.ookttctderrn), "");
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * A plain wrapper over findViewById that returns null when the id is not in the current
     * layout.
     */
    protected View findView(int id) {
        return findViewById(id);
    }

    protected ImageView findImageView(int id) {
        return (ImageView) findViewById(id);
    }

    /**
     * Can be called from any thread, because the toast is created through runOnUiThread.
     */
    protected void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like showToast, but takes a string resource id, which Toast.makeText resolves.
     */
    protected void showToastById(final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msgId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always shows an OK button bound to positiveListener. A Cancel button is added only when
     * negativeListener is non-null. A null positiveListener still shows OK, which then only
     * dismisses the dialog.
     */
    public void showDialog(final String message, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this).setMessage(message);
                builder.setPositiveButton(android.R.string.ok, positiveListener);

                if (negativeListener != null) {
                	    // set cancel operation
                    builder.setNegativeButton(android.R.string.cancel, negativeListener);
                }

                builder.setTitle(AppResources.StringIds.kljuiuhefgjp);
                builder.create().show();
            }
        });    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with pageStart in onResume, so each visible period is reported as a start and end
        // pair.
        com.statistics.agent.Analytics.pageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.statistics.agent.Analytics.pageStart(this);
    }

    /**
     * Returns the runtime subclass name; a BlacklistActivity, for example, reports
     * "BlacklistActivity".
     */
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
