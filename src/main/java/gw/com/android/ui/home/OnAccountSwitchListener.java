/*
 * Declares a two-method callback interface: one notification without arguments, and one that
 * carries a String value.
 */
package gw.com.android.ui.home;

public interface OnAccountSwitchListener {
    void onSwitchAccout();
    void onRewardMoney(String value);
}
