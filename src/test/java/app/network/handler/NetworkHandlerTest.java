/*
 * Tests the NetworkHandler request base against the HTTP server replacement, using a Probe
 * subclass that sends one GET through CookieHttpClient and either keeps the parsed result or
 * passes the failure to ServerErrorMessageResolver. CompanionAuthenticator shadows AccountManager:
 * when the shared account store has no token, it signs the account in again with its stored server
 * name and password. This is what lets an expired session be renewed and the request sent again.
 * The configuration tests launch MainActivity twice and count entries in the server's served log
 * to tell whether the kept configuration was validated, dropped or loaded again. Before each test,
 * openScreen launches a plain AppCompatActivity that hosts the probe and any error dialog.
 */
package app.network.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonPrimitive;
import com.jaltetec.didgah.common.SettingsTestSupport;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import accounts.KeyProvider;
import app.attachment.ErrorAwareFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.urls.ApiUrls;
import error.ErrorInfo;
import server.Screens;
import server.SharedAccountManagerShadow;
import signin.CompanionSignIn;

/**
 * The request base against the server replacement: a good reply, a server error, no network, an
 * expired session; the configuration kept with the companion app between starts, and dropped when
 * the server says it changed (ClearCache).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkHandlerTest.CompanionAuthenticator.class)
public class NetworkHandlerTest extends SettingsTestSupport
{
    /**
     * The host screen for every Probe and for the error dialog; openScreen replaces it before each
     * test.
     */
    private FragmentActivity activity;

    /** A request as the app's request classes make one: a GET parsed into type, a failure shown by the screen's resolver. */
    private static final class Probe extends NetworkHandler
    {
        final FragmentActivity activity;
        final String url;
        final Class type;
        /**
         * Stays null unless onResult runs, so a null result after settling means the request
         * failed.
         */
        Object result;

        Probe(FragmentActivity activity, String url, Class type)
        {
            super(activity);
            this.activity = activity;
            this.url = url;
            this.type = type;
        }

        @Override
        public void sendRequest()
        {
            // Passes the probe itself as both the result listener and the error listener.
            CookieHttpClient.getInstanceForContext(activity).get(url, type, this, this);
        }

        @Override
        public void onResult(Object result)
        {
            this.result = result;
        }

        @Override
        public void onError(Exception error)
        {
            // The resolver shows the error dialog that errorDialog later finds by its tag.
            new ServerErrorMessageResolver().showError(activity, new ErrorInfo(error), "NetworkHandlerTest.Probe.onError()");
        }
    }

    /** The companion app's authenticator, on the device's one account store: a refused session is replaced by signing in again with the stored password. */
    @Implements(AccountManager.class)
    public static class CompanionAuthenticator extends SharedAccountManagerShadow
    {
        @Implementation
        @Override
        protected String blockingGetAuthToken(Account account, String type, boolean notifyAuthFailure)
        {
            // A token still held by the shared store is returned as it is; only a missing token
            // leads to a new sign-in.
            String token = super.blockingGetAuthToken(account, type, notifyAuthFailure);
            if (token != null)
                return token;
            Context context = RuntimeEnvironment.getApplication();
            AccountManager manager = AccountManager.get(context);
            try
            {
                // The server to sign in to comes from the account's "serverName" user data, and
                // the password from the account itself.
                CompanionSignIn.signIn(context, manager.getUserData(account, "serverName"), account.name, manager.getPassword(account));
            }
            catch (Exception e)
            {
                // The overridden method cannot throw checked exceptions, so a failed sign-in is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // Returns the token that the new sign-in stored, or null if it stored none.
            return manager.peekAuthToken(account, type);
        }
    }

    @Before
    public void openScreen() throws Exception
    {
        activity = launch(AppCompatActivity.class, new Intent());
    }

    /**
     * Builds the URL under the leave base, starts the probe, and settles so the reply, the dialog
     * or the snackbar is in place before returning.
     */
    private Probe send(String leavePath, Class type) throws InterruptedException
    {
        Probe probe = new Probe(activity, ApiUrls.getLeaveUrl() + leavePath, type);
        probe.start();
        settle();
        return probe;
    }

    private ErrorAwareFragment errorDialog()
    {
        return (ErrorAwareFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
    }

    private String token()
    {
        // peekAuthToken only reads the cached token, so reading it here does not itself start a
        // renewal.
        return AccountManager.get(app).peekAuthToken(KeyProvider.getAccount(app), CompanionSignIn.TOKEN_TYPE);
    }

    /** How many requests the server answered whose "path status" ends with tail (case-insensitive). */
    private long served(String tail)
    {
        // For example, "/Configuration/Configuration/userStaffs 200" matches a logged entry ending
        // in ".../userStaffs 200"; both sides are lowercased with Locale.ROOT, so the device
        // locale's case rules cannot change the match.
        return server.served.stream().filter(s -> s.toLowerCase(Locale.ROOT).endsWith(tail.toLowerCase(Locale.ROOT))).count();
    }

    private long configurationRequests()
    {
        // Counts every configuration request, whatever its status.
        return server.served.stream().filter(s -> s.toLowerCase(Locale.ROOT).contains("/configuration/configuration/")).count();
    }

    @Test
    public void aGoodReplyReachesTheRequestParsed() throws Exception
    {
        Probe probe = send("/Configuration/LeaveTypes", LeaveTypeModel[].class);
        assertEquals("Annual leave", ((LeaveTypeModel[]) probe.result)[0].Title);
        assertNull(errorDialog());
    }

    @Test
    public void aServerErrorShowsTheMessageOfItsCode() throws Exception
    {
        // without its startDate the server answers its "missing parameter" error, general code 5
        Probe probe = send("/Leave/ConfirmIsDateAvailableForRequestConfirmation", String.class);
        // Sent without its startDate parameter, the request fails, so no result is kept.
        assertNull(probe.result);
        TextView message = errorDialog().alertDialog.findViewById(android.R.id.message);
        // The dialog shows the message for general code 5.
        assertEquals(activity.getString(R.string.error_general5), message.getText().toString());
    }

    @Test
    public void withNoNetworkASnackbarSaysSo() throws Exception
    {
        // With no active network, the failure is shown as a snackbar rather than the error dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Probe probe = send("/Configuration/LeaveTypes", LeaveTypeModel[].class);
        assertNull(probe.result);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_no_connection), text.getText().toString());
        assertNull(errorDialog());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheRequestSentAgain() throws Exception
    {
        // Keeps the token from before the expiry so it can be compared once the request has run.
        String refused = token();
        server.store.expireSessions();
        Probe probe = send("/Configuration/LeaveTypes", LeaveTypeModel[].class);
        // A result means the request was sent again after the refusal, and the changed token below
        // shows it was renewed.
        assertNotNull(probe.result);
        assertNotEquals(refused, token());
        assertNull(errorDialog());
    }

    @Test
    public void aSecondStartValidatesTheKeptConfigurationInsteadOfLoadingIt() throws Exception
    {
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The first start loads the user's staff configuration once; the log is then cleared so
        // only the second start is counted.
        assertEquals(1, served("/Configuration/Configuration/userStaffs 200"));
        server.served.clear();

        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The second start only validates what it kept and makes no configuration request, yet the
        // staff title and the Shifts entry are restored.
        assertEquals(1, served("/mobile/Validator/ValidateCachedData 200"));
        assertEquals(0, configurationRequests());
        assertEquals("Accountant", main.currentStaff.title);
        assertTrue(Screens.drawerEntries(main).contains("Shifts"));
    }

    @Test
    public void aChangedConfigurationClearsTheFlagAndTheNextStartLoadsItAgain() throws Exception
    {
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Removes ViewPersonnelShiftInfo from the TimeKeeper access and marks the configuration as
        // changed, so that the next validation fails.
        server.store.staffs.get("st1").getAsJsonObject("access").getAsJsonArray("TimeKeeper").remove(new JsonPrimitive("ViewPersonnelShiftInfo"));
        server.store.changeConfiguration();
        server.served.clear();

        // the validation is answered 409 ClearCache: the app drops what it kept, clears the flag and starts over
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(1, served("/mobile/Validator/ValidateCachedData 409"));
        assertEquals(1, served("/mobile/authentication/ClearSessionAbandonFlag 200"));
        MainActivity main = null;
        // Follows each restart the app asks for until none is left, keeping the last screen; at
        // least one restart is expected, since main is used below.
        for (Intent restart; (restart = started(MainActivity.class)) != null; )
        {
            main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            settle();
        }
        // After the restart the configuration is loaded again, and the removed access takes Shifts
        // out of the drawer while Leave stays.
        assertEquals(1, served("/Configuration/Configuration/userStaffs 200"));
        assertEquals("Accountant", main.currentStaff.title);
        assertTrue(Screens.drawerEntries(main).contains("Leave"));
        assertFalse(Screens.drawerEntries(main).contains("Shifts"));
    }
}
