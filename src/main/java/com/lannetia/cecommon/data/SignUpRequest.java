package com.lannetia.cecommon.data;

import java.util.List;

/**
 * Password, member details and area options sent together when signing up.
 */
public class SignUpRequest {

    public String password;
    public UserDetail.UserDetailBatchHi Member;
    public List<Option> Area;
}
