/*
 * Exercises FlowLayout with three tag views of 40 by 20 pixels: wrapping at a width of 100, click
 * selection under a cap, and a tag click listener that runs before selection and can veto it. The
 * select listener stores the last reported set for the tests to read.
 */
package com.lannetia.cecommon.customview.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {
    private FlowLayout layout;
    private Set<Integer> reported;

    @Before
    public void setUp() {
        layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        layout.setAdapter(new FlowAdapter<String>(new String[]{"a", "b", "c"}) {
            @Override
            public View getView(FlowItem parent, int position, String s) {
                View tag = new View(parent.getContext());
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
                return tag;
            }
        });
        layout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selected) {
                reported = selected;
            }
        });
    }

    @Test
    public void tagsWrapToTheNextRowWhenTheWidthIsUsedUp() {
        // At width 100, tags 0 and 1 sit side by side at x 0 and x 40, using 80 pixels. Tag 2
        // would end at 120, so it wraps to the second row at y 20, and the total height is two
        // rows, or 40.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
    }

    @Test
    public void clicksSelectUpToTheMaximumAndUnselect() {
        // With a cap of 2, the third click leaves tag 2 unselected and the set stays {0, 1}.
        layout.setMaxSelectCount(2);
        for (int i = 0; i < 3; i++) {
            layout.getChildAt(i).performClick();
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), layout.getSelectedList());
        assertFalse(layout.getChildAt(2).isSelected());

        // Clicking a selected tag unselects it, and the listener reports the remaining set {1}.
        layout.getChildAt(0).performClick();
        assertEquals(Collections.singleton(1), reported);
        assertFalse(layout.getChildAt(0).isSelected());
    }

    @Test
    public void tagClickListenerRunsFirstAndCanKeepTheSelection() {
        final int[] sizeSeen = {-1};
        layout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowItem parent) {
                // Records the selection size at call time; a value of 0 after the first click
                // shows that this listener runs before tag 0 is selected.
                sizeSeen[0] = layout.getSelectedList().size();
                // Returning true for position 2 keeps that click from changing the selection, so
                // only {0} remains.
                return position == 2;
            }
        });
        layout.getChildAt(0).performClick();
        assertEquals(0, sizeSeen[0]);
        layout.getChildAt(2).performClick();
        assertEquals(Collections.singleton(0), layout.getSelectedList());
    }
}
