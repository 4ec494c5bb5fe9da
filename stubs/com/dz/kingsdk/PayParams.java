package com.dz.kingsdk;

/**
 * Stand-in for the channel SDK's payment order: it keeps what the setters give.
 */
public class PayParams {
    private int price;
    private int roleLevel;
    private String roleId, roleName, serverId, serverName, vip, productId, productName, productDesc, extend;

    public void setPrice(int price) { this.price = price; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setExtend(String extend) { this.extend = extend; }

    @Override
    public String toString() {
        return "PayParams{price=" + price + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", extend=" + extend + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + ", vip=" + vip + "}";
    }
}
