/*
 * Shows the screen for creating a time record: a toolbar with a close icon, a fixed title and, on
 * first creation only, a TimeRecordCreateFragment placed in the container under the tag
 * tag_fragment_time_record.
 */
package com.jaltetec.didgah.ess.timerecord.create;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;

import timerecord.TimeRecordCreateFragment;

public class TimeRecordCreateActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_time_record_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle(R.string.activity_create_time_record__title);

        // Skipped after recreation, because the fragment manager already holds the fragment it
        // restored, and adding another would give a second copy.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();

            a_2 fragmentTransaction = f_2.g(fragmentManager, fragmentManager);

            // The fragment is created with no arguments, and this activity never looks the tag up
            // again.
            fragmentTransaction.j(
                    R.id.activity_time_record_create__frame_layout_container,
                    new TimeRecordCreateFragment(),
                    "tag_fragment_time_record");
            fragmentTransaction.e(false);
        }
    }
}
