/*
 * Lists the slot kinds: app, three banner sizes, interstitial, native, open and ERR.
 */
package admodes;

/**
 * Kind of an ad slot, as ModelAd.getAdMode maps it.
 */
public enum AdMode {
    APP, BANNER_NORMAL, BANNER_SMART, BANNER_LARGE, INTER, NATIVE, OPEN, ERR
}
