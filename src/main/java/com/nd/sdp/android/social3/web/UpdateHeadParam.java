/*
 * Carries a page head update, made of a title and a right-menu value, read from JSON. Jackson
 * builds it through the nested deserializer named in the class annotation, and unknown properties
 * are ignored. Getter and setter auto-detection is off, so only the annotated fields take part in
 * Jackson's own handling. toMap gives the two values back under the same keys.
 */
package com.nd.sdp.android.social3.web;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新页面头部
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonDeserialize(using = UpdateHeadParam.UpdateHeadParamDeserializer.class)
@Keep
public class UpdateHeadParam {
    /**
     * Key names shared by the field annotations, the deserializer and toMap, so renaming one
     * changes all three.
     */
    public static final String TITLE = "title";
    public static final String MENU_RIGHT = "menu_right";

    @JsonProperty(TITLE)
    private String mTitle;
    @JsonProperty(MENU_RIGHT)
    private String mMenuRight;

    public UpdateHeadParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMenuRight() {
        return mMenuRight;
    }

    public void setMenuRight(String menuRight) {
        mMenuRight = menuRight;
    }

    /**
     * Both keys are always present; a value is null when it was never set or was absent from the
     * JSON.
     */
    public Map<String, String> toMap() {
        Map<String, String> ret = new HashMap<>();
        ret.put(TITLE, getTitle());
        ret.put(MENU_RIGHT, getMenuRight());
        return ret;
    }

    public static class UpdateHeadParamDeserializer extends JsonDeserializer<UpdateHeadParam> {
        public UpdateHeadParamDeserializer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public UpdateHeadParam deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Reads the whole value as a tree so each key can be checked and stored as text
            // whatever its JSON type.
            TreeNode treeNode = jp.readValueAsTree();
            UpdateHeadParam updateHeadParam = new UpdateHeadParam();
            TreeNode childNode = treeNode.get(TITLE);
            if (childNode != null) {
                // toString on a tree node gives its JSON text. A string value is stored as its
                // plain text, without quotes. An object or array is stored as its JSON
                // text.
                if (childNode instanceof JsonNode && ((JsonNode) childNode).isTextual()) {
                    updateHeadParam.setTitle(((JsonNode) childNode).asText());
                } else {
                    updateHeadParam.setTitle(childNode.toString());
                }
            }

            // Unlike the title, menu_right is always stored as JSON text: a string value keeps its
            // quote characters, so the string more is stored as "more" with quotes, while an
            // object is stored as written.
            childNode = treeNode.get(MENU_RIGHT);
            if (childNode != null) {
                updateHeadParam.setMenuRight(childNode.toString());
            }
            return updateHeadParam;
        }
    }
}
