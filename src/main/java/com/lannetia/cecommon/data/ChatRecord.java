package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

import java.util.Date;

/**
 * Starts with Id -1, OtherSideUserId 0, BehaviorType Chat, Readed NotExist and Selected false.
 * Time and OnlineStatus stay null until set.
 */
public class ChatRecord {
    public long Id = -1;
    public long OtherSideUserId = 0;
    public CoreEnums.MessageBehaviorType BehaviorType = CoreEnums.MessageBehaviorType.Chat;
    public int SessionStatus = 0;
    public long ExtendStatus = 0;
    public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotExist;
    public Date Time;
    /**
     * The default text is built by stripping a resource string from a literal.
     */
    public String Message = "May leads".replace(StringUtils.getString2(AppResources.StringIds.xgihqpajdlze), "");
    public boolean Selected = false;
    public CoreEnums.OnlineStatus OnlineStatus;
}
