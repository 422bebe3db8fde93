package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

/**
 * Search criteria. Numeric bounds default to 0 and the boolean flags to false. Education and Work
 * stay null unless set.
 */
public class SearchFilter {
    public int AgeMin;
    public int AgeMax;
    public int HeightMin;
    public int HeightMax;
    /**
     * Default province text, built by stripping a resource string from a literal.
     */
    public String Province = "0loses".replace(StringUtils.getString2(AppResources.StringIds.jmdcyxzvybhd), "");
    public int IncomeMin;
    public int IncomeMax;
    public String Education;
    public String Work;
    public boolean IsOnline;
    public int OnlineFlag;
    public boolean OnlyNearByUser;
}
