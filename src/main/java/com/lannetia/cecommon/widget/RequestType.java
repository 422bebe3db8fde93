/*
 * Editor kinds for a profile field; ProfileField.onClick handles four of the seven.
 */
package com.lannetia.cecommon.widget;

public enum RequestType {
    ActivityInput,
    DialogInput,
    SingleChoice,
    MultiChoice,
    Date,
    Recording,
    Label
}
