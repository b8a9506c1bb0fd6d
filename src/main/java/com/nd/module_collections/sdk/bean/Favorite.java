package com.nd.module_collections.sdk.bean;

import java.util.Map;

/**
 * A collected favourite; its content carries the source's extra data (for a dictionary entry,
 * e.g. the local path of the spelling's audio under "dic_spell_file_path").
 */
public class Favorite {

    public Content content;

    public static class Content {
        public Map<String, Object> extra_data;
    }
}
