package com.nd.audio.transform.common;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the audio-to-text pages.
 */
public class BaseAudioCompatActivity extends AppCompatActivity {
}
