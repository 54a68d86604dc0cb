/*
 * Consumer that, once given a URL string, requests it as text through the owning client, passing
 * primary and then secondary as getText's two listener arguments.
 */
package app.network.handler;

public final class ResponseForwarder implements androidx.core.util.Consumer {
    public final CookieHttpClient owner;
    public final NetworkHandler primary;
    public final NetworkHandler secondary;

    public ResponseForwarder(CookieHttpClient owner, NetworkHandler primary, NetworkHandler secondary) {
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void accept(Object obj) {
        String url = (String) obj;
        owner.getText(url, primary, secondary);
    }
}
