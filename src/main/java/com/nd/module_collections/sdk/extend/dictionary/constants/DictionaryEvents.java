package com.nd.module_collections.sdk.extend.dictionary.constants;

/**
 * The dictionary's event names (DictionaryHelper names the ones it triggers itself).
 */
public interface DictionaryEvents {
}
