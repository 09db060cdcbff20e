package com.google.android.gms.common.api;

/** Stand-in for Google Play services' status result. */
public class Status {
}
