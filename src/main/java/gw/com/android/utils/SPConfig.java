/*
 * Holds two string key constants, each equal to its own name.
 */
package gw.com.android.utils;

public interface SPConfig {

    String MODE_TRADE_LOT="MODE_TRADE_LOT";

    String GOOGLE_FIREBASE_TOKEN="GOOGLE_FIREBASE_TOKEN";
}
