package com.lannetia.cecommon.messagebar;

import com.lannetia.cecommon.data.CoreEnums;

/**
 * One queued top-bar message: its type and the data the bar shows for it.
 */
public class MessageBarItem {
    public final CoreEnums.TopMessageBarType barType;
    public final String data;

    public MessageBarItem(CoreEnums.TopMessageBarType barType, String data) {
        this.barType = barType;
        this.data = data;
    }

    @Override
    public String toString() {
        // Type and data joined by a colon; null data prints as "null".
        return barType + ":" + data;
    }
}
