package com.nd.hy.android.elearning.paycomponent.module;

/**
 * Names the pay fragment that an event is for: the unit it sells and the hash code of the page
 * that embeds it.
 */
public class ElPayTargetDate {
    private final String unitId;
    /**
     * Together with unitId this picks one fragment when the same unit is shown on several pages.
     */
    private final int targetHashCode;

    public ElPayTargetDate(String unitId, int targetHashCode) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }
}
