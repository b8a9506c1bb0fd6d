package com.nd.hy.android.elearning.mystudy.module;

/**
 * The study unit behind a row of the my-study lists, as a click hands it on.
 */
public class EleStudyListItem {
    private final String objectId;
    private final String objectName;
    private final Integer objectType;

    public EleStudyListItem(String objectId, String objectName, String unitType) {
        this.objectId = objectId;
        this.objectName = objectName;
        // The kind is worked out once, here, from the unit type. A null or unknown type gives
        // null.
        this.objectType = StudyTypeItem.typeOf(unitType);
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    /** StudyTypeItem.TYPE_PUBLIC_COURSE or TYPE_TRAIN; null for other kinds. */
    public Integer getObjectType() {
        return objectType;
    }
}
