/*
 * Keeps the role fields its setters give and reads them back only in toString, which
 * KingPlatform.submitExtraData logs; dataType reads -1 until setDataType runs.
 */
package com.dz.kingsdk;

/**
 * Stand-in for the channel SDK's role data: it keeps what the setters give.
 */
public class UserExtraData {
    private int dataType = -1;
    private int moneyNum;
    private int roleGender;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String serverName, serverID, roleName, roleID, roleLevel, vip;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleGender(int roleGender) { this.roleGender = roleGender; }
    public void setVip(String vip) { this.vip = vip; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }

    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", roleCreateTime=" + roleCreateTime + ", roleLevelUpTime=" + roleLevelUpTime + ", serverID=" + serverID
                + ", serverName=" + serverName + ", moneyNum=" + moneyNum + ", roleGender=" + roleGender + ", vip=" + vip + "}";
    }
}
