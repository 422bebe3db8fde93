/*
 * Supplies a two-tab pager: position 0 is a recommendation fragment and every other position is
 * the nearby fragment, both created once in the constructor and reused. Tab titles are built from
 * string resources at construction. onUserBlocked, onSayHiSent and refreshFragments forward the
 * same call to both fragments, so the two tabs stay in step. Only the public constructor sets a
 * context, and getCount reports zero pages without one.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.fragment.home.NearbyFragment;
import com.lannetia.hindusdating.ui.fragment.home.RecommendFragment;

/**
 * Home page adapter that holds 'Nearby' tab and 'Recommend' tab.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final String[] tabTitles = new String[2];

    private RecommendFragment recommendFragment;
    private NearbyFragment nearbyFragment;

    private Context context;

    private HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter(FragmentManager fm, Context context) {
        this(fm);

        this.context = context;

        recommendFragment = new RecommendFragment();
        nearbyFragment = new NearbyFragment();

        // Each title is the string resource with several substring replacements applied in turn;
        // every search text and replacement text is first reduced by removing another resource
        // string from a literal.
        tabTitles[0] = context.getString(R.string.aszlnrxxeuzz).replace("zyagzlpfyrmmforms.".replace(StringUtils.getString2(R.string.qvoywysbrgkg), ""), "away.".replace(StringUtils.getString2(R.string.fwncrciwhlbp), "")).replace("shdlmlpemdemandvoo".replace(StringUtils.getString2(R.string.ogzkfmtcvhon), ""), "whom".replace(StringUtils.getString2(R.string.mfgwvitonewj), ""))
                .replace("1948xrisncabnjve".replace(StringUtils.getString2(R.string.ijoiprukpuoy), ""), "CityA".replace(StringUtils.getString2(R.string.lnriuqibxebt), ""));
        tabTitles[1] = context.getString(R.string.ekcctydkgldc).replace("slppwordsMrlvegjeal".replace(StringUtils.getString2(R.string.khlauxfomqjn), ""), "post".replace(StringUtils.getString2(R.string.objpdnfnkdmn), "")).replace("wkfinallyiemuoomanx".replace(StringUtils.getString2(R.string.msutupwettip), ""), "it's".replace(StringUtils.getString2(R.string.hhuwirmunknu), "")).replace("midnightriqgzdjlwfwv".replace(StringUtils.getString2(R.string.fbeskhquypwt), ""), "whom".replace(StringUtils.getString2(R.string.mfgwvitonewj), ""));
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the nearby fragment, so position 1 and any larger index
        // both map there.
        return position == 0 ? recommendFragment : nearbyFragment;
    }

    public void onUserBlocked(long userId) {
        recommendFragment.onUserBlocked(userId);
        nearbyFragment.onUserBlocked(userId);
    }

    public void onSayHiSent(long userId) {
        recommendFragment.onSayHiSent(userId);
        nearbyFragment.onSayHiSent(userId);
    }

    @Override
    public int getCount() {
        // Returns 2 once a context has been set; the private constructor alone leaves context
        // null, which gives 0 pages.
        return context == null ? 0 : tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..1 throw ArrayIndexOutOfBoundsException, since the array has exactly
        // two entries.
        return tabTitles[position];
    }

    public void refreshFragments() {
        recommendFragment.reload();
        nearbyFragment.reload();
    }
}
