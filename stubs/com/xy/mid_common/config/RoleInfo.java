/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): a role report's details.
 */
package com.xy.mid_common.config;

public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String createRoleTime;
}
