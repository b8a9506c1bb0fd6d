package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the TrainActionRule table, as DBFlow's processor writes them for queries.
 */
public final class TrainActionRule_Table {

    /**
     * Only the key column is declared; the primary condition needs no other.
     */
    public static final Property<String> trainId = new Property<>(TrainActionRule.class, "trainId");
}
