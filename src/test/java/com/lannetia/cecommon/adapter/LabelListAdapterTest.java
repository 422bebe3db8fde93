/*
 * Checks that a multi-select label adapter marks only the labels in its initial selected list,
 * reading the colour resource that each row view carries as its tag.
 */
package com.lannetia.cecommon.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.lannetia.cecommon.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LabelListAdapterTest {

    @Test
    public void multiSelectShowsOnlyTheSelectedLabelsAsSelected() {
        Application context = RuntimeEnvironment.getApplication();
        // The list holds the preselected labels, so row 0 ("kind") is expected to carry one colour
        // and row 1 ("quiet") the other.
        LabelListAdapter adapter = new LabelListAdapter(context, true, new ArrayList<>(Arrays.asList("kind")));
        adapter.addItems(Arrays.asList("kind", "quiet"));
        FrameLayout parent = new FrameLayout(context);

        assertEquals(AppResources.ColorRes.hakolrwoajsw, adapter.getView(0, null, parent).getTag());
        assertEquals(AppResources.ColorRes.femtdjbadhah, adapter.getView(1, null, parent).getTag());
    }
}
