package com.nd.module_collections.sdk.extend.dictionary.constants;

/**
 * The keys of a dictionary favourite's extra data (DictionaryHelper names the ones it reads).
 */
public interface DictionaryExtraDataKeys {
}
