/*
 * Holds one payment record as seven text fields, each starting as an empty string and read or
 * written through a plain getter and setter with no validation.
 */
package com.bravalia.tvs.model;

public class PaymentDTO {
    /**
     * vsf_invoice_amount is text, so a value like "250.00" is kept as given; invoice_id and
     * slab_id are plain strings with no check that they match any InvoiceDTO, and vsf_invoice_url
     * is stored unparsed.
     */
    private String vsf_invoice_id = "", user_id = "", invoice_id = "", slab_id = "", uploaded_vsf_payment = "", vsf_invoice_amount = "", vsf_invoice_url = "";

    public String getVsf_invoice_id() {
        return vsf_invoice_id;
    }

    public void setVsf_invoice_id(String vsf_invoice_id) {
        this.vsf_invoice_id = vsf_invoice_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getSlab_id() {
        return slab_id;
    }

    public void setSlab_id(String slab_id) {
        this.slab_id = slab_id;
    }

    public String getUploaded_vsf_payment() {
        return uploaded_vsf_payment;
    }

    public void setUploaded_vsf_payment(String uploaded_vsf_payment) {
        this.uploaded_vsf_payment = uploaded_vsf_payment;
    }

    public String getVsf_invoice_amount() {
        return vsf_invoice_amount;
    }

    public void setVsf_invoice_amount(String vsf_invoice_amount) {
        this.vsf_invoice_amount = vsf_invoice_amount;
    }

    public String getVsf_invoice_url() {
        return vsf_invoice_url;
    }

    public void setVsf_invoice_url(String vsf_invoice_url) {
        this.vsf_invoice_url = vsf_invoice_url;
    }
}
