package com.nd.audio.transform;

/**
 * The language the audio is turned into, with the code the audio-to-text server knows it by.
 */
public enum TargetLanguage {
    /**
     * Codes are sent as "lan" and must match what the server knows.
     */
    ZH("zh"),
    EN("en");

    private final String lan;

    TargetLanguage(String lan) {
        this.lan = lan;
    }

    public String getLan() {
        return lan;
    }
}
