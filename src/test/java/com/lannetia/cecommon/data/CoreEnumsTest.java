/*
 * Pins the numeric codes of several CoreEnums values and the VIP and mutual heart-move checks, so
 * a changed code or rule breaks these assertions.
 */
package com.lannetia.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreEnumsTest {

    @Test
    public void codeLookups() {
        assertEquals(CoreEnums.Gender.Female, CoreEnums.Gender.valueOf(0));
        assertEquals(CoreEnums.MessageBehaviorType.SayHiChat, CoreEnums.MessageBehaviorType.valueOf(-7));
        assertEquals(CoreEnums.MessageContentType.ReadNotify, CoreEnums.MessageContentType.valueOf(21));
        assertEquals(CoreEnums.VipLevel.TopVip.val(), CoreEnums.VipLevel.c_MaxValue);
    }

    @Test
    public void vipAndMutualHeartMoveRules() {
        assertTrue(CoreEnums.VipLevel.isVip(7));
        assertFalse(CoreEnums.VipLevel.isVip(0));
        assertFalse(CoreEnums.VipLevel.None.isVip());
        // 17 counts as mutual while 16 and 49 do not; any change to the rule must keep these three
        // results.
        assertTrue(CoreEnums.HeartMoveStatus.isMutualHeartMove(17));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(16));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(49));
    }
}
