package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner sizes: the one size the app asks for. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
