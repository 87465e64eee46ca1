/*
 * Stand-in for the channel sign-in and billing SDK (com.zsyx.zssuper.protocol): what a payment
 * sends.
 */
package com.zsyx.zssuper.protocol.request;

public class ZSPayInfo {
    private float amount;
    private String cp_order_sn, attach, product_id, product_name, role_id, role_name, zone_id, zone_name;
    private int role_level;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    @Override
    public String toString() {
        return "ZSPayInfo{amount=" + amount + ", cp_order_sn=" + cp_order_sn + ", attach=" + attach
                + ", product_id=" + product_id + ", product_name=" + product_name + ", role_id=" + role_id
                + ", role_name=" + role_name + ", role_level=" + role_level + ", zone_id=" + zone_id
                + ", zone_name=" + zone_name + "}";
    }
}
