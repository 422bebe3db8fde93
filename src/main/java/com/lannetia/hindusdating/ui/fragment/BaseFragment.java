/*
 * Gives the app's fragments one shared view lifecycle. onCreateView inflates the layout a subclass
 * names in getLayoutId. onViewCreated binds its annotated fields with ButterKnife and then calls
 * setupViews, and onDestroyView releases those bindings, so subclasses may touch bound views only
 * between those two callbacks.
 */
package com.lannetia.hindusdating.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class  BaseFragment extends com.lannetia.cecommon.ui.base.BaseFragment {

    public abstract int getLayoutId();

    public abstract void setupViews();

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because subclasses read their @BindView fields inside
        // setupViews.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if called twice, so each onDestroyView must pair with
        // exactly one onViewCreated.
        unbinder.unbind();
    }
}
