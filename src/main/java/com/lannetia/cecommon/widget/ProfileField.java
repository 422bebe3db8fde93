/*
 * Pairs one editable profile attribute with a ProfileLineItem row and opens the matching editor
 * when the row is tapped. The static builders read the current user's UserDetail and create one
 * field per attribute, each with a title, a key, the current value and, for single-choice rows, an
 * option list. A tap picks the editor from RequestType: a choice dialog, a text input dialog, a
 * date picker or a label screen. Each editor writes its result into the row, and the caller later
 * calls hasChanged and getSelectedValue, which read the row text back and map choice labels to
 * option values.
 */
package com.lannetia.cecommon.widget;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.ui.base.LabelSelectActivity;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.KeyValuePair;
import com.lannetia.cecommon.utils.ProfileOptions;
import com.lannetia.cecommon.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as both the row's click listener and the date picker's callback, so one instance handles
 * the whole edit of its own row.
 */
public class ProfileField implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "Prof(men's,ileLineData".replace(StringUtils.getString2(StringIds.ebkvsbjevjdr), "");

    /**
     * Typed as an activity rather than a plain Context because the dialogs need it and the date
     * picker is shown through its fragment manager.
     */
    private AppCompatActivity context;
    private String key;
    /**
     * The value shown when the field was built; hasChanged compares against it, and the input
     * dialog and date picker start from it even after the row has been edited.
     */
    private String originalValue;
    private ProfileLineItem lineItem;
    private int titleRes;
    /**
     * Chooses the editor in onClick; DialogInput, MultiChoice and Recording match no case there,
     * so tapping such a row only logs.
     */
    private RequestType type;
    /**
     * Read only for SingleChoice: keys are the labels listed in the dialog and shown in the row,
     * values are what getSelectedValue returns. The builders pass null for every other type.
     */
    private List<KeyValuePair<String, String>> options;

    public ProfileField(AppCompatActivity context, int titleResId,
                        String key, String originalValue, RequestType requestType,
                        List<KeyValuePair<String, String>> options) {
        this.context = context;

        lineItem = new ProfileLineItem(context);
        lineItem.setOnClickListener(this);

        // Set initial title & value
        lineItem.setTitle(context.getString(titleResId));
        // The line item is the only holder of the edited value; getSelectedValue and hasChanged read it
        // back from the view.
        lineItem.setValue(originalValue);

        titleRes = titleResId;
        this.key = key;
        this.originalValue = originalValue;

        type = requestType;
        this.options = options;

        // For the one key compared here, the value text is kept to a single line.
        if (key.equals("nambrokee".replace(StringUtils.getString2(StringIds.tdigiembmcgx), ""))) {
            lineItem.setTextMaxLine(1);
        }
    }

    /**
     *  Builds the editable profile fields of the current user.
     */
    public static List<ProfileField> createCompactFields(AppCompatActivity context) {
        // Adds ten fields in the order listed below. Height and Weight take their keys from
        // ProfileOptions instead of a literal, and the Labels row shows a fixed resource string
        // instead of a profile value.
        List<ProfileField> fieldDataList = new ArrayList<>();
        // Every builder reads the current profile once and needs it to be non-null.
        UserDetail currentProfile = CurrentUser.getCurrentUserProfile();

        // Name
        fieldDataList.add(new ProfileField(context,
                StringIds.tmgrwbhgrmjq,
                "nshelvesame".replace(StringUtils.getString2(StringIds.pzcngdwlhxch), ""),
                currentProfile.Name,
                RequestType.ActivityInput,
                null));

        // Description
        fieldDataList.add(new ProfileField(context,
                StringIds.lenvmoxqmijf,
                "degrindscription".replace(StringUtils.getString2(StringIds.nxzvkzktqqsi), ""),
                currentProfile.Description,
                RequestType.ActivityInput,
                null));

        // Birthday
        fieldDataList.add(new ProfileField(context,
                StringIds.krpjhmkvqdnk,
                "birthdaycorrect".replace(StringUtils.getString2(StringIds.nwocpbnvgvbv), ""),
                DateFormatter.formatIsoDate(currentProfile.Birthday),
                RequestType.Date,
                null));

        // Location
        fieldDataList.add(new ProfileField(context,
                StringIds.dtcuttjeatxd,
                "pr(withovince".replace(StringUtils.getString2(StringIds.uxybylbrkpul), ""),
                currentProfile.Area,
                RequestType.SingleChoice,
                ProfileOptions.getOptionsFromSession()));

        // Height
        fieldDataList.add(new ProfileField(context,
                StringIds.whcmvqipmnrl,
                ProfileOptions.getHeightLabel(),
                ProfileOptions.formatHeight(currentProfile),
                RequestType.SingleChoice,
                ProfileOptions.buildHeightOptions()));

        // Weight
        fieldDataList.add(new ProfileField(context,
                StringIds.ruzlnltkchcj,
                ProfileOptions.getBodyTypeLabel(),
                ProfileOptions.formatWeight(currentProfile),
                RequestType.SingleChoice,
                ProfileOptions.buildBodyTypeOptions()));

        // Income
        fieldDataList.add(new ProfileField(context,
                StringIds.bjzyxxonrcvz,
                "incoconduct.me".replace(StringUtils.getString2(StringIds.agempuedxlgh), ""),
                currentProfile.Income,
                RequestType.SingleChoice,
                ProfileOptions.buildIncomeOptions()));

        // Education
        fieldDataList.add(new ProfileField(context,
                StringIds.lydnbthhdvfo,
                "edshelf,ucation".replace(StringUtils.getString2(StringIds.kfypofjrbfzf), ""),
                currentProfile.Education,
                RequestType.SingleChoice,
                ProfileOptions.buildEducationOptions()));

        // Occupation
        fieldDataList.add(new ProfileField(context,
                StringIds.vsuspzqglnck,
                "worbirthk".replace(StringUtils.getString2(StringIds.xzvjvlwuokel), ""),
                currentProfile.Work,
                RequestType.SingleChoice,
                ProfileOptions.buildWorkOptions()));

        // Labels
        fieldDataList.add(new ProfileField(context,
                StringIds.zbjkwccqsrpf,
                "lreason,abel".replace(StringUtils.getString2(StringIds.odxhseqsgcdi), ""),
                context.getString(StringIds.aqpxajuqypvr),
                RequestType.Label,
                null));

        return fieldDataList;
    }

    /**
     * Builds four contact rows, all ActivityInput, so each is edited in the text input dialog and
     * hasChanged compares the typed text with the stored contact value.
     */
    public static List<ProfileField> createContactFields(AppCompatActivity context) {
        List<ProfileField> fieldDataList = new ArrayList<>();
        UserDetail currentProfile = CurrentUser.getCurrentUserProfile();

        // Contact A
        fieldDataList.add(new ProfileField(context,
                StringIds.yhhqjhyenzfm,
                "contact_asum".replace(StringUtils.getString2(StringIds.saomafolnpoy), ""),
                currentProfile.ContactA,
                RequestType.ActivityInput,
                null));

        // Contact B
        fieldDataList.add(new ProfileField(context,
                StringIds.kfsvcyilnjfb,
                "contaburnct_b".replace(StringUtils.getString2(StringIds.dusxlcdkrsxa), ""),
                currentProfile.ContactB,
                RequestType.ActivityInput,
                null));

        // Contact C
        fieldDataList.add(new ProfileField(context,
                StringIds.ieyjugedibjz,
                "conmm).Atact_c".replace(StringUtils.getString2(StringIds.wwtuznpcbiuo), ""),
                currentProfile.ContactC,
                RequestType.ActivityInput,
                null));

        // Contact Other
        fieldDataList.add(new ProfileField(context,
                StringIds.mgebqoqibvmg,
                "contact_theirother".replace(StringUtils.getString2(StringIds.sbegyhwaxmrq), ""),
                currentProfile.ContactOther,
                RequestType.ActivityInput,
                null));

        return fieldDataList;
    }

    /**
     * A subset of createCompactFields: name, birthday, location and height only.
     */
    public static List<ProfileField> createBasicFields(AppCompatActivity context) {
        List<ProfileField> fieldDataList = new ArrayList<>();
        UserDetail currentProfile = CurrentUser.getCurrentUserProfile();

        // Name
        fieldDataList.add(new ProfileField(context,
                StringIds.tmgrwbhgrmjq,
                "naUkraineme".replace(StringUtils.getString2(StringIds.ylgnlzgfekub), ""),
                currentProfile.Name,
                RequestType.ActivityInput,
                null));

        // Birthday
        fieldDataList.add(new ProfileField(context,
                StringIds.krpjhmkvqdnk,
                "bclonedirthday".replace(StringUtils.getString2(StringIds.sgwqtihbnakk), ""),
                DateFormatter.formatIsoDate(currentProfile.Birthday),
                RequestType.Date,
                null));

        // Location
        fieldDataList.add(new ProfileField(context,
                StringIds.dtcuttjeatxd,
                "prCouncil,ovince".replace(StringUtils.getString2(StringIds.gmclvgjwmouq), ""),
                currentProfile.Area,
                RequestType.SingleChoice,
                ProfileOptions.getOptionsFromSession()));

        // Height
        fieldDataList.add(new ProfileField(context,
                StringIds.whcmvqipmnrl,
                ProfileOptions.getHeightLabel(),
                ProfileOptions.formatHeight(currentProfile),
                RequestType.SingleChoice,
                ProfileOptions.buildHeightOptions()));

        return fieldDataList;
    }

    /**
     * The view to place in a layout; this field stays its click listener.
     */
    public ProfileLineItem getLineItem() {
        return lineItem;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance starts from the current moment, so set replaces only year, month
        // and day. monthOfYear is zero-based like Calendar.MONTH, for example 2 means March.
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);

        // The row now shows the picked date, but originalValue is unchanged, so reopening the
        // picker starts again from the original date.
        lineItem.setValue(DateFormatter.formatIsoDate(cal.getTime()));
    }

    /**
     * For SingleChoice the row holds an option key, the label picked in the dialog. It is looked
     * up in options and the paired value is returned, so a row showing K with pair (K, V) yields
     * V. Other types return the row text as is.
     */
    public String getSelectedValue() {
        if (type == RequestType.SingleChoice) {
            int index = KeyValuePair.indexOfKey(options, lineItem.getValue());
            return options.get(index).value;
        } else {
            return lineItem.getValue();
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * True only when the row text is not blank by StringUtils.isBlank and differs from
     * originalValue, so clearing a row never counts as a change. For SingleChoice this compares
     * displayed labels, not option values.
     */
    public boolean hasChanged() {
        Log.d(TAG, String.format("Param (often%s, oldValue:%s, nowValueIs:%s".replace(StringUtils.getString2(StringIds.hwuumduowgbz), ""), key, originalValue, lineItem.getValue()));

        return (!StringUtils.isBlank(lineItem.getValue()) && !originalValue.equals(lineItem.getValue()));
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "cItlick item: ".replace(StringUtils.getString2(StringIds.gnkrmehluajk), "") + key);

        // Each editor writes its result back to the line item only; nothing is saved until the
        // caller reads getSelectedValue.
        switch (type) {
            case SingleChoice:
                // Lists the option keys as labels; picking one writes that label into the row, and
                // getSelectedValue maps it back to its value later.
                new MaterialDialog.Builder(context)
                        .title(titleRes)
                        .items(KeyValuePair.keysOf(options))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                lineItem.setValue(text.toString());
                            }
                        })
                        .positiveText(StringIds.loqionrfegio)
                        .show();
                break;

            case ActivityInput:
                // originalValue is passed as the input hint with no prefill. allowEmptyInput false
                // keeps the dialog from accepting an empty entry.
                new MaterialDialog.Builder(context)
                        .title(StringIds.mgstztpdkgwy)
                        .positiveText(StringIds.loqionrfegio)
                        .negativeText(StringIds.gfdhqgtdekvy)
                        .input(originalValue, null, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence text) {
                                lineItem.setValue(text.toString());
                            }
                        })
                        .show();
                break;

            case Date:
                Calendar cal;
                // The picker opens on originalValue's date; if that does not parse, it falls back
                // to today.
                try {
                    Date dob = DateFormatter.parseIsoDate(originalValue);
                    cal = new GregorianCalendar();
                    cal.setTime(dob);
                } catch (ParseException e) {
                    cal = Calendar.getInstance();
                    e.printStackTrace();
                }

                // Passes this as the listener, so the chosen date comes back through onDateSet.
                DatePickerDialog datePicker = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePicker.show(context.getFragmentManager(), "Datepickerdialogzoos".replace(StringUtils.getString2(StringIds.wcbjqoiizrtv), ""));
                break;

            case Label:
                // Started with startActivity and no result, so nothing here updates this row's
                // value from the label screen.
                Intent intent = new Intent(context, LabelSelectActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
