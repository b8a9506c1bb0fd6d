package com.nd.bookreview.utils.common;

public class FastDateFormat {
}
