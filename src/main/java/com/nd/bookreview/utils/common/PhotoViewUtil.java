package com.nd.bookreview.utils.common;

public class PhotoViewUtil {
}
