// Stand-in for the FX publishing SDK's order as the plug-in gets it (outside code). The total fee
// is the game's money in fen; tp carries the game's extension.
package com.torritor.fx.sdk.core.entity;

public class PlatformPayParams {
    private final int totalFee;
    private final String appRoleId;
    private final String appRoleName;
    private final String serverId;
    private final String serverName;
    private final String cpTradeNo;
    private final String productId;
    private final String product;
    private final String tp;
    private final String notifyUrl;

    public PlatformPayParams(PayParams order) {
        totalFee = order.money;
        appRoleId = order.roleID;
        appRoleName = order.roleName;
        serverId = order.serverID;
        serverName = order.serverName;
        cpTradeNo = order.cpTradeNo;
        productId = order.productID;
        product = order.productName;
        tp = order.extension;
        notifyUrl = order.notifyUrl;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProduct() {
        return product;
    }

    public String getTp() {
        return tp;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
