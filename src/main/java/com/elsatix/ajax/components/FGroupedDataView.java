package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

/**
 * The grouped data view; here only the reporting of mouse movement that its cells use.
 */
public class FGroupedDataView {

    /**
     * @param id the element that reports
     * @param over true to pass on its mouse-over, false its mouse-out
     * @return the script that makes element id pass the mouse event on to the
     * {@link com.elsatix.ajax.components.groupeddataview.MonitoredValueCell} around it
     */
    public static FClientUpdate reportMethodUpdate(String id, boolean over) {
        return new FClientUpdate(FClientUpdate.Prio.VERYEND, "fReportMethod('" + id + "', " + over + ");");
    }
}
