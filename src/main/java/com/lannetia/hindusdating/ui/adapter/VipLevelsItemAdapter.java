/*
 * Shows one recycler row per price option in the given VIP price info. getItemCount is the price
 * list size, createHolder inflates a row and wraps it in a VipLevelHolder whose views ButterKnife
 * binds, and bindHolder fills the month, daily average, current, original and discount texts for
 * the option at that position. The discount area is hidden for one-month options and for options
 * with no old price. Extra views found in each new row are stored in adapter fields, and
 * resetHighlight and activateHighlight act on them between the text updates.
 */
package com.lannetia.hindusdating.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetia.cecommon.chat.ChatMessageManager;
import com.lannetia.cecommon.data.ProductPriceInfo;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.hindusdating.in.R;

/**
 * Recycler view adapter for VIP price options.
 */

public class VipLevelsItemAdapter extends RecyclerView.Adapter {

    /**
     * Its package-private annotated fields are filled by the generated binding class when
     * ButterKnife.bind runs.
     */
    class VipLevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_vip_level_tv_month)
        TextView tvMonth;

        @BindView(R.id.adapter_vip_level_tv_daily_average)
        TextView tvDaily;

        @BindView(R.id.adapter_vip_level_tv_current_price)
        TextView tvCurrent;

        @BindView(R.id.adapter_vip_level_original_price)
        TextView tvOriginal;

        @BindView(R.id.adapter_vip_level_tv_discount)
        TextView tvDiscount;

        @BindView(R.id.adapter_vip_level_discount_area)
        View discountWrapper;

        VipLevelHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside itemView; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;

    private VipPriceInfo levelData;

    private ScrollView scrollView;

    private CalendarView calendarView;

    private StackView stackView;

    public VipLevelsItemAdapter(Context context, VipPriceInfo levelData) {
        super();
        this.context = context;

        this.levelData = levelData;
    }

    public VipLevelHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets the parent's layout params
        // and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itllgkzbxsuz, parent, false);
        // These fields are overwritten for every new row, so they point at the views of the last
        // row created.
        scrollView = (ScrollView) view.findViewById(view.getResources().getIdentifier("ccaiyvdpyacx", null, view.getContext().getPackageName()));
        stackView = (StackView) view.findViewById(view.getResources().getIdentifier("cgbbdaahskeb", null, view.getContext().getPackageName()));
        calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("apjjqfdqrtzi", null, view.getContext().getPackageName()));

        return new VipLevelHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VipLevelHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null levelData gives no rows.
        return levelData == null ? 0 : levelData.PriceList.size();
    }

    public void bindHolder(VipLevelHolder holder, int position) {
        // Indexes the price list directly; RecyclerView supplies a position below getItemCount.
        ProductPriceInfo priceInfo = levelData.PriceList.get(position);

        // set month text
        resetHighlight();
        holder.tvMonth.setText(priceInfo.Month);

        // set daily text
        prepareScroll();
        holder.tvDaily.setText(priceInfo.getLocalDailyAverage());

        // set current price text
        resetHighlight();
        // The current price fills the format argument of the string resource.
        holder.tvCurrent.setText(context.getString(R.string.hfeuudxqvpen, priceInfo.getCurrentPrice()));

        // set original price text
        activateHighlight();
        ChatMessageManager.touchDecoyA();
        holder.tvOriginal.setText(context.getString(R.string.elxfrcboiavv, priceInfo.getOriginalPrice()));

        // set discount text
        prepareScroll();
        // The discount text is the discount value followed by a suffix built from a literal with
        // another resource string removed.
        holder.tvDiscount.setText(String.valueOf(priceInfo.discountValue + "stronger,%".replace(StringUtils.getString2(R.string.dqptxibtimze), "")));

        activateHighlight();
        // For example monthInt 1 hides the area, monthInt 3 with OldPrice 0 hides it, and monthInt
        // 3 with a nonzero OldPrice shows it. INVISIBLE keeps the area's space in the row.
        int discountVisibility = priceInfo.monthInt == 1 || priceInfo.OldPrice == 0 ? View.INVISIBLE : View.VISIBLE;
        holder.discountWrapper.setVisibility(discountVisibility);
    }

    public void prepareScroll() {
        // The body is empty, so this call has no effect either way.
        if (scrollView != null) {
        }
    }

    public void resetHighlight() {
        // scrollView, calendarView and stackView are set together in createHolder, so all three
        // are non-null when this branch runs.
        if (scrollView != null) {
            calendarView.setBackgroundColor(86);
            stackView.setActivated(false);
        }
    }

    public String getProductId(int position) {
        // position must be below getItemCount, and levelData must be non-null.
        return levelData.PriceList.get(position).ProductId;
    }

    public void activateHighlight() {
        // calendarView is null until a row has been created, so calls made before that do nothing.
        if (calendarView != null) {
            calendarView.performClick();
            scrollView.performLongClick();
            stackView.setVisibility(View.VISIBLE);
            stackView.setActivated(true);
        }
    }
}
