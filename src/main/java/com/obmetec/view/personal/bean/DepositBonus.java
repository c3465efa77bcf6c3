/*
 * Records a return amount, pay status, creation time and type as mutable strings.
 */
package com.obmetec.view.personal.bean;

public class DepositBonus {
    /**
     * return_money is text, so summing several records needs parsing and a rule for null or
     * non-numeric values.
     */
    private String return_money;
    private String pay_status;
    private String created_at;
    private String type;

    public String getReturn_money() {
        return return_money;
    }

    public void setReturn_money(String return_money) {
        this.return_money = return_money;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
