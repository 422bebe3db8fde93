/*
 * Fragment base that keeps its host as baseActivity when the host is a BaseViewActivity. It
 * reports resume and pause with the concrete class's simple name, both to Log and to b_2.
 */
package com.lannetia.cecommon.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.d.a.b_2;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

public class BaseFragment extends Fragment {

	/**
	 * Set only in onAttach and only for BaseViewActivity hosts; subclasses must expect null for
	 * any other host.
	 */
	protected BaseViewActivity baseActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof BaseViewActivity){
			baseActivity = (BaseViewActivity) context;
		}

	}



	@Override
	public void onResume() {
		super.onResume();
		// log texts carry filler text that is stripped at runtime
		Log.d(getClass().getSimpleName(), "onRdidn'tesume".replace(StringUtils.getString2(AppResources.string.log_filler_resume),""));
		b_2.a(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(getClass().getSimpleName(), "oH. codenPause".replace(StringUtils.getString2(AppResources.string.log_filler_pause),""));
		b_2.b(getClass().getSimpleName());

	}
}
