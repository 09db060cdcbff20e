/*
 * Gson fills these fields by name from the login JSON, so each must match its key, and a key
 * missing from the reply leaves 0 or null.
 */
package com.evnomex.format.mutualfundsinvestment.MFIMStus;

/** The app server's login reply. */
public class MFILgn_stus
{
    private int success;
    private String message, ctm_tokn, ctm_name, ctm_rfrl, date, ctm_mail;

    public int getSuccess() { return success; }
    public String getMessage() { return message; }
    public String getCtm_tokn() { return ctm_tokn; }
    public String getCtm_name() { return ctm_name; }
    public String getCtm_rfrl() { return ctm_rfrl; }
    public String getDate() { return date; }
    public String getCtm_mail() { return ctm_mail; }
}
