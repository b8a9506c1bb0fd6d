package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CertificateDetailVo's table, as DBFlow's processor generates them.
 */
public final class CertificateDetailVo_Table {

  /**
   * Each name must match the column in the creation query, or queries built from these properties
   * fail.
   */
  public static final Property<String> certificateId = new Property<String>(CertificateDetailVo.class, "certificate_id");

  public static final Property<String> userId = new Property<String>(CertificateDetailVo.class, "user_id");

  public static final Property<String> name = new Property<String>(CertificateDetailVo.class, "name");

  public static final Property<String> typeName = new Property<String>(CertificateDetailVo.class, "type_name");

  /**
   * This is typed Integer, while the model field is an int.
   */
  public static final Property<Integer> status = new Property<Integer>(CertificateDetailVo.class, "status");
}
