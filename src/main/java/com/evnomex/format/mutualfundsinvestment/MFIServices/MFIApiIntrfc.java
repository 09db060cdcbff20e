/*
 * Retrofit builds these calls: each sends its @Field values as a form body by POST to its path
 * under BASE_URL and turns the JSON reply into its reply class with Gson.
 */
package com.evnomex.format.mutualfundsinvestment.MFIServices;

import com.evnomex.format.mutualfundsinvestment.MFIMStus.MFIAds_stus;
import com.evnomex.format.mutualfundsinvestment.MFIMStus.MFILgn_stus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The app server's API. */
public interface MFIApiIntrfc
{
    @FormUrlEncoded
    @POST("lgn_prm")
    Call<MFILgn_stus> lgn_prm(@Field("g_token") String gtoken, @Field("ctm_mail") String mail,
                              @Field("ctm_imei") String imei, @Field("fcm_token") String fcm);

    @FormUrlEncoded
    @POST("ads_prm")
    Call<MFIAds_stus> ads_prm(@Field("ctm_tokn") String token);
}
