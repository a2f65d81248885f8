// Stand-in for the game SDK's order bean (see the README): it holds what is set.
package com.herosdk.bean;

public class OrderInfo extends Bean {
    public void setGoodsId(String goodsId) {
        fields.put("goodsId", goodsId);
    }

    public void setCpOrderId(String cpOrderId) {
        fields.put("cpOrderId", cpOrderId);
    }

    public void setExtraParams(String extraParams) {
        fields.put("extraParams", extraParams);
    }

    public void setCallbackUrl(String callbackUrl) {
        fields.put("callbackUrl", callbackUrl);
    }

    public String getCpOrderId() {
        return (String) fields.get("cpOrderId");
    }

    public String getExtraParams() {
        return (String) fields.get("extraParams");
    }
}
