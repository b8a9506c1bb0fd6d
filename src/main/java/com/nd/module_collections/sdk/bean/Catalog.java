package com.nd.module_collections.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A catalog (folder) of dictionary favourites, kept in the user's catalog database.
 */
@DatabaseTable(tableName = "catalog")
public class Catalog {

    @DatabaseField(columnName = "id", generatedId = true)
    private long mId;

    @DatabaseField(columnName = "name")
    private String mName;

    @DatabaseField(columnName = "source")
    private String mSource;
}
