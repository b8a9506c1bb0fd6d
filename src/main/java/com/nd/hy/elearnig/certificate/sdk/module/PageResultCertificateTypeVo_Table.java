package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of PageResultCertificateTypeVo's table, as DBFlow's processor generates them.
 */
public final class PageResultCertificateTypeVo_Table {

  public static final Property<String> cacheKey = new Property<String>(PageResultCertificateTypeVo.class, "cache_key");

  public static final Property<Integer> total = new Property<Integer>(PageResultCertificateTypeVo.class, "total");

  public static final Property<String> items = new Property<String>(PageResultCertificateTypeVo.class, "items");
}
