package com.lannetia.cecommon.data;

/**
 * Carries a numeric result code and a message text as plain public fields.
 */
public class ApiResponse {

    public int result;
    public String msg;
}
