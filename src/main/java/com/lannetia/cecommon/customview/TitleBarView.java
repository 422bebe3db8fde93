/*
 * Builds a title bar with a centre text, a left and a right text, two optional icons and a
 * background colour with adjustable alpha. Each constructor inflates the bar's layout into this
 * RelativeLayout, reads the styled attributes into fields and then calls refreshTitleBar, which
 * pushes every field onto the child views. The setters change one field and re-apply just that
 * part, mostly through setTextOrHide. The fields are the shared state: Integer.MAX_VALUE for a
 * colour, 0 for a text size and -1 for an icon padding each mean "not set, keep the layout's own
 * value". The setters use leftIcon, rightIcon and titleBarLayout, which are only assigned during
 * construction, so they work only on a fully constructed view.
 */
package com.lannetia.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UserFilterUtils;

public class TitleBarView extends RelativeLayout {
    private static final String TAG = TitleBarView.class.getSimpleName();
    /**
     * initViews always overwrites this start value with the styled attribute's string, which is
     * null when the attribute is absent, so a missing attribute hides that text.
     */
    private String centerTitle = "it.\u201dThe".replace(StringUtils.getString2(AppResources.StringIds.qhzxolgvdtsh), "");
    private String leftTitle = "receive".replace(StringUtils.getString2(AppResources.StringIds.qtqtkncrjizr), "");
    private String rightTitle = "empower".replace(StringUtils.getString2(AppResources.StringIds.vaggzynuimwg), "");
    private boolean showLeftIcon = false;
    private boolean showRightIcon = false;
    private View titleBarLayout;
    private TextView centerText;
    private int backgroundColor;
    private Drawable leftIconDrawable = null, rightIconDrawable = null;
    /**
     * A value of -1 tells refreshTitleBar to leave that icon's padding untouched, because it only
     * pads when the value is zero or more.
     */
    private float leftIconPadding = -1f, rightIconPadding = -1f;
    /**
     * Integer.MAX_VALUE marks a colour that was never given, and setTextOrHide then keeps the
     * text's existing colour.
     */
    private int centerTextColor = Integer.MAX_VALUE, leftTextColor = Integer.MAX_VALUE, rightTextColor = Integer.MAX_VALUE;
    /**
     * These are pixel sizes from getDimension, and 0 keeps the layout's text size.
     */
    private float centerTextSize, leftTextSize, rightTextSize;
    private ImageView leftIcon, rightIcon;
    private View leftArea, rightArea;
    /**
     * Kept within 0 to 1 by setBarBackgroundAlpha, and read from the attributes with a default of
     * 1.0, which is fully opaque.
     */
    private float barAlpha;
    private VideoView headerVideo;
    public VideoView overlayView;
    public ImageButton imageButton;
    public CalendarView calendarView;
    public ListView listView;
    private Button actionButton;
    private ScrollView scrollView;

    public TitleBarView(Context context) {
        super(context);
        initViews(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    // combines the bar alpha with the RGB part of the background colour
    private void applyBackground() {
        // The cast is applied before the shift, so for barAlpha 0.5 the value 127.5 becomes 127,
        // giving 0x7F000000, while 1.0 gives 255 << 24, which is 0xFF000000.
        int alpha = (int) (barAlpha * 255) << 24;
        // Clears any old alpha so the OR below sets exactly the new one, and the field keeps only
        // the RGB part, so for example 0x80336699 at alpha 0.5 ends up as 0x7F336699.
        backgroundColor = backgroundColor & 0x00ffffff;
        // hideOverlay and animateContent only act when headerVideo or calendarView, in that order,
        // were found at inflation time.
        hideOverlay();
        titleBarLayout.setBackgroundColor(backgroundColor | alpha);
        animateContent();
    }

    private void setupBackButton() {
        // Clicking the left area finishes the host screen, so this view's context has to be an
        // Activity or the cast throws. Each call sets a new listener that replaces the previous
        // one.
        View btn = findViewById(AppResources.IdRes.ce_title_bar_left);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * A blank title makes the text INVISIBLE, so it still takes up its space in the layout. A
     * title that isn't blank makes a text hidden earlier visible again.
     */
    private void setTextOrHide(int textId, String title, int titleColor, float titleSize) {
        if (StringUtils.isBlank(title)) {
            findViewById(textId).setVisibility(View.INVISIBLE);
        } else {
            // The MAX_VALUE marker skips the colour, so the text keeps its current one.
            if (titleColor != Integer.MAX_VALUE) {
                ((TextView) findViewById(textId)).setTextColor(titleColor);
            }
            // The size comes from getDimension, which is already in pixels, so it is applied with
            // COMPLEX_UNIT_PX and not scaled again.
            if (titleSize != 0) {
                ((TextView) findViewById(textId)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            ((TextView) findViewById(textId)).setText(title);
            findViewById(textId).setVisibility(View.VISIBLE);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to the bar, and every
        // findViewById call below depends on that.
        inflate(context, AppResources.LayoutIds.rgrfphacgxfc, this);
        // These ids are looked up by name at run time, and getIdentifier gives 0 when no resource
        // has that name. The methods that use these views first test headerVideo or calendarView
        // for null.
        headerVideo = (VideoView) findViewById(getResources().getIdentifier("mftmbndijicw", null, getContext().getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("dnfswwzfmcgb", null, getContext().getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("kxjvdxuixuyl", null, getContext().getPackageName()));
        overlayView = (VideoView) findViewById(getResources().getIdentifier("dhvaildeqcvf", null, getContext().getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("irqhucjsdtvj", null, getContext().getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("gtizuyvxvqzq", null, getContext().getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("qkzojmlapwix", null, getContext().getPackageName()));
        centerText = (TextView) findViewById(AppResources.IdRes.ce_title_bar_center_text);

        // apply attributes
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppResources.StyleableRes.uvrhuvyjfrqg, 0, 0);
        try {
            centerTitle = array.getString(AppResources.StyleableRes.uvrhuvyjfrqg_yrqjuuqbqssg);
            leftTitle = array.getString(AppResources.StyleableRes.uvrhuvyjfrqg_ovoghkqyzmip);
            rightTitle = array.getString(AppResources.StyleableRes.uvrhuvyjfrqg_fgjeaiusqobb);
            showLeftIcon = array.getBoolean(AppResources.StyleableRes.uvrhuvyjfrqg_yczmwaecxpaf, false);
            showRightIcon = array.getBoolean(AppResources.StyleableRes.uvrhuvyjfrqg_grnnrfmehkmt, false);
            // With no colour attribute, the bar falls back to a colour from the app's resources.
            backgroundColor = array.getColor(AppResources.StyleableRes.uvrhuvyjfrqg_rwpoyrlzaopn, context.getResources().getColor(AppResources.ColorRes.ewakmkviiswo));
            leftIconDrawable = array.getDrawable(AppResources.StyleableRes.uvrhuvyjfrqg_ypvrlszyjzbh);
            rightIconDrawable = array.getDrawable(AppResources.StyleableRes.uvrhuvyjfrqg_scrihyjtkxtr);
            leftIconPadding = array.getDimension(AppResources.StyleableRes.uvrhuvyjfrqg_xzbctzwwwwqn, -1f);
            rightIconPadding = array.getDimension(AppResources.StyleableRes.uvrhuvyjfrqg_jihbjjfmezna, -1f);
            centerTextColor = array.getColor(AppResources.StyleableRes.uvrhuvyjfrqg_nyprmzxnylgk, Integer.MAX_VALUE);
            leftTextColor = array.getColor(AppResources.StyleableRes.uvrhuvyjfrqg_qesezpnzienm, Integer.MAX_VALUE);
            rightTextColor = array.getColor(AppResources.StyleableRes.uvrhuvyjfrqg_ofmodtrpbbvp, Integer.MAX_VALUE);
            centerTextSize = array.getDimension(AppResources.StyleableRes.uvrhuvyjfrqg_uczykqqsmvyp, 0);
            leftTextSize = array.getDimension(AppResources.StyleableRes.uvrhuvyjfrqg_ycufwogxrgtr, 0);
            rightTextSize = array.getDimension(AppResources.StyleableRes.uvrhuvyjfrqg_movmnepwfqtm, 0);
            barAlpha = array.getFloat(AppResources.StyleableRes.uvrhuvyjfrqg_utsdngjrsztq, 1.0f);
        } finally {
            // Recycling in finally hands the TypedArray back even if a read throws, and it must
            // not be touched after this.
            array.recycle();
        }

        // This has to be assigned before refreshTitleBar, whose last step, applyBackground, paints
        // this view.
        titleBarLayout = findViewById(AppResources.IdRes.ce_title_bar_layout);
        refreshTitleBar();
    }

    /**
     * Runs only when a calendar view was found, and then drives listView and scrollView.
     */
    public void animateContent() {
        if (calendarView != null) {
            listView.setActivated(true);
            scrollView.showContextMenu();
            scrollView.animate();
        }
    }

    public void notifyCalendarChanged() {
        if (calendarView != null) {
        }
    }

    public void refreshButtons() {
        // Acts only when the header video was found at inflation time.
        if (headerVideo != null) {
            listView.onHoverChanged(false);
            imageButton.onHoverChanged(true);
            imageButton.invalidate();
        }
    }

    public void hideOverlay() {
        if (headerVideo != null) {
            overlayView.setVisibility(INVISIBLE);
            overlayView.onHoverChanged(false);
        }
    }

    /**
     * Applies all stored state in a fixed order: the three texts, then the icons, then the back
     * button, and the background last. It also caches leftIcon and rightIcon, which setLeftIcon,
     * setRightIcon and the show setters rely on later.
     */
    public void refreshTitleBar() {
        setTextOrHide(AppResources.IdRes.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        hideOverlay();
        setTextOrHide(AppResources.IdRes.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
        hideOverlay();
        setTextOrHide(AppResources.IdRes.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
        refreshButtons();
        // The right icon's visibility is set by id here, before the rightIcon field is assigned a
        // few steps below.
        findViewById(AppResources.IdRes.ce_title_bar_right_icon).setVisibility(showRightIcon ? View.VISIBLE : View.INVISIBLE);
        leftIcon = (ImageView)findViewById(AppResources.IdRes.ce_title_bar_left_icon);
        leftIcon.setVisibility(showLeftIcon ? View.VISIBLE : View.INVISIBLE);
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        }
        if (leftIconPadding >= 0) {
            // Only the left padding is set and the other three become 0, so for example 8.7 pixels
            // truncates to 8.
            leftIcon.setPadding((int)leftIconPadding, 0, 0, 0);
        }
        rightIcon = (ImageView)findViewById(AppResources.IdRes.ce_title_bar_right_icon);
        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        }
        if (rightIconPadding >= 0) {
            // This mirrors the left icon: only the right padding is set and the rest are zeroed.
            rightIcon.setPadding(0, 0, (int)rightIconPadding, 0);
        }
        centerText = (TextView)findViewById(AppResources.IdRes.ce_title_bar_center_text);
        // The finish-on-click listener is attached only when the left icon is shown.
        // setShowLeftIcon later changes only visibility, so the listener stays once it is
        // attached.
        if (showLeftIcon) {
            setupBackButton();
        }
        // Runs last, so the background reflects the current barAlpha and the RGB part of
        // backgroundColor.
        applyBackground();
    }

    public void onLayoutChanged() {
    }

    @Deprecated
    public void onLegacyRefresh() {
    }

    public View getLeftAreaView() {
        // The left area is found once and cached, so later calls return the same view.
        if (leftArea == null) {
            leftArea = findViewById(AppResources.IdRes.ce_title_bar_left);
        }
        return leftArea;
    }

    public String getLeftTitleText() {
        return leftTitle;
    }

    public View getRightAreaView() {
        if (rightArea == null) {
            rightArea = findViewById(AppResources.IdRes.ce_title_bar_right);
        }
        return rightArea;
    }

    public void setBarBackgroundAlpha(float alpha) {
        // Clamps the value into 0 to 1, so 1.7 becomes 1 and -0.2 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        // Repaints only when the clamped value really changes, so repeating the current alpha does
        // nothing.
        if (alpha != barAlpha) {
            barAlpha = alpha;
            applyBackground();
        }
    }

    public void setBarBackgroundColor(int colorValue) {
        // Sets the full ARGB value directly, bypassing barAlpha and leaving the backgroundColor
        // field unchanged. A later applyBackground therefore repaints from the stored colour, not
        // this one.
        titleBarLayout.setBackgroundColor(colorValue);
        notifyCalendarChanged();
    }

    public void setBarBackgroundColorRes(int colorId) {
        // Resolves the resource colour and applies it directly, with the same bypass of barAlpha
        // and backgroundColor as setBarBackgroundColor.
        titleBarLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setCenterTextColorRes(int colorId) {
        // The colour is stored first, so setTextOrHide and any later refreshTitleBar both use it.
        // A blank centre title stays invisible whatever the colour.
        centerTextColor = getResources().getColor(colorId);
        setTextOrHide(AppResources.IdRes.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        animateContent();
    }

    public void setCenterTitleText(String title) {
        // A null or blank title stores that value and hides the centre text without freeing its
        // space.
        centerTitle = title;
        notifyCalendarChanged();
        setTextOrHide(AppResources.IdRes.ce_title_bar_center_text, title, centerTextColor, centerTextSize);
        refreshButtons();
    }

    public void setLeftIcon(int resId) {
        Resources r = getResources();
        // Only the image changes here, and the icon's visibility still follows showLeftIcon.
        leftIconDrawable = r.getDrawable(resId);
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        }
    }

    public void setLeftTextColorRes(int colorId) {
        // Stored so that later refreshes keep it, then re-applied straight away to the current
        // left title.
        leftTextColor = getResources().getColor(colorId);
        setTextOrHide(AppResources.IdRes.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
    }

    public void setLeftTitleText(String title) {
        // The stored title is what getLeftTitleText returns and what refreshTitleBar re-applies.
        leftTitle = title;
        setTextOrHide(AppResources.IdRes.ce_title_bar_left_text, title, leftTextColor, leftTextSize);
    }

    public void setRightIcon(int resId) {
        Resources r = getResources();
        // The drawable is kept in the field so that a later refreshTitleBar sets it again.
        rightIconDrawable = r.getDrawable(resId);
        animateContent();
        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        }
    }

    public void setRightTextColorRes(int colorId) {
        rightTextColor = getResources().getColor(colorId);
        setTextOrHide(AppResources.IdRes.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
        notifyCalendarChanged();
    }

    public void setRightTitleText(String title) {
        rightTitle = title;
        refreshButtons();
        setTextOrHide(AppResources.IdRes.ce_title_bar_right_text, title, rightTextColor, rightTextSize);
    }

    public void setShowLeftIcon(boolean show) {
        showLeftIcon = show;
        // Only visibility changes, and the back-button listener is neither added nor removed here.
        leftIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        notifyCalendarChanged();
    }

    public void setShowRightIcon(boolean show) {
        showRightIcon = show;
        // Only visibility changes, since the right icon has no click handling in this class.
        rightIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        UserFilterUtils.refreshSeed();
    }
}
