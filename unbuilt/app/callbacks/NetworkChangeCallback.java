/*
 * ConnectivityManager callback that forwards network events to field c of a j9_2 object, with two
 * values l2_2 derives from the network and the application context. Availability calls c.a,
 * capability and link-property changes both call c.b, and a loss calls the no-argument c.a.
 */
package app.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ironsource.j9_2;
import com.ironsource.l2_2;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final j9_2 connectionManager;
    public final Context appContext;

    public NetworkChangeCallback(j9_2 connectionManager, Context appContext) {
        this.connectionManager = connectionManager;
        this.appContext = appContext;
    }

    @Override
    public void onAvailable(Network network) {
        j9_2 connectionManager = this.connectionManager;
        Context appContext = this.appContext;
        // A null network falls back to the context-only overloads of l2_2 for both values.
        if (network != null) {
            connectionManager.c.a(l2_2.a(network, appContext), l2_2.a(appContext, network));
        } else {
            connectionManager.c.a(l2_2.b(appContext), l2_2.a(appContext, l2_2.a(appContext)));
        }
    }

    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Null networks are ignored here instead of falling back.
        if (network != null) {
            j9_2 connectionManager = this.connectionManager;
            connectionManager.c.b(l2_2.a(network, this.appContext), l2_2.a(this.appContext, network));
        }
    }

    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (network != null) {
            j9_2 connectionManager = this.connectionManager;
            connectionManager.c.b(l2_2.a(network, this.appContext), l2_2.a(this.appContext, network));
        }
    }

    public void onLost(Network network) {
        // A loss is forwarded only when l2_2.b then reports the literal "none"; any other result
        // leaves it unreported.
        if (l2_2.b(this.appContext).equals("none")) {
            this.connectionManager.c.a();
        }
    }
}
