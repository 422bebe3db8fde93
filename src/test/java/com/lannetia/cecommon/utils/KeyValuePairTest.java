/*
 * Checks KeyValuePair's list helpers: rangeOfNumbers builds string pairs that include both ends of
 * the range, keysOf keeps their order, and indexOfKey returns the first match or -1.
 */
package com.lannetia.cecommon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyValuePairTest {

    @Test
    public void rangeIsInclusiveAndKeysKeepOrder() {
        List<KeyValuePair<String, String>> ages = KeyValuePair.rangeOfNumbers(18, 20);
        assertEquals(Arrays.asList("18", "19", "20"), KeyValuePair.keysOf(ages));
        assertEquals("20", ages.get(2).value);
        // From 18 to 20 gives three pairs, with 20 as the last value; a start above the end, 5 to
        // 4, gives an empty list.
        assertEquals(0, KeyValuePair.rangeOfNumbers(5, 4).size());
    }

    @Test
    public void indexOfKeyFindsTheFirstMatchOnly() {
        List<KeyValuePair<String, String>> pairs = Arrays.asList(
                new KeyValuePair<>("a", "1"), new KeyValuePair<>("b", "2"), new KeyValuePair<>("b", "3"));
        assertEquals(1, KeyValuePair.indexOfKey(pairs, "b"));
        assertEquals(-1, KeyValuePair.indexOfKey(pairs, "c"));
        assertEquals(-1, KeyValuePair.indexOfKey(pairs, null));
    }
}
