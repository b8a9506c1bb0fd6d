package com.nd.sdp.donate.module.meritlist;

import com.nd.sdp.donate.module.detail.DonateDetailListActivity;

/**
 * The personal donation list ("my donations" menu and the personalMerits page): the donations of
 * the user named by the "uid" extra, or of the current user without it. The list itself is
 * DonateDetailListActivity's.
 */
public class DonationListActivity extends DonateDetailListActivity {
}
