/*
 * Holds the configure settings; isMobile is always true, and init assigns lang, so reading the
 * lateinit lang never fails.
 */
package com.nd.sdp.courseware.exerciseweaver.model

/**
 * Weaver 调 configure 接口的实体对象
 */
class Config(lang: String) {
    val isMobile: Boolean = true
    lateinit var lang: String

    init {
        this.lang = lang
    }
}
