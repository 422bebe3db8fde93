// Stand-in for the Android support design library's NavigationView (not served by any registry
// here): a scrolling panel with the header layout of app:headerLayout on top and one row per visible
// item of the menu of app:menu below it (icon, title, and the item's action view, which
// app:actionLayout or android:actionLayout inflate). A row click goes to the listener, and a
// checkable item that the listener accepts becomes the checked (highlighted) one.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Builds its rows once, when the menu is inflated, and only from the top-level items that are
 * visible then. The library's NavigationView rebuilds its list when the menu changes and shows the
 * items of a submenu under a header. Here, changes made later through getMenu() (new items,
 * visibility, titles, icons) never show up, and items inside a submenu get no row.
 */
public class NavigationView extends FrameLayout {
    private final Menu menu;
    private final LinearLayout headerLayout;
    private final LinearLayout itemLayout;
    private OnNavigationItemSelectedListener listener;
    private MenuItem checkedItem;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            setBackground(a.getDrawable(0));
            a.recycle();
        }
        menu = new PopupMenu(context, this).getMenu();
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(headerLayout);
        content.addView(itemLayout);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        addView(scrollView);
        // The app's attributes are read by name, so this compiles without the app's R.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("headerLayout".equals(attrs.getAttributeName(i)) && res != 0) {
                LayoutInflater.from(context).inflate(res, headerLayout, true);
            } else if ("menu".equals(attrs.getAttributeName(i)) && res != 0) {
                inflateMenu(res);
            }
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public View getHeaderView(int index) {
        return headerLayout.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null && item.isCheckable()) {
            if (checkedItem != null) {
                checkedItem.setChecked(false);
            }
            checkedItem = item;
            item.setChecked(true);
        }
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View row = itemLayout.getChildAt(i);
            row.setActivated(((MenuItem) row.getTag()).isChecked());
        }
    }

    private void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        // The framework inflater reads only android:actionLayout; app:actionLayout is read here.
        XmlResourceParser parser = getResources().getXml(menuRes);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                int id = 0;
                int layout = 0;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    if ("id".equals(parser.getAttributeName(i))) {
                        id = parser.getAttributeResourceValue(i, 0);
                    } else if ("actionLayout".equals(parser.getAttributeName(i))) {
                        layout = parser.getAttributeResourceValue(i, 0);
                    }
                }
                MenuItem item = menu.findItem(id);
                if (item != null && layout != 0 && item.getActionView() == null) {
                    item.setActionView(layout);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException("menu " + menuRes + " could not be read", e);
        } finally {
            parser.close();
        }
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.activatedBackgroundIndicator});
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (48 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setBackground(a.getDrawable(0));
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            // The icon and title keep their own colors in this stub. The library's NavigationView
            // tints both by checked state, through itemIconTint and itemTextColor or their
            // defaults.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            title.setCompoundDrawablePadding((int) (32 * density));
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (item.getActionView() != null) {
                row.addView(item.getActionView());
            }
            row.setTag(item);
            row.setActivated(item.isChecked());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onNavigationItemSelected(item)) {
                        setCheckedItem(item.getItemId());
                    }
                }
            });
            itemLayout.addView(row);
        }
        a.recycle();
    }
}
