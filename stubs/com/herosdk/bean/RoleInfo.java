// Stand-in for the game SDK's role bean (see the README): it holds what is set.
package com.herosdk.bean;

public class RoleInfo extends Bean {
    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setVipLevel(String vipLevel) {
        fields.put("vipLevel", vipLevel);
    }

    public void setPartyName(String partyName) {
        fields.put("partyName", partyName);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setBalanceLevelOne(long balanceLevelOne) {
        fields.put("balanceLevelOne", balanceLevelOne);
    }

    public void setBalanceLevelTwo(long balanceLevelTwo) {
        fields.put("balanceLevelTwo", balanceLevelTwo);
    }

    public void setSumPay(int sumPay) {
        fields.put("sumPay", sumPay);
    }

    public void setPartyId(String partyId) {
        fields.put("partyId", partyId);
    }

    public void setRoleGender(String roleGender) {
        fields.put("roleGender", roleGender);
    }

    public void setRolePower(String rolePower) {
        fields.put("rolePower", rolePower);
    }

    public void setPartyRoleId(String partyRoleId) {
        fields.put("partyRoleId", partyRoleId);
    }

    public void setPartyRoleName(String partyRoleName) {
        fields.put("partyRoleName", partyRoleName);
    }

    public void setProfessionId(String professionId) {
        fields.put("professionId", professionId);
    }

    public void setProfession(String profession) {
        fields.put("profession", profession);
    }

    public void setFriendList(String friendList) {
        fields.put("friendList", friendList);
    }
}
