package com.nd.hy.android.enroll.model;

/**
 * Which enrolment view an event is for: the unit, the hash code of the page (or pay view) that
 * embeds it, and the enrolment type (0 enrol, 1 appointment).
 */
public class EnrollTargetDate {
    /**
     * All fields are final and set only in the constructor, so an instance never changes.
     */
    private final String unitId;
    /**
     * Tells apart the views of different pages that show the same unit.
     */
    private final int targetHashCode;
    private final int type;

    public EnrollTargetDate(String unitId, int targetHashCode, int type) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
        this.type = type;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public int getType() {
        return type;
    }
}
