package com.lannetia.cecommon.data;

/**
 * Selectable value with its display text, short form and integer key.
 */
public class Option {
    public String Value;
    public String Abbr;
    public int Key;
}
