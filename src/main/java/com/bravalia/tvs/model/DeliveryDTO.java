/*
 * Holds one delivery time entry as three text fields plus a checked flag, each with a plain
 * accessor.
 */
package com.bravalia.tvs.model;

public class DeliveryDTO {
    private String time_master_id = "";
    private String delivery_master_time = "";
    private String status = "";
    /**
     * checked is the only non-text field and starts false; it is kept apart from status, and no
     * setter updates one when the other changes.
     */
    private boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTime_master_id() {
        return time_master_id;
    }

    public void setTime_master_id(String time_master_id) {
        this.time_master_id = time_master_id;
    }

    public String getDelivery_master_time() {
        return delivery_master_time;
    }

    public void setDelivery_master_time(String delivery_master_time) {
        this.delivery_master_time = delivery_master_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
