/*
 * Carries alert dialog text, button labels, an option string and a free message count; Alert
 * starts as false.
 */
package com.lannetia.cecommon.data;

public class AlertInfo {
    public boolean Alert = false;
    public String AlertTitle;
    public String AlertContent;
    public String AlertGoButtonText;
    public String AlertCancelButtonText;
    public String AlertOption;
    public int FreeMessageCount;
}
