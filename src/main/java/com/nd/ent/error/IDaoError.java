package com.nd.ent.error;

/**
 * Maps error-code prefixes of DaoExceptions to string-resource name prefixes.
 */
public interface IDaoError {
    /**
     * orgPrefix is the error-code prefix to match; destPrefix is the resource-name prefix used in
     * its place.
     */
    void setDaoProcessorPrefix(String orgPrefix, String destPrefix);

    void addDaoProcessorPrefix(String orgPrefix, String destPrefix);
}
