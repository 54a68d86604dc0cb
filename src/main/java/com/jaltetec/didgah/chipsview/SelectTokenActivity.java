/*
 * Hosts the token selection screen. It sets up a toolbar with an up arrow and styles the title
 * from the page_title extra. On first creation it builds a SelectTokenFragment whose arguments are
 * copied from the intent extras together with the static allTokens list. Pressing the up arrow
 * behaves like the back button.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;

import androidx.core.view.ViewCompat;

import app.ess.dispatch.CallbackDispatcher;

import java.io.Serializable;
import java.util.List;

public class SelectTokenActivity extends AppCompatActivity {

    /**
     * Read only when the activity is first created, so callers must assign it before starting the
     * activity; it is cast to Serializable, so the list must be serializable.
     */
    public static List allTokens;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_select_token);

        // Defaults to -1 when the caller gives no view id, and it is forwarded to the fragment
        // unchanged.
        int viewId = getIntent().getIntExtra("view_id", -1);
        String pageTitle = getIntent().getStringExtra("page_title");

        Toolbar toolbar = findViewById(ViewIds.activity_select_token__toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(DrawableIds.ic_chips_view_back);
        }

        Typeface typeface = ChipTypefaceSpan.cachedTypeface;
        // Without a page_title extra the title is set to null; otherwise the whole text gets a
        // ChipTypefaceSpan.
        SpannableString title = pageTitle == null ? null : new SpannableString(pageTitle);
        if (title != null)
            title.setSpan(new ChipTypefaceSpan(this), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(title);

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment mainFragment = new SelectTokenFragment();
            // add main fragment to this activity
            Bundle bundle = new Bundle();
            bundle.putSerializable("all_tokens", (Serializable) allTokens);
            bundle.putInt("view_id", viewId);
            bundle.putString("single_tab_title", getIntent().getStringExtra("single_tab_title"));
            bundle.putString("group_tab_title", getIntent().getStringExtra("group_tab_title"));
            bundle.putSerializable("select_mode", (SelectMode) getIntent().getSerializableExtra("select_mode"));
            // A token_limit of -1 is forwarded when the extra is missing.
            bundle.putInt("token_limit", getIntent().getIntExtra("token_limit", -1));

            mainFragment.setArguments(bundle);
            a_2 transaction = new a_2(getSupportFragmentManager());
            transaction.j(ViewIds.activity_select_token__fragment_container, mainFragment, null);
            transaction.e(false);
        }

        View content = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, new CallbackDispatcher(6));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
