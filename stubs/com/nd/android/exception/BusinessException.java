package com.nd.android.exception;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the exception reporter SDK's BusinessException, which is outside code: a business
 * error with its name, code, message, level and extra key/value pairs, reported through
 * ExceptionReporterUtils (its text is what is stored).
 */
public class BusinessException {
    private final String mBusinessName;
    private final String mCode;
    private String mMessage;
    private ExcLevel mLevel = ExcLevel.ERROR;
    private final Map<String, String> mExtras = new LinkedHashMap<>();

    public BusinessException(String businessName, String code, String message) {
        mBusinessName = businessName;
        mCode = code;
        mMessage = message;
    }

    public void setExtras(String key, String value) {
        mExtras.put(key, value);
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setLevel(ExcLevel level) {
        mLevel = level;
    }

    @Override
    public String toString() {
        return mLevel + " " + mBusinessName + "/" + mCode + ": " + mMessage + " " + mExtras;
    }
}
