package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.ui.fragment.SpotCheckFragment;

import java.util.Calendar;

/**
 * The spot check page: a calendar and the tasks to spot-check on the chosen day
 * ({@link SpotCheckFragment}). The title shows the chosen date.
 */
public class SpotCheckActivity extends BackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpotCheckActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(0);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, SpotCheckFragment.getInstance()).commit();
        }
        Calendar c = Calendar.getInstance();
        resetMainTitleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows the chosen day (0-based month) in the title. */
    public void resetMainTitleDate(int year, int month, int day) {
        String title = getString(R.string.transaction_spot_check_title, year, month + 1, day);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }
}
