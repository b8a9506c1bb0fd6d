/*
 * Describes one image read from JSON: source address, MIME type, width, height, size, alt text and
 * an MD5 string. Jackson writes the private fields through their annotations, and the class offers
 * only getters, so its values can't be changed through its methods once it is parsed.
 */
package com.nd.sdp.component.match.sdk.model.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Image {

    /**
     * 地址
     */
    @JsonProperty("src")
    private String src;

    /**
     * 类型
     */
    @JsonProperty("mime")
    private String mime;

    /**
     * 宽
     */
    @JsonProperty("width")
    private int width;

    /**
     * 高
     */
    @JsonProperty("height")
    private int height;

    /**
     * 大小
     */
    @JsonProperty("size")
    private int size;

    /**
     * 替代文字
     */
    @JsonProperty("alt")
    private String alt;
    /**
     * md5
     */
    @JsonProperty("md5")
    private String md5;

    /**
     * No-arg constructor that Jackson needs before it sets the fields.
     */
    public Image() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSrc() {
        return src;
    }

    public String getMime() {
        return mime;
    }

    /**
     * Width, height and size default to 0 when their keys are missing from the JSON.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public String getAlt() {
        return alt;
    }

    /**
     * Returned as the string found in the JSON; nothing here computes or checks a digest.
     */
    public String getMd5() {
        return md5;
    }
}
