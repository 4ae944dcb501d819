/*
 * Has setters only, so WXControlCenter.postAdv reads a record through toString, which prints each
 * field as name=value in its own order, with vip before linkType.
 */
package com.wx.platform.model;

/**
 * Stand-in for one ad log record that a channel posts to the SDK platform.
 */
public class AdvData {
    private int status;
    private String zoneId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String linkType;
    private String linkCode;
    private String channelInfo;
    private String vip;
    private String advPosition;
    private String unitName;
    private int platformId;
    private int platformSourceId;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setAdvPosition(String advPosition) {
        this.advPosition = advPosition;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPlatformSourceId(int platformSourceId) {
        this.platformSourceId = platformSourceId;
    }

    @Override
    public String toString() {
        return "status=" + status + " zoneId=" + zoneId + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " vip=" + vip + " linkType=" + linkType + " linkCode=" + linkCode
                + " channelInfo=" + channelInfo + " advPosition=" + advPosition + " unitName=" + unitName
                + " platformId=" + platformId + " platformSourceId=" + platformSourceId;
    }
}
