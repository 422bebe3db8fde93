// Stand-in for the Android support library's v4 FragmentPagerAdapter (not served by any registry here):
// each page is a fragment added into the ViewPager; pages leaving the pager are detached, and come back
// attached.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = fragmentManager.manager.beginTransaction();
        // getItem runs for every page shown; the real adapter reuses a fragment it finds by tag.
        Fragment fragment = getItem(position);
        if (fragment.host.isDetached()) {
            transaction.attach(fragment.host);
        } else {
            transaction.add(container.getId(), fragment.host);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = fragmentManager.manager.beginTransaction();
        transaction.detach(((Fragment) object).host);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
