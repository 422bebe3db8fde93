package com.lannetia.cecommon.data;

import java.util.Date;

/**
 * One message: its id, sender user id, time and text content.
 */
public class MessageItem {
    public long MessageId;
    public long UserId;
    public Date Time;
    public String Content;
}
