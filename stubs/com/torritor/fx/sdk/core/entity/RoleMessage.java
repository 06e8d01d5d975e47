// Stand-in for the FX publishing SDK's role report (outside code).
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private Integer level;
    private String guild;
    private BigDecimal money;
    private Long battlePower;
    private BigDecimal totalRecharge;
    private Integer vipLevel;
    private Date serverCreatedTime;
    private int turnLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getGuild() {
        return guild;
    }

    public void setGuild(String guild) {
        this.guild = guild;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public void setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
    }

    public void setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setTurnLevel(int turnLevel) {
        this.turnLevel = turnLevel;
    }
}
