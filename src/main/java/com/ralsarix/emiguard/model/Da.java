package com.ralsarix.emiguard.model;

/**
 * One row of an agreement's EMI schedule: the due date and the EMI amount, built on the device.
 */
public class Da {
    /**
     * Both values are already formatted text. The fields are final, so a row never changes.
     */
    private final String date;
    private final String amount;

    public Da(String date, String amount) {
        this.date = date;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
