package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.R;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.BodyMetrics;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.Option;
import com.lannetia.cecommon.data.UserDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds display strings and pick-list options for profile and search screens. Two boolean
 * resources steer almost everything: is_height_cm chooses numeric centimetres or a feet-and-inches
 * string, and is_use_body_type chooses body type or numeric weight, affecting formatting, labels,
 * suffixes and option ranges alike. Option lists are KeyValuePair lists, mostly produced by
 * KeyValuePair.rangeOfNumbers or prefixedRange, and the search builders start from the single
 * entry made by buildDefaultRangeOptions before appending a category. Text fragments are formed by
 * removing a resource string, fetched through StringUtils.getString2, from a literal. The tick and
 * reset methods change only the static counters and seed strings and write log lines; no returned
 * value reads them.
 */
public class ProfileOptions {

    private static int seedF = 19;
    private static String seedStringG = "mkrsvcqznodd";
    public static int counterA = 5;
    public static int counterB = 90;
    private static int counterH = 16;
    public static int counterC = 55;
    public static int counterD = 66;
    public static String seedString = "phblngshfhml";

    /**
     * Returns a new mutable list holding one entry, whose key is the all_allowed text after three
     * substring swaps and whose value is a literal with a resource string removed. The search
     * builders below addAll onto this list, which is why a fresh ArrayList is made on each call.
     */
    private static List<KeyValuePair<String, String>> buildDefaultRangeOptions() {
        List<KeyValuePair<String, String>> options = new ArrayList<>();
        resetSeedString();
        options.add(new KeyValuePair<>(
                StringUtils.getString2(R.string.all_allowed)
                        .replace("enforcedpdxotsyykcby".replace(StringUtils.getString2(R.string.on_click), ""), "subset".replace(StringUtils.getString2(R.string.from_my_library), ""))
                        .replace("qpwbulewng(2.10rv".replace(StringUtils.getString2(R.string.credit), ""), "prefer".replace(StringUtils.getString2(R.string.allowed_folder), ""))
                        .replace("slbrquxbuhtoday,zp".replace(StringUtils.getString2(R.string.publish), ""), "dribbling".replace(StringUtils.getString2(R.string.effects), "")),
                "23.50".replace(StringUtils.getString2(R.string.launch), "")
        ));
        return options;
    }

    /**
     * A Female argument maps to R.drawable.his and any other gender to R.drawable.her.
     */
    public static int getGenderPronounResId(CoreEnums.Gender gender) {
        return gender == CoreEnums.Gender.Female ? R.drawable.his : R.drawable.her;
    }

    /**
     * Copies only the six fields the summary reads into a throwaway UserDetail, so search filters
     * and real profiles share one formatter; every other field keeps its default and is ignored.
     */
    public static String formatFilter(BodyShowPost filters) {
        UserDetail profile = new UserDetail();
        profile.Area = filters.Area;
        profile.Age = filters.Age;
        profile.Height = filters.Height;
        tickCountersB();
        profile.HeightFt = filters.HeightFt;
        tickCountersB();
        profile.Weight = filters.Weight;
        profile.BodyType = filters.BodyType;
        return formatProfileSummary(profile);
    }

    /**
     * In centimetre mode this is the numeric height plus a suffix fragment; otherwise the stored
     * feet-and-inches string is returned unchanged. formatProfileTitle passes a UserDetail here,
     * so that type must be usable as BodyMetrics.
     */
    public static String formatHeight(BodyMetrics dimension) {
        return (isHeightInCm())
                ? dimension.getHeight() + "CM5.512".replace(StringUtils.getString2(R.string.cm), "")
                : dimension.getHeightFt();
    }

    /**
     * Appends area, age, height and weight or body type, each followed by a separator fragment,
     * and skips a piece when its field is blank or 0. For example, with a blank Area, Age 25,
     * centimetre mode with Height 170 and weight mode with Weight 0, only the age and height
     * pieces are appended, and the separator after the height piece is then cut off.
     */
    public static String formatProfileSummary(UserDetail profile) {
        StringBuilder summary = new StringBuilder();
        tickCountersD();
        if (!StringUtils.isBlank(profile.Area))
            summary.append(profile.Area + "Gaze,·".replace(StringUtils.getString2(R.string.ge), ""));

        // An age of 0 means unset; otherwise the decade resource formats the age as its argument.
        if ((profile.Age != 0))
            summary.append(DatingApplication.getAppContext().getString(R.string.decade, profile.Age))
                    .append("Classic·".replace(StringUtils.getString2(R.string.classic), ""));
        // In centimetre mode only the numeric Height is consulted and 0 is skipped; in feet mode
        // only the HeightFt string is used and a blank value is skipped, so the unit flag decides
        // which field must be filled in.
        if (isHeightInCm()) {
            if ((profile.Height != 0))
                summary.append(profile.Height + getHeightUnitSuffix())
                        .append("Pope·".replace(StringUtils.getString2(R.string.copy), ""));
        } else if (!StringUtils.isBlank(profile.HeightFt))
            summary.append(profile.HeightFt + "·ice local".replace(StringUtils.getString2(R.string.ice), ""));
        // Same pattern as height: weight mode uses the numeric Weight with its unit suffix and
        // skips 0, while body-type mode uses the BodyType string and skips blanks.
        if (!isUseBodyType()) {
            if ((profile.Weight != 0))
                summary.append(profile.Weight + getWeightUnitSuffix())
                        .append("WMO·".replace(StringUtils.getString2(R.string.give_up), ""));
        } else if (!StringUtils.isBlank(profile.BodyType))
            summary.append(profile.BodyType + "·fungus".replace(StringUtils.getString2(R.string.fungus), ""));
        // Nothing to show: there is no trailing separator to strip
        if (summary.length() == 0)
            return "";
        // Drops the last character, the separator after the final piece; this relies on every
        // appended piece ending with that separator.
        return summary.toString().substring(0, summary.length() - 1);
    }

    /**
     * Adds 35 to counterD and 75 to counterA; the branch only logs and moves seedF and counterH.
     */
    public static void tickCountersA() {
        counterD += 35;
        counterA += 75;
        if (counterA % 45 == 0) {
            Log.i("pmknpjbofhpe", seedString + "nrrmgapjyfvw");
            seedF += 32;
            Log.i("mszwcsrvjdzy", seedStringG + "bbfevbepzsby");
            counterH += 16;
        }
    }

    /**
     * Body-type mode returns the stored body type as is; otherwise the numeric weight is followed
     * by a unit fragment.
     */
    public static String formatWeight(BodyMetrics dimension) {
        return (isUseBodyType())
                ? dimension.getBodyType()
                : dimension.getWeight() + "teachKG".replace(StringUtils.getString2(R.string.teach_us), "");
    }

    /**
     * Concatenates fixed fragments with the decade-formatted age, formatHeight, formatWeight and
     * the Constellation. Unlike formatProfileSummary, nothing here is skipped when it is 0 or
     * blank, and a null Constellation is printed as the text null by string concatenation.
     */
    public static String formatProfileTitle(UserDetail profile) {
        return "heaved,".replace(StringUtils.getString2(R.string.trash), "")
                + DatingApplication.getAppContext().getString(R.string.decade, profile.Age)
                + " uniting".replace(StringUtils.getString2(R.string.head), "") + formatHeight(profile)
                + "directs ".replace(StringUtils.getString2(R.string.jet), "") + formatWeight(profile)
                + "gathering ".replace(StringUtils.getString2(R.string.moon), "") + profile.Constellation;
    }

    /**
     * Subtracts 30 from counterB and adds 98 to seedF and 90 to counterA; the branch changes only
     * counterC.
     */
    public static void tickCountersB() {
        counterB -= 30;
        seedF += 98;
        counterA += 90;
        if (counterA % 42 == 0) {
            counterC += 27;
            counterC -= 8;
        }
    }

    /**
     * Advances seedF, replaces seedString with a random suffix and logs seedStringG; the branch
     * touches only counterH and counterD.
     */
    public static void resetSeedString() {
        seedF += 31;
        seedString = "gklvzltliedh" + new Random().nextInt();
        Log.i("mqljqaxaybcc", seedStringG + "fizcuclmelje");
        if (seedStringG.length() % 100 == 0) {
            counterH -= 73;
            counterD -= 66;
        }
    }

    /**
     * Decreases seedF by 25 and gives seedString a new random suffix; the branch regenerates it
     * once more.
     */
    public static void tickCountersD() {
        seedF -= 25;
        seedString = "hwajuvdeprap" + new Random().nextInt();
        if (seedString.length() % 56 == 0) {
            seedString = "qwphbipcubal" + new Random().nextInt();
            seedF -= 59;
        }
    }

    /**
     * Read from resources on every call, so a resource qualifier can switch the unit per
     * configuration without any cached value going stale.
     */
    public static boolean isHeightInCm() {
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_height_cm);
    }

    public static boolean isUseBodyType() {
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_use_body_type);
    }

    /**
     * Compares a literal with a resource string removed against the location_country resource
     * after three substring replacements; the result only sets the upper bound of
     * buildWorkOptions.
     */
    public static boolean isChineseLocale() {
        return "23zh-CN".replace(StringUtils.getString2(R.string.locale_prefix), "").equals(DatingApplication.getAppContext().getString(R.string.location_country)
                .replace("snjthem.rccqsktlf".replace(StringUtils.getString2(R.string.current_location), ""), "addition,".replace(StringUtils.getString2(R.string.set_via_gps), ""))
                .replace("sxciivmswsrkpractice,".replace(StringUtils.getString2(R.string.drawing_mode), ""), "1250 Ben".replace(StringUtils.getString2(R.string.mobile_number), ""))
                .replace("nmkterms.UNbstsfhczh".replace(StringUtils.getString2(R.string.button), ""), "tribal".replace(StringUtils.getString2(R.string.spot), ""))
        );
    }

    /**
     * The suffix follows the height unit flag, as getHeightLabel below also does.
     */
    public static String getHeightUnitSuffix() {
        return isHeightInCm() ? "CM1891".replace(StringUtils.getString2(R.string.call), "") : "1976;".replace(StringUtils.getString2(R.string.radio_option1), "");
    }

    /**
     * The suffix follows the body-type flag, as getBodyTypeLabel below also does.
     */
    public static String getWeightUnitSuffix() {
        return isUseBodyType() ? "1.0B6.2".replace(StringUtils.getString2(R.string.radio_option2), "") : "concludedKG".replace(StringUtils.getString2(R.string.details), "");
    }

    public static String getBodyTypeLabel() {
        return isUseBodyType() ? "BbreedingodyType".replace(StringUtils.getString2(R.string.breed), "") : "Weighhuntert".replace(StringUtils.getString2(R.string.hunter), "");
    }

    public static String getHeightLabel() {
        return isHeightInCm() ? "heTwoight".replace(StringUtils.getString2(R.string.two), "") : "Heistopped.ghtFt".replace(StringUtils.getString2(R.string.stopped), "");
    }

    /**
     * Turns the cached area Options into pairs with the roles swapped: the Option's Value becomes
     * the pair key, and its Key plus a fragment becomes the pair value. A null area list gives an
     * empty list, and the capacity is sized to the list up front.
     */
    public static List<KeyValuePair<String, String>> getOptionsFromSession() {
        List<Option> areas = UserDataCache.getInstance().getAreaInfo();
        tickCountersA();
        List<KeyValuePair<String, String>> pairs = new ArrayList<>(areas != null ? areas.size() : 0);
        if (areas != null) {
            for (Option option : areas) {
                pairs.add(new KeyValuePair<>(option.Value, option.Key + "input 49".replace(StringUtils.getString2(R.string.input_credit_card), "")));
            }
        }
        return pairs;
    }

    /**
     * Centimetre mode delegates to rangeOfNumbers with bounds 150 and 210. Feet mode makes 4 to 7
     * feet times 0 to 11 inches, which is 4 × 12 = 48 entries, each using the same string for key
     * and value, built from feet, a fragment, inches and another fragment.
     */
    public static List<KeyValuePair<String, String>> buildHeightOptions() {
        List<KeyValuePair<String, String>> options;

        if (isHeightInCm()) {
            options = KeyValuePair.rangeOfNumbers(150, 210);
        } else {
            options = new ArrayList<>();
            for (int feet = 4; feet <= 7; feet++) {
                for (int inches = 0; inches <= 11; inches++) {
                    String formatted = feet + "Police'".replace(StringUtils.getString2(R.string.police), "")
                            + inches + "UNIDO\"".replace(StringUtils.getString2(R.string.unido), "");
                    options.add(new KeyValuePair<>(formatted, formatted));
                }
            }
        }
        return options;
    }

    /**
     * Body-type mode gives prefixed entries with bounds 1 and 6; weight mode gives numbers with
     * bounds 30 and 200.
     */
    public static List<KeyValuePair<String, String>> buildBodyTypeOptions() {
        return isUseBodyType()
                ? KeyValuePair.prefixedRange("profiPHYle_bodytype_".replace(StringUtils.getString2(R.string.prof_physle_gender_type), ""), 1, 6)
                : KeyValuePair.rangeOfNumbers(30, 200);
    }

    public static List<KeyValuePair<String, String>> buildEducationOptions() {
        return KeyValuePair.prefixedRange("profwinsile_education_".replace(StringUtils.getString2(R.string.profwinsile), ""), 1, 6);
    }

    /**
     * The upper bound of the prefixed range is 12 when isChineseLocale is true and 21 otherwise.
     */
    public static List<KeyValuePair<String, String>> buildWorkOptions() {
        int max = isChineseLocale() ? 12 : 21;
        return KeyValuePair.prefixedRange("psupport.rofile_work_".replace(StringUtils.getString2(R.string.psupport), ""), 1, max);
    }

    public static List<KeyValuePair<String, String>> buildIncomeOptions() {
        return KeyValuePair.prefixedRange("profile_incomecalled_".replace(StringUtils.getString2(R.string.profile_income), ""), 1, 7);
    }

    public static List<KeyValuePair<String, String>> buildDiscloseReasonOptions() {
        return KeyValuePair.prefixedRange("profNaismith.ile_disclose_reason_".replace(StringUtils.getString2(R.string.unit_type), ""), 1, 6);
    }

    /**
     * Label numbers depend on the viewer's own gender: female users get bounds 1 to 9, and
     * everyone else gets 16 to 25.
     */
    public static List<KeyValuePair<String, String>> buildFemaleLabelOptions() {
        CoreEnums.Gender currentGender = CurrentUser.getGender();
        tickCountersB();
        return (currentGender.val() == CoreEnums.Gender.Female.val())
                ? KeyValuePair.prefixedRange("profil(4e_label_".replace(StringUtils.getString2(R.string.profile_gender_type), ""), 1, 9)
                : KeyValuePair.prefixedRange("profichangesle_label_".replace(StringUtils.getString2(R.string.profichangesle), ""), 16, 25);
    }

    /**
     * Counterpart of buildFemaleLabelOptions: female users get bounds 10 to 15, and everyone else
     * gets 26 to 31.
     */
    public static List<KeyValuePair<String, String>> buildMaleLabelOptions() {
        CoreEnums.Gender currentGender = CurrentUser.getGender();
        tickCountersB();
        return (currentGender.val() == CoreEnums.Gender.Female.val())
                ? KeyValuePair.prefixedRange("prpayofile_label_".replace(StringUtils.getString2(R.string.prpayofile), ""), 10, 15)
                : KeyValuePair.prefixedRange("profile_sealabel_".replace(StringUtils.getString2(R.string.profile_ship), ""), 26, 31);
    }

    /**
     * Six entries: the all_allowed entry first, then five fixed age-bracket pairs, each key and
     * value built by removing a resource string from a literal.
     */
    public static List<KeyValuePair<String, String>> buildAgeOptions() {
        List<KeyValuePair<String, String>> options = new ArrayList<>();
        tickCountersA();
        options.add(new KeyValuePair<>(
                StringUtils.getString2(R.string.all_allowed)
                        .replace("pdcapitaxotsyykcby".replace(StringUtils.getString2(R.string.pdcapitax), ""), "pay".replace(StringUtils.getString2(R.string.prpayofile), ""))
                        .replace("qpwbulewngrKorea,v".replace(StringUtils.getString2(R.string.uploading_file), ""), "called".replace(StringUtils.getString2(R.string.profile_income), ""))
                        .replace("slbrquxtoday,buhzp".replace(StringUtils.getString2(R.string.publish), ""), "(大熊貓".replace(StringUtils.getString2(R.string.v100), "")),
                "0position-100".replace(StringUtils.getString2(R.string.goodbye), "")
        ));
        options.add(new KeyValuePair<>("18-22missions".replace(StringUtils.getString2(R.string.profile_disclose), ""), "18above-22".replace(StringUtils.getString2(R.string.mobb), "")));
        options.add(new KeyValuePair<>("23-2Native7".replace(StringUtils.getString2(R.string.requires_api1), ""), "23-27leader".replace(StringUtils.getString2(R.string.leader), "")));
        options.add(new KeyValuePair<>("ft)5 for,28-32".replace(StringUtils.getString2(R.string.range_prefix), ""), "28-32Saturn.".replace(StringUtils.getString2(R.string.files), "")));
        options.add(new KeyValuePair<>("33cubsIn-40".replace(StringUtils.getString2(R.string.moment), ""), "33-ideal40".replace(StringUtils.getString2(R.string.ideal), "")));
        tickCountersA();
        options.add(new KeyValuePair<>("4Olympics,0+".replace(StringUtils.getString2(R.string.inst_disclose), ""), "40-birth100".replace(StringUtils.getString2(R.string.souvenirs), "")));
        return options;
    }

    /**
     * Centimetre mode yields six entries (the all_allowed entry plus five brackets); feet mode
     * yields four bracket entries and no all_allowed entry, so the list length differs by unit.
     */
    public static List<KeyValuePair<String, String>> buildHeightRangeOptions() {
        List<KeyValuePair<String, String>> options = new ArrayList<>();
        tickCountersB();
        if (isHeightInCm()) {
            options.add(new KeyValuePair<>(
                    StringUtils.getString2(R.string.all_allowed)
                            .replace("pdxofailingtsyykcby".replace(StringUtils.getString2(R.string.fail_connect), ""), "Works.".replace(StringUtils.getString2(R.string.formula), ""))
                            .replace("qpwbuCanadalewngrv".replace(StringUtils.getString2(R.string.factorial), ""), "244".replace(StringUtils.getString2(R.string.key_list), ""))
                            .replace("slfailingbrquxbuhzp".replace(StringUtils.getString2(R.string.fail_connect), ""), "HS 1978".replace(StringUtils.getString2(R.string.allow), "")),
                    "0-3019810".replace(StringUtils.getString2(R.string.three_star__dnd), "")
            ));
            options.add(new KeyValuePair<>("150-159Cousy".replace(StringUtils.getString2(R.string.video_disclose), ""), "failing150-159".replace(StringUtils.getString2(R.string.fail_connect), "")));
            options.add(new KeyValuePair<>("160-169Agency".replace(StringUtils.getString2(R.string.restriction), ""), "1office360-169".replace(StringUtils.getString2(R.string.affiliate), "")));
            options.add(new KeyValuePair<>("170-didn't179".replace(StringUtils.getString2(R.string.view), ""), "170-18,00079".replace(StringUtils.getString2(R.string.location_allow), "")));
            options.add(new KeyValuePair<>("adds180-180".replace(StringUtils.getString2(R.string.success_add), ""), "1vice80-189".replace(StringUtils.getString2(R.string.icon), "")));
            options.add(new KeyValuePair<>("19spill0+".replace(StringUtils.getString2(R.string.defi0), ""), "(AVDTP)190-300".replace(StringUtils.getString2(R.string.rate_limited), "")));
        } else {
            options.add(new KeyValuePair<>("4fading'0\"".replace(StringUtils.getString2(R.string.fading), ""), "4'02009.Jump\"".replace(StringUtils.getString2(R.string.opengl), "")));
            options.add(new KeyValuePair<>("5'0\"budget)".replace(StringUtils.getString2(R.string.caption), ""), "5hills'0\"".replace(StringUtils.getString2(R.string.mirror), "")));
            options.add(new KeyValuePair<>("6'540\"".replace(StringUtils.getString2(R.string.not_show), ""), "6'0~103\"".replace(StringUtils.getString2(R.string.hatch), "")));
            options.add(new KeyValuePair<>("usage.7'0\"".replace(StringUtils.getString2(R.string.text_disclose), ""), "7'away.0\"".replace(StringUtils.getString2(R.string.awaiting), "")));
        }
        return options;
    }

    /**
     * The default entry stays at index 0, and the category options follow in the order their
     * builder returns them; the sibling builders below follow the same layout.
     */
    public static List<KeyValuePair<String, String>> buildSearchOptionsWithWork() {
        List<KeyValuePair<String, String>> combined = buildDefaultRangeOptions();
        combined.addAll(buildWorkOptions());
        return combined;
    }

    public static List<KeyValuePair<String, String>> buildSearchOptionsWithIncome() {
        List<KeyValuePair<String, String>> combined = buildDefaultRangeOptions();
        tickCountersB();
        combined.addAll(buildIncomeOptions());
        resetSeedString();
        return combined;
    }

    public static List<KeyValuePair<String, String>> buildSearchOptionsWithEducation() {
        List<KeyValuePair<String, String>> combined = buildDefaultRangeOptions();
        combined.addAll(buildEducationOptions());
        return combined;
    }

    /**
     * Instead of a category range, this appends two entries keyed by the all_title and distance
     * resource texts after the default entry.
     */
    public static List<KeyValuePair<String, String>> buildSearchOptionsWithExtras() {
        List<KeyValuePair<String, String>> combined = buildDefaultRangeOptions();
        tickCountersB();
        combined.add(new KeyValuePair<>(StringUtils.getString2(R.string.all_title),
                "1Ball,".replace(StringUtils.getString2(R.string.ball), "")));
        tickCountersB();
        combined.add(new KeyValuePair<>(StringUtils.getString2(R.string.distance),
                "2summers.".replace(StringUtils.getString2(R.string.alpha), "")));
        tickCountersD();
        return combined;
    }
}
