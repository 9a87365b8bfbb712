package com.elsatix.ajax.components;

/**
 * A progress bar.
 */
public class FStatusBar extends FComponent {

    private double percent;

    public FStatusBar(String id) {
        super(id);
    }

    /**
     * sets the progress and shows it
     */
    public void setStatusPercent(double percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        populateView();
    }

    @Override
    public String render() {
        return "<div class=\"statusbar\"><div class=\"statusbarfill\" style=\"width:" + percent + "%\"></div></div>";
    }
}
