/*
 * Reads the active network from ConnectivityManager and decides by its type and, for mobile
 * networks, by its subtype.
 */
package zenvenex.grplinkforwhatsapp.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the active network is connected and fast enough: any non-mobile network, or a
 * mobile one beyond 2G.
 */
public class Connectivity {

    public static boolean isConnectedFast(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as not fast.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Wi-Fi, Ethernet and other non-mobile types return true without any speed check.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // Example: a mobile network on EDGE matches this list and gives false. A mobile network on
        // LTE reaches default and gives true, as does any unlisted subtype, including unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
