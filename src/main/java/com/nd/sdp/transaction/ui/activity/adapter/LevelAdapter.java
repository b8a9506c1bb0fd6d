package com.nd.sdp.transaction.ui.activity.adapter;

public class LevelAdapter {
}
