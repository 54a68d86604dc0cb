/*
 * Checks that TokenCompleteTextView keeps a token list without duplicates, mirrored one-to-one by
 * ChipSpan spans in its text, and reports adds and removes to its listener. Person is a minimal
 * ChipToken whose equality goes by name. That is what lets the view reject the second addition of
 * an equal token, and lets removeToken work with a fresh instance. The main looper is idled after
 * each round of changes so that work the view posts has run before the assertions read the tokens,
 * spans and recorded events.
 */
package com.jaltetec.didgah.chipsview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tokens added to the view become chips and are reported; removing one takes its chip away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenCompleteTextViewTest
{
    static final class Person extends ChipToken
    {
        final String name;

        Person(String name)
        {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equality compares names only, so two Person objects with the same name count as one
            // token.
            return obj instanceof Person && ((Person) obj).name.equals(name);
        }

        @Override
        public String getLabel()
        {
            return name;
        }

        @Override
        public SelectMode getMode()
        {
            return SelectMode.SINGLE;
        }
    }

    @Test
    public void tokensBecomeChipsAndLeaveWithThem()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TokenCompleteTextView view = new TokenCompleteTextView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setTokenListener(new TokenCompleteListener()
        {
            public void onSearchChanged(CharSequence input) {}
            public void onTokenAdded(ChipToken token) { events.add("+" + token.getLabel()); }
            public void onTokenRemoved() { events.add("-"); }
            // The view runs here without any fragment host.
            public Fragment getFragment() { return null; }
        });

        view.addToken(new Person("Sara"));
        view.addToken(new Person("Reza"));
        // An equal token again: it is dropped, so the view keeps two tokens and two spans, and no
        // second add event is recorded.
        view.addToken(new Person("Sara"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(new Person("Sara"), new Person("Reza")), view.getTokens());
        assertEquals(2, view.getText().getSpans(0, view.getText().length(), ChipSpan.class).length);

        // Removal matches by equals, so a new instance with the same name removes the existing
        // chip.
        view.removeToken(new Person("Sara"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(new Person("Reza")), view.getTokens());
        ChipSpan[] chips = view.getText().getSpans(0, view.getText().length(), ChipSpan.class);
        assertEquals("Reza", chips[0].token.getLabel());
        assertEquals(1, chips.length);
        // onTokenRemoved carries no token, so each removal is recorded as a bare minus.
        assertEquals(Arrays.asList("+Sara", "+Reza", "-"), events);
    }
}
