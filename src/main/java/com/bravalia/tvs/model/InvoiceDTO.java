/*
 * Holds one invoice as eleven text fields with plain getters and setters; each field starts as an
 * empty string and setters store their argument unchecked. The object does no arithmetic, so
 * amounts and percentages pass through exactly as set.
 */
package com.bravalia.tvs.model;

public class InvoiceDTO {
    /**
     * vsf_amount is not derived from bill_amount and vsf_percent here: setting bill_amount to
     * "1000" and vsf_percent to "5" leaves vsf_amount at "" until a caller sets it. bill_id and
     * user_id are plain text, not references to other objects.
     */
    private String invoice_id = "", bill_id = "", user_id = "", invoice_number = "", bill_amount = "", vsf_percent = "", vsf_amount = "";
    /**
     * invoice_amount is likewise independent of the other amounts, and bill_invoice_url is stored
     * as given, with no check that it parses as a URL.
     */
    private String invoice_amount = "", slab_id = "", bill_invoice_url = "", invoice_status = "";

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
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

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public String getVsf_percent() {
        return vsf_percent;
    }

    public void setVsf_percent(String vsf_percent) {
        this.vsf_percent = vsf_percent;
    }

    public String getVsf_amount() {
        return vsf_amount;
    }

    public void setVsf_amount(String vsf_amount) {
        this.vsf_amount = vsf_amount;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getSlab_id() {
        return slab_id;
    }

    public void setSlab_id(String slab_id) {
        this.slab_id = slab_id;
    }

    public String getBill_invoice_url() {
        return bill_invoice_url;
    }

    public void setBill_invoice_url(String bill_invoice_url) {
        this.bill_invoice_url = bill_invoice_url;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }
}
