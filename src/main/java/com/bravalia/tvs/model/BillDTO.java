/*
 * Holds one bill as thirteen text fields, each reached through a plain getter and setter with no
 * checks, parsing or conversion, so the object carries exactly what was last set. Nothing here
 * ties fields together: changing bill_status, for example, leaves rejected_reason and status_title
 * as they were.
 */
package com.bravalia.tvs.model;

public class BillDTO {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs; setters accept any argument, null included. bill_amount and bill_date stay
     * text, so a value such as "12.50" is stored unparsed and any arithmetic or date handling
     * falls to the caller.
     */
    private String bill_id = "", user_id = "", bill_number = "", upload_type = "", bill_date = "", bill_amount = "", shop_name = "";
    /**
     * is_deleted is also a String rather than a boolean, so callers compare it against whatever
     * text they use.
     */
    private String bill_description = "", uploaded_bill = "", bill_status = "", rejected_reason = "", is_deleted = "", status_title = "";

    public String getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getBill_description() {
        return bill_description;
    }

    public void setBill_description(String bill_description) {
        this.bill_description = bill_description;
    }

    public String getUploaded_bill() {
        return uploaded_bill;
    }

    public void setUploaded_bill(String uploaded_bill) {
        this.uploaded_bill = uploaded_bill;
    }

    public String getBill_status() {
        return bill_status;
    }

    public void setBill_status(String bill_status) {
        this.bill_status = bill_status;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }
}
