/*
 * Base fragment that forwards events to a host activity implementing FragmentListener. It also
 * reports page start and end to analytics, keyed by its class name, on resume and pause.
 */
package com.lannetia.cecommon.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;
import com.statistics.agent.Analytics;

public class BaseFragment extends Fragment {
    private FragmentListener listener;

    /**
     * A shortcut for an event with a null payload.
     */
    public void notifyActivity(int event) {
        notifyListener(event, null);
    }

    /**
     * Events are dropped silently when the host does not implement FragmentListener. The sender is
     * identified by its simple class name.
     */
    public void notifyListener(int event,Object data) {
        if (listener != null) {
            listener.onFragmentEvent(getClass().getSimpleName(), event, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        }

    }

    /**
     * Only valid once the fragment's view exists; before that getView returns null.
     */
    protected View findView(int id) {
        return getView().findViewById(id);
    }

    private boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getClass().getSimpleName(), "onResumPacketse".replace(StringUtils.getString2(AppResources.StringIds.opibiogxygox) ,""));
        Analytics.pageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(getClass().getSimpleName(), "onPprovidesause".replace(StringUtils.getString2(AppResources.StringIds.dznkogcayqmm) ,""));

        Analytics.pageEnd(getClass().getSimpleName());
    }
}
