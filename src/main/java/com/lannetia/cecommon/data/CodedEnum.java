package com.lannetia.cecommon.data;

/**
 * Integer code that every enum in CoreEnums returns through val().
 */
public interface CodedEnum {
    int val();
}
