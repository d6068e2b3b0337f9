package com.ralsarix.emiguard.model;

/**
 * One row of the dashboard's money list: the formatted amount, its title and its icon.
 */
public class DashboardList {
    /**
     * The amount is display text, not a number. All fields are final, so a changed row needs a new
     * instance.
     */
    private final String amount;
    private final String title;
    private final int icon;

    public DashboardList(String amount, String title, int icon) {
        this.amount = amount;
        this.title = title;
        this.icon = icon;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
