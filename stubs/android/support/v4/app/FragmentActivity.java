// Stand-in for the Android support library's v4 FragmentActivity (not served by any registry here): an
// Activity whose support FragmentManager works through the framework's fragment manager.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activities add their fragments anew in onCreate, so saved framework fragments are not restored.
        if (savedInstanceState != null) savedInstanceState.remove("android:fragments");
        // The real FragmentActivity restores saved fragments instead.
        super.onCreate(savedInstanceState);
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) fragmentManager = new FragmentManager(getFragmentManager());
        return fragmentManager;
    }
}
