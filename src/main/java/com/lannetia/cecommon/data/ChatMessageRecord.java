/*
 * Adds recipient, type and read-state fields to a message item, where the read state starts as
 * NotRead. getOtherSideUserId returns whichever of UserId and ToUserId is not the current user.
 */
package com.lannetia.cecommon.data;

import com.lannetia.cecommon.utils.CurrentUser;

public class ChatMessageRecord extends MessageItem {
    public int ContentType;
    public int BehaviorType;
    public long ToUserId;
    public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;
    public boolean isSayHiChatMessage = false;

    public long getOtherSideUserId() {
        return this.UserId == CurrentUser.getUserId() ? this.ToUserId : this.UserId;
    }
}
