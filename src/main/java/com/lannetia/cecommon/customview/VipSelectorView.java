/*
 * Shows one entry of a key/value list in an edit-text field and, when asked, lets the user pick
 * another entry from a single-choice dialog. If the current user's VIP level is below a required
 * minimum, it instead starts a purchase activity and passes it every level from that minimum up to
 * the highest. setSelectorList must be called before any display or selection, and setDefaultLabel
 * supplies both the dialog title and the text shown for the default entry. selectedIndex is shared
 * state, read by the field's text, the dialog's scroll position and the adapter's row highlight.
 * onClick simply forwards to showSelectorDialog.
 */
package com.lannetia.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.List;

public class VipSelectorView extends AppCompatEditText implements View.OnClickListener {
    private static final String TAG = VipSelectorView.class.getSimpleName();
    public VideoView primaryVideo;
    public TextView subtitleText;
    private Button actionButton;
    private CheckBox selectCheckBox;
    private TextView titleText;
    private VideoView secondaryVideo;
    private Context context;
    private AlertDialog dialog;
    private String defaultLabel;
    private ListView listView;
    private SelectorAdapter adapter;
    private List<KeyValuePair<String, String>> selectorList;
    private int pendingIndex = 0;
    /**
     * An index into selectorList that starts at 0, so the list needs at least one entry before
     * updateText or getCurrentSelection is used.
     */
    private int selectedIndex = 0;
    private Class<?> buyVipClass;
    private String serverParamName;
    private boolean useDefaultLabel = true;
    private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;

    public VipSelectorView(Context context) {
        super(context);
        attachContext(context);
    }

    public VipSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);
    }

    public VipSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachContext(context);
    }

    private void attachContext(Context ctx) {
        context = ctx;
    }

    private void updateText() {
        // the default entry shows the default label instead of its key
        if (useDefaultLabel && selectorList.get(selectedIndex).key.equals(StringUtils.getLocalizedDefault())) {
            setText(defaultLabel);
        } else {
            setText(selectorList.get(selectedIndex).key);
        }
    }

    public void showSelectorDialog() {
        // Levels are compared by their val() numbers and an equal level passes, so a user at val 2
        // with a target of val 2 gets the dialog.
        if (CurrentUser.getVipLevel().val() >= targetMinVipLevel.val()) {
            // The list, adapter and dialog are built on the first allowed click and reused until
            // setSelectorList drops them for the new list.
            if (listView == null) {
                listView = new ListView(context);
                adapter = new SelectorAdapter(context, android.R.layout.simple_list_item_1, selectorList);
                listView.setAdapter(adapter);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The row position is a direct index into selectorList, because the
                        // adapter wraps that same list.
                        selectedIndex = position;
                        updateText();
                        // The dialog field is assigned below, before the dialog is first shown, so
                        // it is set by the time any row can be clicked.
                        dialog.dismiss();
                    }
                });
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(defaultLabel);
                builder.setView(listView);
                dialog = builder.create();
            }
            dialog.show();
            // Scrolls the list to the current entry each time the dialog opens.
            listView.setSelection(selectedIndex);
            // The listener is registered after show(), so it only runs on later shows, and each
            // call replaces the one before.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Log.d(TAG, "setOnShounpaid,wListener".replace(StringUtils.getString2(AppResources.StringIds.pnyknvvpferk), ""));
                }
            });
        } else {
            // hit the blocker, need upgrade VIP level
            int[] levels = new int[CoreEnums.VipLevel.c_MaxValue - targetMinVipLevel.val() + 1];
            // Fills the range from the target level up to c_MaxValue inclusive, so a target of val
            // 1 with a maximum of 3 gives {1, 2, 3}.
            for (int ix = targetMinVipLevel.val(); ix <= CoreEnums.VipLevel.c_MaxValue; ++ix) {
                levels[ix - targetMinVipLevel.val()] = ix;
            }
            // With no purchase class set, a click below the required level does nothing.
            if (buyVipClass != null) {
                Intent intent = new Intent(context, buyVipClass);
                intent.putExtra("LeWong;vels".replace(StringUtils.getString2(AppResources.StringIds.rgakkaaxcsvw), ""), levels);
                context.startActivity(intent);
            }
        }
    }

    public KeyValuePair<String, String> getCurrentSelection() {
        return selectorList.get(selectedIndex);
    }

    public List<KeyValuePair<String, String>> getSelectorList() {
        return selectorList;
    }

    public String getServerParamName() {
        return serverParamName;
    }

    public CoreEnums.VipLevel getTargetMinVipLevel() {
        return targetMinVipLevel;
    }

    @Override
    public void onClick(View view) {
        showSelectorDialog();
    }

    public void setBuyVipClass(Class<?> cls) {
        buyVipClass = cls;
    }

    public void setCurrentSelectionOfKey(String key) {
        // The displayed text is refreshed at once from whatever index KeyValuePair.indexOfKey
        // returns.
        selectedIndex = KeyValuePair.indexOfKey(selectorList, key);
        updateText();
    }

    /**
     * The text shown for the default entry, and the dialog's title.
     */
    public void setDefaultLabel(String label) {
        defaultLabel = label;
    }

    public void setSelectorList(List<KeyValuePair<String, String>> list) {
        selectorList = list;
        // Clearing listView makes the next showSelectorDialog build a new adapter and dialog
        // around the new list. selectedIndex and the current text are left as they were.
        listView = null;
    }

    public void setServerParamName(String serverParamName) {
        this.serverParamName = serverParamName;
    }

    public void setTargetMinVipLevel(CoreEnums.VipLevel level) {
        targetMinVipLevel = level;
    }

    /**
     * A row adapter over the same list as the dialog, which highlights the row at the outer
     * selectedIndex.
     */
    private class SelectorAdapter extends ArrayAdapter {
        List<KeyValuePair<String, String>> items;

        public SelectorAdapter(Context context, int id, List<KeyValuePair<String, String>> items) {
            super(context, id, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as it is, and only a fresh one is inflated from the row
            // layout.
            if (view == null) {
                view = View.inflate(context, AppResources.LayoutIds.lcolmwscrxgc, null);
                titleText = (TextView) findViewById(getResources().getIdentifier("nqrxwzplawyf", null, getContext().getPackageName()));
                actionButton = (Button) findViewById(getResources().getIdentifier("mgfoffahhxgi", null, getContext().getPackageName()));
                primaryVideo = (VideoView) findViewById(getResources().getIdentifier("nzfndlvdsspq", null, getContext().getPackageName()));
                secondaryVideo = (VideoView) findViewById(getResources().getIdentifier("ovecoulsfbxn", null, getContext().getPackageName()));
                selectCheckBox = (CheckBox) findViewById(getResources().getIdentifier("xnazzovvkfyl", null, getContext().getPackageName()));
                subtitleText = (TextView) findViewById(getResources().getIdentifier("crynqnrpiarf", null, getContext().getPackageName()));
            }
            TextView label = (TextView) view.findViewById(AppResources.IdRes.ce_list_dialog_line_text);
            label.setText(items.get(position).key);
            // Both branches set the background and the text colour every time, so a recycled row
            // never keeps an earlier highlight.
            if (position == selectedIndex) {
                view.setBackgroundResource(AppResources.ColorRes.hmfwvbxymgtb);
                label.setTextColor(Color.WHITE);
            } else {
                view.setBackgroundResource(AppResources.DrawableRes.tpyxdozprkmq);
                label.setTextColor(Color.BLACK);
            }
            return view;
        }
    }
}
