/*
 * Lets the game ask its host platform to show ads, open links, give the language and package name,
 * and ask for confirmation, with the answer returned through ConfirmInterface.
 */
package com.fenlavex.escape;

public interface Communicator {
    public void showAds(boolean show);
    public void showInterstitial();
    public void openURL(String URL);
    public String language();
    public String getPackage();
    public void confirm(ConfirmInterface con, String message);
}
