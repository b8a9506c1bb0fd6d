package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of PageResultCertificateVo's table, as DBFlow's processor generates them.
 */
public final class PageResultCertificateVo_Table {

  public static final Property<String> cacheKey = new Property<String>(PageResultCertificateVo.class, "cache_key");

  public static final Property<Integer> total = new Property<Integer>(PageResultCertificateVo.class, "total");

  public static final Property<String> items = new Property<String>(PageResultCertificateVo.class, "items");
}
