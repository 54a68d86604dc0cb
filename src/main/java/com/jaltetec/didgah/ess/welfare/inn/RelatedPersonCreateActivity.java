/*
 * Hosts the form for adding a related person. onCreate adds a RelatedPersonCreateFragment or finds
 * the restored one. onReady sets the title and shows a progress bar. If the fragment already has
 * relations and field states, it populates the views at once. Otherwise it hands family relations
 * from a JSON cache in the default shared preferences to the fragment's callback, or starts a
 * WelfareConfigTask. onBackPressed shows the discard dialog when any field holds input.
 */
package com.jaltetec.didgah.ess.welfare.inn;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.welfare.model.FamilyRelationModel;

import db.JsonException;
import db.JsonParser;

import app.welfare.inn.FamilyRelationItem;
import app.welfare.inn.InnCallback;
import app.welfare.inn.RelatedPersonCreateFragment;
import app.welfare.inn.WelfareConfigTask;

import java.util.ArrayList;

import util.ListUtils;

public class RelatedPersonCreateActivity extends BaseActivity {

    public RelatedPersonCreateFragment personFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_related_person_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // Cleared here; onReady sets the real title once the fragment is present.
        setTitle("");

        if (savedInstanceState == null) {
            personFragment = new RelatedPersonCreateFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 ft = f_2.g(fragmentManager, fragmentManager);
            ft.j(R.id.activity_related_person_create__frame_layout_container, personFragment, null);
            ft.e(false);
        } else {
            personFragment = (RelatedPersonCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_related_person_create__frame_layout_container);
        }
    }

    @Override
    public final void onReady() {
        if (personFragment != null && personFragment.E() != null) {
            if (personFragment.E() != null) {
                personFragment.E().setTitle(personFragment.E()
                        .getString(R.string.fragment_related_person_create__create_related_person));
            }
            // The form is hidden and the progress bar shown before any path is chosen, so each
            // path starts from the loading state.
            personFragment.mainContainer.setVisibility(View.GONE);
            personFragment.progressBar.setVisibility(View.VISIBLE);
            // When both are already set, neither the cache nor the task is used.
            if (personFragment.familyRelations != null && personFragment.fieldStates != null) {
                personFragment.populateViews();
                return;
            }
            Context context = personFragment.E();
            InnCallback callback = personFragment.submitCallback;
            Object cachedRelations = null;
            // Family relations cached in the preferences are used before asking for them again
            if (context != null) {
                // A missing entry gives null, which leaves cachedRelations null and leads to the
                // task below.
                String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_family_relations", null);
                if (json != null) {
                    try {
                        // Parsed as an array of FamilyRelationModel.
                        cachedRelations = new JsonParser().fromJson(FamilyRelationModel[].class, json);
                    } catch (JsonException ignored) {
                        // An unreadable cache is treated as missing
                    }
                }
            }
            // cachedRelations is still null here when the cache was missing or unreadable; the
            // emptiness check below decides what follows.
            ArrayList list = ListUtils.toArrayList((FamilyRelationModel[]) cachedRelations);
            // A cached list is used only if it is non-empty and its first entry has an id.
            // Otherwise the relations are requested again.
            if (!ListUtils.isEmpty(list) && ((FamilyRelationItem) list.get(0)).encId != null) {
                // The cached list goes to the fragment's submitCallback, the same callback the
                // task below is given.
                callback.showFamilyRelations(list);
                return;
            }
            new WelfareConfigTask(context, context, callback, 1).start();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {

        ListUtils.hideKeyboard(this);

        // Any non-empty text field, a checked dependent box, a birth date above 0 or a relation
        // index above 0 counts as input.
        if (personFragment != null)
            if (!TextUtils.isEmpty(personFragment.firstNameEdit.getText().toString()) ||
                    !TextUtils.isEmpty(personFragment.lastNameEdit.getText().toString()) ||
                    !TextUtils.isEmpty(personFragment.fatherNameEdit.getText().toString()) ||
                    !TextUtils.isEmpty(personFragment.idNumberEdit.getText().toString()) ||
                    !TextUtils.isEmpty(personFragment.ssnEdit.getText().toString()) ||
                    !TextUtils.isEmpty(personFragment.descriptionEdit.getText().toString()) ||
                    personFragment.dependentCheckBox.isChecked() ||
                    personFragment.entity.birthDate > 0L ||
                    personFragment.selectedFamilyRelationIndex > 0
            ) {
                ListUtils.showDiscardDialog(this);
                return;
            }

        super.onBackPressed();
    }
}
