package server;

import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * On a device the accounts are one store of the system; Robolectric gives every context (each
 * activity's too) an AccountManager of its own. This shadow, named in robolectric.properties, hands
 * every context the application's, so the account that the sign-in stand-in makes is seen by every
 * screen.
 */
@Implements(AccountManager.class)
public class SharedAccountManagerShadow extends ShadowAccountManager
{
    @Implementation
    protected static AccountManager get(Context context)
    {
        return (AccountManager) context.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
    }
}
