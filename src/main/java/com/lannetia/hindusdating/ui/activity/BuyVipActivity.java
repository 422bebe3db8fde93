/*
 * Shows the VIP purchase screen: a banner pager whose caption follows the selected page, and a
 * looping carousel of price levels whose current item decides what is bought. initViews reads the
 * requested level from the intent, binds the views and calls loadVipPrices. That method takes
 * prices from UserDataCache, or fetches and caches them, and then builds the banner and carousel
 * on the UI thread. onCurrentItemChanged keeps selectedPosition as a real index into the level
 * adapter. The buy button passes that index's product id to purchaseProduct from the billing base
 * class.
 */
package com.lannetia.hindusdating.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.customview.PagerIndicatorView;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.server.BillingRequests;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.ui.base.BillingBaseActivity;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;
import com.lannetia.hindusdating.ui.adapter.VipLevelPagerAdapter;
import com.lannetia.hindusdating.ui.adapter.VipLevelsItemAdapter;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.Orientation;

import java.util.Map;

public class BuyVipActivity extends BillingBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    private static final String logTag = "BcubsuyVipActivity".replace(StringUtils.getString2(R.string.rteolumlhimi), "");

    /**
     * Intent extra key for a CoreEnums.VipLevel int value; if the extra is missing, initViews
     * falls back to TopVip.
     */
    public static final String EXTRA_VIP_LEVEL = "VipLecoexistvel".replace(StringUtils.getString2(R.string.trnrjmytwyfs), "");

    private ViewPager bannerPager;
    private TextView bannerText;
    private PagerIndicatorView pagerIndicator;
    private DiscreteScrollView levelScrollView;
    private VipLevelsItemAdapter levelAdapter;
    private com.yarolegovich.discretescrollview.InfiniteScrollAdapter levelAdapterWrapper;
    private VipLevelPagerAdapter bannerAdapter;

    /**
     * Level taken from the intent; its int value is the key selectLevel uses in the price map.
     */
    private CoreEnums.VipLevel vipLevel;
    /**
     * Unwrapped index into levelAdapter of the carousel's current item; it stays 0 until the
     * carousel reports a change.
     */
    private int selectedPosition;

    private void setupLevels(VipPriceInfo priceInfo) {
        levelAdapter = new VipLevelsItemAdapter(this, priceInfo);
        // Wrapping makes the carousel loop, so its adapter positions no longer equal levelAdapter
        // indexes; onCurrentItemChanged converts them back.
        levelAdapterWrapper = com.yarolegovich.discretescrollview.InfiniteScrollAdapter.wrap(levelAdapter);

        levelScrollView.setOrientation(Orientation.HORIZONTAL);
        levelScrollView.setAdapter(levelAdapterWrapper);
        // Items snap into place over 150 ms, and the scale transformer shrinks off-center items
        // down to 80% of their size.
        levelScrollView.setItemTransitionTimeMillis(150);
        levelScrollView.setItemTransformer(
                new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build()
        );

        // Registers this activity so onCurrentItemChanged(RecyclerView.ViewHolder, int) tracks the carousel's current item.
        levelScrollView.addOnItemChangedListener(this);
    }

    private void selectLevel(Map<String, VipPriceInfo> priceMap) {

        // Keys are the decimal string of the level's int value, so a level whose val() is 2 is
        // looked up as "2"; a level missing from the map yields a null priceInfo.
        VipPriceInfo priceInfo = priceMap.get(String.valueOf(vipLevel.val()));

        // The banner is built before the carousel. Both run on the UI thread, either directly from
        // initViews or through runOnUiThread after a fetch.
        setupBanner();
        setupLevels(priceInfo);
    }

    private void loadVipPrices() {
        // A non-null cached map skips the network request entirely; null means no prices have been
        // stored yet.
        Map<String, VipPriceInfo> priceMap = UserDataCache.getInstance().getVipPrices();
        if (priceMap == null) {
            BillingRequests.fetchPricing(new ResponseCallback<Map<String, VipPriceInfo>>() {
                @Override
                public void onError(Request request, Response response, Exception exception) {

                }

                @Override
                public void onSuccess(final Map<String, VipPriceInfo> prices) {
                    // Stored before switching threads, so the next call to loadVipPrices takes the
                    // cached branch.
                    UserDataCache.getInstance().setVipPrices(prices);

                    // selectLevel touches views, so it is posted to the UI thread instead of being
                    // called from the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectLevel(prices);
                        }
                    });
                }
            }, this);
        } else {
            selectLevel(priceMap);
        }
    }

    private void purchaseSelectedLevel() {
        // Uses the index kept by onCurrentItemChanged, so the product bought is the carousel's
        // current item.
        purchaseProduct(levelAdapter.getProductId(selectedPosition));
    }

    private void setupBanner() {
        // The pager is made visible only here, once prices are known.
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(this);

        // Page 0 is the initial page, so its text is set here; later pages update it in onPageSelected.
        bannerText.setText(bannerAdapter.getStringId(0));
        pagerIndicator.setViewPager(bannerPager);
    }

    // Abstract implementation for ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Abstract implementation for ViewPager.OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // We are listening to change of selected page in the viewPager here
    @Override
    public void onPageSelected(int position) {

        bannerText.setText(bannerAdapter.getStringId(position));
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Converts the looping adapter position into the levelAdapter index that getProductId
        // expects.
        selectedPosition = levelAdapterWrapper.getRealPosition(adapterPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The buy button is the only view that registers this listener.
            case R.id.buy_vip_act_btn: {
                purchaseSelectedLevel();
                break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.knzbwgwkluui;
    }

    // Binds the views, sets the click listener of the "buy" button and loads the VIP prices
    @Override
    protected void initViews() {
        // valueOf turns the int extra back into an enum constant; without the extra, TopVip's
        // value is used.
        vipLevel = CoreEnums.VipLevel.valueOf(getIntent().getIntExtra(EXTRA_VIP_LEVEL, CoreEnums.VipLevel.TopVip.val()));

        bannerPager = (ViewPager) findViewById(R.id.buy_vip_act_banner_pagers);
        bannerText = (TextView) findViewById(R.id.buy_vip_banner_tv);
        pagerIndicator = (PagerIndicatorView) findViewById(R.id.buy_vip_act_banner_pager_indicator);
        levelScrollView = (DiscreteScrollView) findViewById(R.id.buy_vip_act_level_pagers);

        findViewById(R.id.buy_vip_act_btn).setOnClickListener(this);

        // Built before prices load because it depends only on vipLevel; it is attached to the
        // pager in setupBanner.
        bannerAdapter = new VipLevelPagerAdapter(this, vipLevel);

        loadVipPrices();
    }
}
