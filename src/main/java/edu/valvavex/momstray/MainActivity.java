/*
 * Places the record and statistics fragments into their containers of the activity layout when the
 * activity is first created.
 */
package edu.valvavex.momstray;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Main Activity class: shows RecordFragment and StatisticsFragment.
 */

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager restores both fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.record_container, new RecordFragment())
                    .add(R.id.statistics_container, new StatisticsFragment())
                    .commit();
        }
    }
}
