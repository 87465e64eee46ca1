/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): a payment's details.
 */
package com.xy.mid_common.config;

public class PayInfo {
    public String money;
    public String productId;
    public String productName;
    public String gameUid;
    public String sdkUid;
    public String orderId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String callbackUrl;
    public String extra1;
    public String extra2;
    public String faUserName;
    public String faplat_id;
    public String faplat_gid;
}
