/*
 * Carries a points-deduction result as plain String fields with get and set pairs and no logic
 * linking them. Status flags, amounts and the balance are all text. A caller that wants to compare
 * or add them must parse them and handle null, which every field holds until it is set.
 */
package com.obmetec.view.find.bean;

public class IntegralDeduction {
    /**
     * status and use_status are separate fields; setting one never changes the other.
     */
    private String status;
    private String use_status;
    private String deduction;
    private String integral_name;
    private String integral;
    private String integral_unit;
    private String reason;
    /**
     * Kept as text like the other amounts, so a value such as 12.50 is returned exactly as it was
     * given.
     */
    private String points_balance;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral_unit() {
        return integral_unit;
    }

    public void setIntegral_unit(String integral_unit) {
        this.integral_unit = integral_unit;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPoints_balance() {
        return points_balance;
    }

    public void setPoints_balance(String points_balance) {
        this.points_balance = points_balance;
    }
}
