package com.lannetia.cecommon.data;

import java.util.Date;

/**
 * Records one VIP purchase: product id, user id, the server's order id, purchase time and
 * deadline.
 */
public class VipPurchase {

    public String ProductId;
    public long UserId;
    public String ServerOrderId;
    public Date PurchaseTime;
    public Date Deadline;
}
