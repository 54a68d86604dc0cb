/*
 * Checks the access results that personnel checks return when grants arrive as commands
 * (PersonnelAccessPolicy) or as numeric access codes (PersonnelConfiguration), and how an
 * account's stored data chooses between the two and sets its subscription. Each test builds a
 * Configuration through granted, often with commands from command, wraps it in one of the two
 * types and compares AccessResult values. The last two tests write user data onto a Robolectric
 * account before reading it back through AppSettingsProvider and KeyProvider.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.Configuration.AccessResult;
import com.jaltetec.didgah.common.configuration.MobileCommand;
import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import access.AccessContext;
import accounts.KeyProvider;
import settings.AppSettingsProvider;

/** The per-command access rules every job rests on, under both server versions. */
@RunWith(RobolectricTestRunner.class)
public class AccessRulesTest
{
    /** A configuration whose personnel service grants the given codes and commands. */
    private static Configuration granted(List<Integer> codes, MobileCommand... commands)
    {
        // The grants sit in the accessCodes map under the PERSONNEL_SYSTEM key, so the map is
        // created here. A plain new Configuration has no such entry.
        Configuration configuration = new Configuration();
        configuration.accessCodes = new HashMap<>();
        configuration.accessCodes.put("PERSONNEL_SYSTEM", new AccessCode("PERSONNEL_SYSTEM", codes, List.of(commands)));
        return configuration;
    }

    private static MobileCommand command(PersonnelCommand command, AccessContext subscription)
    {
        // The subscription a command needs comes from the context's value. So a STANDARD command
        // is granted but withheld from BASE callers.
        return new MobileCommand(new MobileCommandModel(command.getCommandId(), command.getCommandName(), subscription.value));
    }

    @Test
    public void aGrantedCommandGivesFullAccess()
    {
        PersonnelConfiguration commands = new PersonnelAccessPolicy(granted(null, command(PersonnelCommand.ViewLeaveCartable, AccessContext.BASE)));
        assertEquals(AccessResult.HAS_FULL_ACCESS, commands.checkPersonnelPair510001And510002(AccessContext.BASE));
        // the older servers grant the same check by its access codes
        PersonnelConfiguration codes = new PersonnelConfiguration(granted(List.of(510001, 510002)));
        assertEquals(AccessResult.HAS_FULL_ACCESS, codes.checkPersonnelPair510001And510002(AccessContext.BASE));
    }

    @Test
    public void aStandardCommandOnABaseAccountHasNoSubscription()
    {
        PersonnelConfiguration policy = new PersonnelAccessPolicy(granted(null, command(PersonnelCommand.ShowReport, AccessContext.STANDARD)));
        assertEquals(AccessResult.HAS_NOT_SUBSCRIPTION, policy.checkPersonnel510007(AccessContext.BASE));
        // A null context is judged like BASE and yields the same result.
        assertEquals(AccessResult.HAS_NOT_SUBSCRIPTION, policy.checkPersonnel510007(null));
        assertEquals(AccessResult.HAS_FULL_ACCESS, policy.checkPersonnel510007(AccessContext.STANDARD));
        // granted all the same: the entry shows, and a tap offers the standard version
        assertTrue(AccessResult.hasAccess(AccessResult.HAS_NOT_SUBSCRIPTION));
    }

    @Test
    public void anUngrantedCommandHasNoAccess()
    {
        PersonnelConfiguration policy = new PersonnelAccessPolicy(granted(null, command(PersonnelCommand.ViewLeaveCartable, AccessContext.BASE)));
        assertEquals(AccessResult.HAS_NOT_ACCESS, policy.checkPersonnel510029(AccessContext.STANDARD));
        // Holding only one of the pair's two codes is not enough for the pair check.
        assertEquals(AccessResult.HAS_NOT_ACCESS, new PersonnelConfiguration(granted(List.of(510001))).checkPersonnelPair510001And510002(AccessContext.STANDARD));
        // A configuration with no entry for the service grants nothing rather than failing.
        assertEquals(AccessResult.HAS_NOT_ACCESS, new PersonnelAccessPolicy(new Configuration()).checkPersonnel610004(AccessContext.STANDARD));
        assertFalse(AccessResult.hasAccess(AccessResult.HAS_NOT_ACCESS));
    }

    @Test
    public void theServerVersionChoosesBetweenCommandsAndAccessCodes()
    {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("sara", KeyProvider.ACCOUNT_TYPE);
        // The account is added first so that the user data set below has an account to belong to.
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setUserData(account, "moduleVersions", "{\"ESS\":{\"PERSONNEL_SYSTEM\":\"V20231029\"}}");
        // The exact class is compared because PersonnelAccessPolicy is also a
        // PersonnelConfiguration. An instanceof check would pass for either type.
        assertSame(PersonnelAccessPolicy.class, AppSettingsProvider.forApplication(app).map(new Configuration()).getClass());
        // Overwriting the same key switches the version, and forApplication is called again to
        // read the new value.
        AccountManager.get(app).setUserData(account, "moduleVersions", "{\"ESS\":{\"PERSONNEL_SYSTEM\":\"V20230711\"}}");
        assertSame(PersonnelConfiguration.class, AppSettingsProvider.forApplication(app).map(new Configuration()).getClass());
    }

    @Test
    public void theAccountsSubscriptionIsReadAndUnreadableDataCountsAsBase()
    {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("sara", KeyProvider.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        assertSame(AccessContext.STANDARD, KeyProvider.createAccessContext(app, core.AppConfig.ESS));
        // A cut-off JSON array cannot be parsed. The context then falls back to BASE instead of
        // throwing.
        AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":[");
        assertSame(AccessContext.BASE, KeyProvider.createAccessContext(app, core.AppConfig.ESS));
    }
}
