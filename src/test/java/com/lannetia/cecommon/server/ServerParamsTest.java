/*
 * Checks that ServerParams keeps parameters in the order they were added and rejects a null list;
 * dump joins each name=value pair in list order.
 */
package com.lannetia.cecommon.server;

import static org.junit.Assert.assertEquals;

import com.lannetia.cecommon.data.CoreEnums;

import org.junit.Test;

import java.util.Arrays;

public class ServerParamsTest {

    private static String dump(ServerParams p) {
        StringBuilder sb = new StringBuilder();
        for (ServerParams.Param param : p.params) {
            sb.append(param.name).append('=').append(param.value).append(';');
        }
        return sb.toString();
    }

    @Test
    public void keepsOrderAndRepeatsAndSendsCodes() {
        ServerParams p = new ServerParams().setUrl("svc").setTag("tag")
                .addParam("b", 2)
                .addParam("a", 3000000000L)
                .addParam("g", CoreEnums.Gender.Male)
                .addParam("t", CoreEnums.MessageBehaviorType.Block)
                .addParams("id", Arrays.asList(7L, 8L))
                .addParam("b", "x");
        // Both b entries stay, 3000000000 survives beyond the int range, the two enums go out as 1
        // and -3, and the list becomes one id entry per element.
        assertEquals("b=2;a=3000000000;g=1;t=-3;id=7;id=8;b=x;", dump(p));
    }

    @Test(expected = NullPointerException.class)
    public void nullListThrows() {
        new ServerParams().addParams("id", null);
    }
}
