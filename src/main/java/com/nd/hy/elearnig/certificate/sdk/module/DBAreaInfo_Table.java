package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of DBAreaInfo's table, as DBFlow's processor generates them.
 */
public final class DBAreaInfo_Table {

  /**
   * The names must match the columns in DBAreaInfo's creation query.
   */
  public static final Property<String> areaId = new Property<String>(DBAreaInfo.class, "area_id");

  public static final Property<String> parentId = new Property<String>(DBAreaInfo.class, "parent_id");

  public static final Property<String> name = new Property<String>(DBAreaInfo.class, "name");
}
