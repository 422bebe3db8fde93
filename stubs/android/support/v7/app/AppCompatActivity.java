// Stand-in for the Android support library's v7 AppCompatActivity (not served by any registry here): the
// code uses only the Activity API and the support fragment manager of FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No Theme.AppCompat check; the library throws without one.
 */
public class AppCompatActivity extends FragmentActivity {
}
