/*
 * Checks that VipLevelPagerAdapter's destroyItem removes the page object it is given, across a
 * create, destroy and create again of position 0.
 */
package com.lannetia.hindusdating.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.lannetia.cecommon.data.CoreEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VipLevelPagerAdapterTest {

    @Test
    public void swipingBackRemovesTheRecreatedPage() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        VipLevelPagerAdapter adapter = new VipLevelPagerAdapter(RuntimeEnvironment.getApplication(), CoreEnums.VipLevel.TopVip);
        // Page 0 is dropped on swiping forward, built again on swiping back, then dropped again.
        Object first = adapter.instantiateItem(container, 0);
        // instantiateItem is expected to return the page view it added, because the remaining
        // child is compared by identity with second.
        Object second = adapter.instantiateItem(container, 1);
        adapter.destroyItem(container, 0, first);
        Object firstAgain = adapter.instantiateItem(container, 0);

        adapter.destroyItem(container, 0, firstAgain);

        // After both copies of page 0 are destroyed, only page 1 may remain in the container.
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
    }
}
