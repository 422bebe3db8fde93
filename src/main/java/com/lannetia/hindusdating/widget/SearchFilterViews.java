/*
 * Builds a form of titled selectors, one per search field, and turns their current selections into
 * a SearchFilter sent to the server. Each addSelector call appends to selectors and savedKeys at
 * the same index, and both resetAll and search rely on that shared order. On a successful save,
 * savedKeys is replaced with the keys just sent and a broadcast announces the new filter before
 * the listener is told, so setSearchFilterCallBack should come before search.
 */
package com.lannetia.hindusdating.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.customview.VipSelectorView;
import com.lannetia.cecommon.data.SearchFilter;
import com.lannetia.cecommon.server.ApiRequester;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The search filter form: one selector per filter field. search saves the chosen filter, and
 * resetAll puts every selector back to the filter as last saved (the "all" entries at first).
 */
public class SearchFilterViews extends LinearLayout {
    private final List<VipSelectorView> selectors = new ArrayList<>();
    /**
     * Key of each selector's saved choice, parallel to selectors by index; it starts as the first
     * key of each option list.
     */
    private List<String> savedKeys = new ArrayList<>();
    private final VipSelectorView ageSelector;
    private final VipSelectorView heightSelector;
    private final VipSelectorView provinceSelector;
    private final VipSelectorView incomeSelector;
    private final VipSelectorView educationSelector;
    private final VipSelectorView workSelector;
    private final VipSelectorView showSelector;
    private SearchResultListener listener;

    /**
     * Called on the thread the server callback arrives on.
     */
    public interface SearchResultListener {
        void onSearchSucceeded();

        void onSearchFailed();
    }

    public SearchFilterViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The areas have no "all" entry of their own; it stands first with the filter's default
        // province as its value.
        List<KeyValuePair<String, String>> areas = new ArrayList<>();
        areas.add(new KeyValuePair<>(StringUtils.getLocalizedDefault(), new SearchFilter().Province));
        areas.addAll(ProfileOptions.getOptionsFromSession());

        ageSelector = addSelector("Age", ProfileOptions.buildAgeOptions());
        heightSelector = addSelector("Height", ProfileOptions.buildHeightRangeOptions());
        provinceSelector = addSelector("Province", areas);
        incomeSelector = addSelector("Income", ProfileOptions.buildSearchOptionsWithIncome());
        educationSelector = addSelector("Education", ProfileOptions.buildSearchOptionsWithEducation());
        workSelector = addSelector("Work", ProfileOptions.buildSearchOptionsWithWork());
        showSelector = addSelector("Show", ProfileOptions.buildSearchOptionsWithExtras());
        // Runs after all selectors are added, so each one starts on its first option, which is
        // what savedKeys holds at this point.
        resetAll();
    }

    private VipSelectorView addSelector(String title, List<KeyValuePair<String, String>> options) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        addView(titleView);

        // Not focusable, so a tap opens the selector's list instead of the keyboard.
        VipSelectorView selector = new VipSelectorView(getContext());
        selector.setFocusable(false);
        selector.setSelectorList(options);
        selector.setDefaultLabel(title);
        selector.setOnClickListener(selector);
        addView(selector);
        selectors.add(selector);
        // The option list must not be empty, since the first entry's key is read here.
        savedKeys.add(options.get(0).key);
        return selector;
    }

    /**
     * Range values read as "min-max" and single values as min = max; each end is its leading
     * number, so a feet value such as 5'0" gives 5.
     */
    private static int[] range(VipSelectorView selector) {
        // Example: "25-30" splits into ends 25 and 30; "30" has one end, which serves as both min
        // and max.
        String[] ends = selector.getCurrentSelection().value.split("-");
        return new int[]{leadingNumber(ends[0]), leadingNumber(ends[ends.length - 1])};
    }

    private static int leadingNumber(String text) {
        int number = 0;
        // Stops at the first non-digit, so "170cm" builds 1, 17, 170 and gives 170, while an empty
        // value or one without a leading digit gives 0.
        for (int i = 0; i < text.length() && Character.isDigit(text.charAt(i)); i++) {
            number = number * 10 + (text.charAt(i) - '0');
        }
        return number;
    }

    public void setSearchFilterCallBack(SearchResultListener listener) {
        this.listener = listener;
    }

    public void search(final Activity activity) {
        // Keys are captured before the request, so the saved state is what was sent even if the
        // user changes a selector while the request is pending.
        final List<String> keys = new ArrayList<>();
        for (VipSelectorView selector : selectors) {
            keys.add(selector.getCurrentSelection().key);
        }

        SearchFilter filter = new SearchFilter();
        // Age, height and income each become a min and a max taken from the selection's value
        // text.
        int[] age = range(ageSelector);
        filter.AgeMin = age[0];
        filter.AgeMax = age[1];
        int[] height = range(heightSelector);
        filter.HeightMin = height[0];
        filter.HeightMax = height[1];
        filter.Province = provinceSelector.getCurrentSelection().value;
        int[] income = range(incomeSelector);
        filter.IncomeMin = income[0];
        filter.IncomeMax = income[1];
        filter.Education = educationSelector.getCurrentSelection().value;
        filter.Work = workSelector.getCurrentSelection().value;
        // Only the first number of the show selector's value is used, as the online flag.
        filter.OnlineFlag = range(showSelector)[0];

        UserRequests.saveSearchFilter(filter, new ResponseCallback<ApiRequester.EmptyResponse>() {
            @Override
            public void onSuccess(ApiRequester.EmptyResponse data) {
                // What was sent becomes the filter that resetAll goes back to.
                savedKeys = keys;
                // Announces the saved filter to receivers of searchFilterAction before the
                // listener hears of success.
                activity.sendBroadcast(new Intent(ImageOptions.searchFilterAction));
                listener.onSearchSucceeded();
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // On failure savedKeys stays unchanged, so resetAll still returns to the
                // previously saved filter.
                listener.onSearchFailed();
            }
        }, activity);
    }

    public void resetAll() {
        for (int i = 0; i < selectors.size(); i++) {
            // Index i pairs each selector with its own saved key.
            selectors.get(i).setCurrentSelectionOfKey(savedKeys.get(i));
        }
    }
}
