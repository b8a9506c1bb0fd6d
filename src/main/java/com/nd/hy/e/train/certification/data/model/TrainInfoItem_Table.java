package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the TrainInfoItem table, as DBFlow's processor writes them for queries.
 */
public final class TrainInfoItem_Table {

    /**
     * Condition target for the id key; it must match its column name.
     */
    public static final Property<String> id = new Property<>(TrainInfoItem.class, "id");
}
