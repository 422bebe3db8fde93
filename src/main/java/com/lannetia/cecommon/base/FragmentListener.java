/*
 * Callback a host activity implements to receive events from BaseFragment instances.
 */
package com.lannetia.cecommon.base;

public interface FragmentListener {
    void onFragmentEvent(String fragment, int event,Object data);
}
