package com.lannetia.hindusdating.ui.activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannetia.cecommon.ui.base.BaseViewActivity;

public abstract class BindingActivity extends BaseViewActivity {

    /**
     * Null until initViews runs, so onDestroy needs initViews to have been called.
     */
    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void initViews() {
        // Binding happens before setupViews so subclasses see their @BindView fields already set.
        unbinder = ButterKnife.bind(this);

        setupViews();
    }

    /**
     * 以实现的initViews方法，在这里继续完成初始化工作
     */
    protected abstract void setupViews();
}
