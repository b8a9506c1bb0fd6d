package com.nd.android.sdp.netdisk.ui.activity;

/**
 * Base of the net-disk screens shown over the previous one (the manifest gives them a
 * translucent-window theme).
 */
public class NetdiskBaseTranslucentActivity extends NetdiskBaseActivity {
}
