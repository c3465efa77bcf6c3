/*
 * Exposes one record's type, receiving type, company name, amount, status, creation time and id as
 * read-only strings that start null, since no setter or constructor is declared.
 */
package com.obmetec.view.personal.bean;

public class HistoryInvoice {
    private String type;
    private String receiving_type;
    private String company_name;
    /**
     * amount is text, so totals must parse it first.
     */
    private String amount;
    private String status;
    private String created_at;
    private String id;

    public String getType() {
        return type;
    }

    public String getReceiving_type() {
        return receiving_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }
}
