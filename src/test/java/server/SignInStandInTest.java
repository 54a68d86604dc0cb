/*
 * Runs Robolectric tests against the HR server replacement. Each test gets its own server started
 * from the default seed before it runs, and that server is stopped afterwards, so no session or
 * account state carries over between tests. The sign-in test compares what the companion sign-in
 * stored in the account manager with the server's own session store, and checks that the companion
 * package looks installed. The other test posts to two kernel paths and expects each to be
 * refused.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import signin.CompanionSignIn;

/** The sign-in stand-in makes the account at the server replacement, which refuses licence requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInStandInTest
{
    private HrServer server;

    @Before
    public void startServer() throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    @Test
    public void signInMakesTheAccountAndMarksTheCompanionInstalled() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Account account = CompanionSignIn.signIn(app, server.hostAndPort(), "sara", "sara-pass");

        AccountManager am = AccountManager.get(app);
        // This counts every account of the app's type, not only the returned one, so a duplicate
        // account would fail the test.
        assertEquals(1, am.getAccountsByType("ir.jaltetec.didgah").length);
        assertEquals(server.hostAndPort(), am.getUserData(account, "serverName"));
        assertEquals("1", am.getUserData(account, "account_version"));
        assertEquals("Sara Karimi", am.getUserData(account, "displayName"));
        assertEquals("{\"subscriptionTypes\":{}}", am.getUserData(account, "availableModules"));
        String cookie = am.peekAuthToken(account, "Full access");
        assertTrue(cookie.startsWith("SessionId="));
        // The cookie value after the SessionId= prefix must name a session that this server run's
        // store knows, which ties the token to this server.
        assertNotNull(server.store.session(cookie.substring("SessionId=".length())));

        assertNotNull(app.getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base"));
        assertTrue(app.getPackageManager().getPackageInfo("com.jaltetec.didgah.base", 0).versionCode >= 20800);
    }

    @Test
    public void trialAndStandardVersionRequestsAreRefused() throws Exception
    {
        for (String path : new String[] { "mobile/Subscription/RegisterUserTrial", "Configuration/Configuration/SendStandardVersionRequest" })
        {
            HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + "/api/didgah/core/kernel/" + path).openConnection();
            c.setRequestMethod("POST");
            // getResponseCode sends the POST with no body, so the path alone must be enough to get
            // the 403.
            assertEquals(403, c.getResponseCode());
        }
    }
}
