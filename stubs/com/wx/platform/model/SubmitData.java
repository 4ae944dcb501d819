package com.wx.platform.model;

/**
 * Stand-in for the role data a game submits to the SDK platform.
 */
public class SubmitData {
    private final String zoneId;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String vip;

    public SubmitData(String zoneId, String roleId, String roleName, String roleLevel, String vip) {
        this.zoneId = zoneId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vip = vip;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVip() {
        return vip;
    }
}
