/*
 * Static b() has an empty body, so calling it changes nothing.
 */
package com.lannetia.cecommon.thirdparty.a.a;

public class a_2 {
    public static void b() {
    }
}
