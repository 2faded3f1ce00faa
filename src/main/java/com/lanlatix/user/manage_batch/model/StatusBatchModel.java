/*
 * One status of the batch-booking filter: its full name, shown in the row, and whether the user
 * has chosen it. FilterBatchBookingAdapter keeps at most one chosen.
 */
package com.lanlatix.user.manage_batch.model;

public class StatusBatchModel {
    private final String full;
    private boolean isChoose;

    public StatusBatchModel(String full) {
        this.full = full;
    }

    public String getFull() {
        return full;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
