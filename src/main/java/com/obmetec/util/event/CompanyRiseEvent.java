/*
 * Carries a message, a type and two company name strings, all set once by the constructor.
 */
package com.obmetec.util.event;

public class CompanyRiseEvent {
    private String message;
    private String type;
    private String companyName;
    /**
     * companyName and company_name are separate fields filled from separate arguments; neither is
     * copied into the other.
     */
    private String company_name;

    public CompanyRiseEvent(String message, String type, String companyName, String company_name) {
        this.message = message;
        this.type = type;
        this.companyName = companyName;
        this.company_name = company_name;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompany_name() {
        return company_name;
    }
}
