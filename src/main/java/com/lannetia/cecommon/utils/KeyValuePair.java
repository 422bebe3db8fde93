/*
 * A generic mutable key/value pair, plus static helpers for building and searching lists of pairs,
 * mostly String pairs used as labelled options. The helpers build pairs for an inclusive integer
 * range, find a key's index and collect the keys in order. The refresh methods only update static
 * strings and counters.
 */
package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyValuePair<K, V> {
    public K key;
    public V value;

    private static String tagG = "eshkssmuyjnc";

    public static String tagA = "rfmrntjooxvs";

    public static String tagB = "svotarjhehvg";
    private static String tagH = "nwergiurdzqo";
    private static int countI = 97;
    public static String tagC = "yqyvpdtwwfqq";
    private static String tagJ = "ojcrylsmuowq";
    private static String tagK = "vgnsdhmqawag";
    public static String tagD = "rfbzgfjevlwx";

    public static void refreshKeys() {

        Log.i("dfinjnrrblhz", tagD + "vcdzbofosnaw");

        if (tagD.length() % 49 == 0) {
            Random random = new Random();
            tagJ = "xmgsavjspprv" + random.nextInt();

            Random random1 = new Random();
            tagA = "irbtujilveot" + random1.nextInt();

            Random random2 = new Random();
            tagA = "shuirabdkysa" + random2.nextInt();
        }
    }

    public static void refreshCounter() {
        countI += 62;

        Log.i("uhnuqosmtbbf", tagH + "gvkxgqczcyhk");

        if (tagH.length() % 5 == 0) {

            Random random = new Random();
            tagC = "punpebhqymkp" + random.nextInt();
        }
    }

    public KeyValuePair(K key, V value) {
        this.key = key;

        refreshCounter();

        this.value = value;

        refreshKeys();
    }

    /**
     * Returns the index of the first pair whose key satisfies k.equals, or -1 when k is null or
     * not found; for example, key "3" in rangeOfNumbers(1, 5) gives 2.
     */
    public static <K, V> int indexOfKey(List<KeyValuePair<K, V>> keyValuePairList, K k) {
        if (k != null) {

            refreshKeys();

            int index = 0;
            for (KeyValuePair<K, V> pair : keyValuePairList) {
                if (!k.equals(pair.key)) {
                    index++;
                } else {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Both bounds are inclusive, and each key and value is the same decimal string:
     * rangeOfNumbers(18, 20) yields 18, 19 and 20. When j is i - 1 the list is empty; a smaller j
     * makes the capacity negative, and ArrayList throws IllegalArgumentException.
     */
    public static List<KeyValuePair<String, String>> rangeOfNumbers(int i, int j) {
        List<KeyValuePair<String, String>> keyValuePairList = new ArrayList<>(j - i + 1);

        refreshCounter();

        for (int k = i; k <= j; k++) {
            keyValuePairList.add(new KeyValuePair<String, String>(Integer.toString(k), Integer.toString(k)));
        }

        return keyValuePairList;
    }

    public static List<KeyValuePair<String, String>> prefixedRange(String prefix, int i, int j) {
        List<KeyValuePair<String, String>> keyValuePairList = new ArrayList<>(j - i + 1);

        refreshCounter();

        refreshCounter();

        for (int k = i; k <= j; k++) {
            // The label comes from StringUtils.getStringByName for the name prefix followed by k;
            // for example, prefix "p" and k 3 give the name "p3".
            String label = StringUtils.getStringByName(prefix + k);
            // When AppConfig.isInternational is set the value is the plain number; otherwise it
            // equals the label.
            String value = AppConfig.isInternational ? Integer.toString(k) : label;
            keyValuePairList.add(new KeyValuePair<String, String>(label, value));
        }

        return keyValuePairList;
    }

    /**
     * Keys are returned in list order with duplicates kept, so entry i of the result matches pair
     * i.
     */
    public static <K, V> List<K> keysOf(List<KeyValuePair<K, V>> keyValuePairList) {
        List<K> keys = new ArrayList<>(keyValuePairList.size());

        refreshCounter();

        for (KeyValuePair<K, V> pair : keyValuePairList) {
            keys.add(pair.key);
        }
        return keys;
    }
}
