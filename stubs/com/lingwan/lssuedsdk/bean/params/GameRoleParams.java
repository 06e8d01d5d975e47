// Stand-in for the FX publishing SDK's game-side role report (outside code): the SDK's own role
// report under the game's names, with its report type.
package com.lingwan.lssuedsdk.bean.params;

import com.torritor.fx.sdk.core.entity.RoleMessage;

import java.math.BigDecimal;

public class GameRoleParams extends RoleMessage {
    private int reportType;
    private String serverCreateTime;
    private long roleCreateTime;
    private long roleUpLevelTime;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setRoleLevel(String roleLevel) {
        setLevel(Integer.valueOf(roleLevel));
    }

    public void setRoleUnionName(String roleUnionName) {
        setGuild(roleUnionName);
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreateTime = serverCreatedTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        setVipLevel(Integer.valueOf(roleVipLevel));
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleBalance(float roleBalance) {
        setMoney(BigDecimal.valueOf(roleBalance));
    }

    public void setTotal_recharge(int totalRecharge) {
        setTotalRecharge(BigDecimal.valueOf(totalRecharge));
    }
}
