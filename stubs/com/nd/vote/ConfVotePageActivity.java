// Stand-in for the vote module's ConfVotePageActivity (outside code): the conference's vote page
// is not rebuilt; this page shows its title and the current conference's name.
package com.nd.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.bean.Conference;

public class ConfVotePageActivity extends Activity {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ConfVotePageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        text.setText(getString(R.string.conf_vote_title)
                + (conference == null ? "" : "\n" + conference.getName()));
        setContentView(text);
    }
}
