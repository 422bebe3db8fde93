// Stand-in for NumberPickerView (not served by any registry here): the framework NumberPicker showing the
// given texts; getValue() is the picked index.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedValuesAndPickedIndex(String[] newDisplayedValues, int pickedIndex, boolean needRefresh) {
        setDisplayedValues(null);
        setMaxValue(newDisplayedValues.length - 1);
        setDisplayedValues(newDisplayedValues);
        setValue(pickedIndex);
    }
}
