/*
 * Registration step that collects an age and a gender. setupViews fills the number picker with the
 * ages 18 to 60. Tapping either gender image records the choice, swaps both images to mark it and
 * reports it to the host through FragmentListener. The host reads the results back with getAge and
 * getGender.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lannetia.cecommon.base.FragmentListener;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.hindusdating.in.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterFragment extends BaseFragment {
    public static final String TAG = RegisterFragment.class.getSimpleName();

    @BindView(R.id.register_npv) NumberPickerView agePickerView;
    @BindView(R.id.register_iv_male) ImageView ivRegisterMale;
    @BindView(R.id.register_iv_female) ImageView ivRegisterFemale;

    private FragmentListener listener;
    /**
     * Null until a gender image is tapped, so getGender returns null before any choice.
     */
    private CoreEnums.Gender gender;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pfcuvauedfnn;
    }

    @Override
    public void setupViews() {
        List<String> ages = new ArrayList<>();
        // Builds 43 labels, one for each age from 18 through 60, each formatted from a string
        // resource with the number.
        for (int i = 18; i <= 60; i++) {
            ages.add(getString(R.string.qlubcpvxpkei, i));
        }
        // getAge adds 18 to the picker value, so with values counted from 0 the preselected index
        // 2 reads as 20.
        agePickerView.setDisplayedValuesAndPickedIndex(ages.toArray(new String[ages.size()]), 2, true);
    }

    public CoreEnums.Gender getGender() {
        return gender;
    }

    public int getAge() {
        // Treats the picker value as an index into the ages list, e.g. index 0 gives 18 and the
        // last index, 42, gives 60.
        return agePickerView.getValue() + 18;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
        }
    }

    @OnClick(R.id.register_iv_female)
    void onSelectFemale() {
        gender = CoreEnums.Gender.Female;
        // Both images are reset on each tap, so only the chosen gender shows its selected variant.
        ivRegisterMale.setImageResource(R.mipmap.k_register_man);
        ivRegisterFemale.setImageResource(R.mipmap.k_register_woman_ed);
        // The gender's val() travels as the event code and the enum itself as the payload.
        listener.onFragmentEvent(TAG, gender.val(), gender);
    }

    @OnClick(R.id.register_iv_male)
    void onSelectMale() {
        gender = CoreEnums.Gender.Male;
        ivRegisterMale.setImageResource(R.mipmap.k_register_man_ed);
        ivRegisterFemale.setImageResource(R.mipmap.k_register_woman);
        listener.onFragmentEvent(TAG, gender.val(), gender);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
