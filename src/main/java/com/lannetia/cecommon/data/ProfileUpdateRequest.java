package com.lannetia.cecommon.data;

import java.util.List;

/**
 * Same payload shape as SignUpRequest, with an added numeric id.
 */
public class ProfileUpdateRequest {
    public String password;
    public UserDetail.UserDetailBatchHi Member;
    public List<Option> Area;
    public long id;
}
