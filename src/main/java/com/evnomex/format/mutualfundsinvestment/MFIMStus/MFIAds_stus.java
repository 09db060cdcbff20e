/*
 * Gson fills these fields by name; the ads step uses the rest only when success is 101.
 */
package com.evnomex.format.mutualfundsinvestment.MFIMStus;

/** The app server's ads reply. */
public class MFIAds_stus
{
    private int success;
    private String ads_banr, ads_intr;
    private boolean tely;

    public int getSuccess() { return success; }
    public String getAds_banr() { return ads_banr; }
    public String getAds_intr() { return ads_intr; }
    public boolean getTely() { return tely; }
}
