package com.lannetia.cecommon.data;

/**
 * Pairs a long id with an integer status code.
 */
public class IdStatus {
    public long Id;
    public int Status;
}
