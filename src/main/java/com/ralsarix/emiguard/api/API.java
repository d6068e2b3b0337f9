/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into a generated client. Each
 * method maps one relative path to a Call<Status>, so every response is read into the one Status
 * model by whatever converter the Retrofit instance was built with. Most calls carry the session
 * token in the Authorization header. Login, registration, the country, state and city lists, and a
 * few checks go without it. GET methods pass ids as path segments or headers, while POST methods
 * send form-encoded bodies whose keys come from the @Field strings, not the Java parameter names.
 * A returned Call runs only when executed or enqueued, and only once unless cloned.
 */
package com.ralsarix.emiguard.api;

import com.ralsarix.emiguard.model.Status;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds an implementation of this interface at runtime through its create method. No
 * path here has a leading slash, so each is resolved relative to the base URL's path, which
 * Retrofit requires to end in a slash.
 */
public interface API {
    /**
     * The Authorization value is sent exactly as given, so any scheme prefix the server expects
     * must already be part of the string. A null token leaves the header out rather than failing.
     */
    @GET("pending_emi")
    Call<Status> pending_emi(@Header("Authorization") String token);

    @POST("cus_reminder")
    @FormUrlEncoded
    Call<Status> cus_reminder(@Header("Authorization") String token,
                              @Field("device_token") String device,
                              @Field("title") String title,
                              @Field("body") String msg);

    /**
     * get_dashboard_data and get_dashboard_data_dis differ only by path; both take just the token.
     */
    @GET("get_dashboard_data")
    Call<Status> get_dashboard_data(@Header("Authorization") String token);

    /**
     * The int deviceId is written into the path as decimal text, so deviceId 42 requests
     * get_setting/42. The other {deviceId} endpoints follow the same pattern.
     */
    @GET("get_setting/{deviceId}")
    Call<Status> get_setting(@Header("Authorization") String token,
                             @Path("deviceId") int deviceId);

    @GET("get_sim_alert/{deviceId}")
    Call<Status> get_sim_alert(@Header("Authorization") String token,
                             @Path("deviceId") int deviceId);

    /**
     * getCr carries no Authorization header, unlike the dashboard calls around it.
     */
    @GET("get_cr")
    Call<Status> getCr();

    @GET("get_dashboard_data_dis")
    Call<Status> get_dashboard_data_dis(@Header("Authorization") String token);

    /**
     * Email and password go in the form body rather than the URL, and no Authorization header is
     * sent.
     */
    @POST("login")
    @FormUrlEncoded
    Call<Status> login(@Field("email") String email,
                       @Field("password") String password);

    @GET("get_lockwatcher/{deviceId}")
    Call<Status> get_lockwatcher(@Header("Authorization") String token, @Path("deviceId") int deviceId);

    /**
     * register takes twelve positional arguments, most of them Strings, so swapping two still
     * compiles but sends the wrong values. Country, state and city are ints here, while
     * update_personal sends the same three as Strings.
     */
    @POST("register")
    @FormUrlEncoded
    Call<Status> register(@Field("name") String name,
                          @Field("email") String email,
                          @Field("google_id") String google_id,
                          @Field("password") String password,
                          @Field("reff_id") String reff,
                          @Field("shop_name") String shop_name,
                          @Field("address") String address,
                          @Field("mobile") String mobile,
                          @Field("country") int country,
                          @Field("state") int state,
                          @Field("city") int city,
                          @Field("photo_url") String photo_url);

    @GET("logout")
    Call<Status> logout(@Header("Authorization") String token);

    /**
     * alwaysLock is an int field, so the server receives its decimal text, such as 1. Any boolean
     * choice must be turned into a number by the caller.
     */
    @POST("sim_lock")
    @FormUrlEncoded
    Call<Status> sim_lock(@Header("Authorization") String token,
                          @Field("sim_lock") String sim_lock,
                          @Field("eid") String eid,
                          @Field("number") String number,
                          @Field("alwaysLock") int alwaysLock,
                          @Field("device_token") String device_token);

    /**
     * The Java parameter alwaysLock goes out under the key autoLock, and device goes out as
     * all_device. Renaming Java parameters changes nothing on the wire; editing the annotation
     * strings does.
     */
    @POST("auto_lock")
    @FormUrlEncoded
    Call<Status> autoLock(@Header("Authorization") String token,
                          @Field("all_device") String device,
                          @Field("eid") String eid,
                          @Field("autoLock") int alwaysLock);

    /**
     * eid is an int here but a String in sim_lock, auto_lock and update_setting. Both end up as
     * text in the form body, so the difference matters only to callers.
     */
    @POST("update_lockwatcher")
    @FormUrlEncoded
    Call<Status> update_lockwatcher(@Header("Authorization") String token,
                                    @Field("eid") int eid,
                                    @Field("cx_mail") String cx_mail,
                                    @Field("attempt") int attempt,
                                    @Field("lock_watcher") String lock_watcher);

    /**
     * Eight String form fields follow the token, so argument order is the only thing keeping, for
     * example, powerMenu out of the pDrive slot.
     */
    @POST("update_setting")
    @FormUrlEncoded
    Call<Status> update_setting(@Header("Authorization") String token,
                                @Field("callOption") String callOption,
                                @Field("eid") String eid,
                                @Field("file_transfer") String file_transfer,
                                @Field("powerMenu") String powerMenu,
                                @Field("pDrive") String pDrive,
                                @Field("bootMode") String bootMode,
                                @Field("all_device") String device,
                                @Field("device_token") String device_token);

    /**
     * The number argument is sent under the key register_number.
     */
    @POST("update_simalert")
    @FormUrlEncoded
    Call<Status> update_simalert(@Header("Authorization") String token,
                                 @Field("eid") int eid,
                                 @Field("register_number") String number,
                                 @Field("sim_alert") String sim_alert);

    /**
     * The IMEI is a String path segment, and Retrofit percent-encodes reserved characters in it. A
     * null value throws IllegalArgumentException when the request is built, instead of being
     * skipped like a null header or field.
     */
    @GET("check_status/{imei}")
    Call<Status> check_status(@Header("Authorization") String token, @Path("imei") String imei);

    @POST("refund_licence")
    @FormUrlEncoded
    Call<Status> refund_licence(@Header("Authorization") String token,
                                @Field("email") String email,
                                @Field("quantity") int quantity);

    @POST("approved_acc")
    @FormUrlEncoded
    Call<Status> approved_acc(@Header("Authorization") String token,
                              @Field("id") int id,
                              @Field("user_role") int role);

    @POST("send_licence")
    @FormUrlEncoded
    Call<Status> send_licence(@Header("Authorization") String token,
                              @Field("email") String email,
                              @Field("quantity") int quantity,
                              @Field("offer") int offer);

    @POST("unpay_emi")
    @FormUrlEncoded
    Call<Status> unpayEmi(@Header("Authorization") String token,
                          @Field("id") int id,
                          @Field("detailId") int detailId);

    @POST("pay_emi")
    @FormUrlEncoded
    Call<Status> payEmi(@Header("Authorization") String token,
                        @Field("id") int id,
                        @Field("detailId") int detailId);

    @GET("emi_detail/{deviceId}")
    Call<Status> emiDetail(@Header("Authorization") String token, @Path("deviceId") int id);

    /**
     * Both IMEIs are separate form fields. Passing null for imei_2 sends only imei_1.
     */
    @POST("add_imei")
    @FormUrlEncoded
    Call<Status> AddImei(@Header("Authorization") String token,
                         @Field("userId") String userId,
                         @Field("name") String name,
                         @Field("mobile") String mobile,
                         @Field("imei_1") String imei_1,
                         @Field("imei_2") String imei_2);

    /**
     * get_cx is keyed by an IMEI String in the path, not by the int device id used by getCustomer.
     */
    @GET("get_cx/{imei}")
    Call<Status> get_cx(@Header("Authorization") String token, @Path("imei") String imeiNumber);

    @GET("get_device")
    Call<Status> get_device(@Header("Authorization") String token);

    /**
     * Method names do not mirror the paths: get_apex_customer calls apex_customer and get_customer
     * calls all_customer.
     */
    @GET("apex_customer")
    Call<Status> get_apex_customer(@Header("Authorization") String token);

    @GET("all_customer")
    Call<Status> get_customer(@Header("Authorization") String token);

    @GET("get_all_user_dis")
    Call<Status> get_all_user_dis(@Header("Authorization") String token);

    @GET("get_apex_device")
    Call<Status> get_apex_device(@Header("Authorization") String token);

    @GET("get_customer/{deviceId}")
    Call<Status> getCustomer(@Header("Authorization") String token,
                             @Path("deviceId") int deviceId);

    /**
     * send_cus_zte sends the same three form fields as cus_reminder to a different path.
     */
    @POST("send_cus_zte")
    @FormUrlEncoded
    Call<Status> send_cus_zte(@Header("Authorization") String token,
                              @Field("device_token") String deviceToken,
                              @Field("title") String title,
                              @Field("body") String msg);


    /**
     * customerId is a boxed Long, so null is accepted and leaves customerId out of the body.
     */
    @POST("delete_device")
    @FormUrlEncoded
    Call<Status> deleteDevice(@Header("Authorization") String token,
                              @Field("imei_1") String imei_1,
                              @Field("imei_2") String imei_2,
                              @Field("customerId") Long customerId);

    @GET("emi_history")
    Call<Status> emi_history(@Header("Authorization") String token);

    @GET("transfer_key_history")
    Call<Status> transfer_key_history(@Header("Authorization") String token);

    @GET("zte_transfer_key_history")
    Call<Status> zte_transfer_key_history(@Header("Authorization") String token);

    @GET("apex_transfer_key_history")
    Call<Status> apex_transfer_key_history(@Header("Authorization") String token);

    @GET("get_notification")
    Call<Status> get_notification(@Header("Authorization") String token);

    /**
     * A single int field, so id 7 is sent as id=7.
     */
    @POST("read_notification")
    @FormUrlEncoded
    Call<Status> read_notification(@Header("Authorization") String token,
                                    @Field("id") int id);

    @GET("emi_status/{deviceId}")
    Call<Status> emiStatus(@Header("Authorization") String token, @Path("deviceId") int id);


    @GET("get_device_detail/{deviceId}")
    Call<Status> getDeviceDetail(@Header("Authorization") String token, @Path("deviceId") int id);


    @GET("get_app_lock/{deviceId}")
    Call<Status> get_app_lock(@Header("Authorization") String token, @Path("deviceId") int id);

    /**
     * Fifteen form fields follow the token, mixing String amounts with the int fields autoLock,
     * type and terms. price, down_payment, emi and totel_emi travel as text, so any number
     * formatting is up to the caller. totel_emi and cx_adhaar are wire keys, and changing their
     * spelling changes the request.
     */
    @POST("update_device_detail")
    @FormUrlEncoded
    Call<Status> updateDeviceDetail(@Header("Authorization") String token,
                                  @Field("id") String id,
                                  @Field("cx_name") String name,
                                  @Field("cx_mobile") String mobile,
                                  @Field("cx_address") String address,
                                  @Field("price") String price,
                                  @Field("down_payment") String dp,
                                  @Field("autoLock") int autoLock,
                                  @Field("emi") String emi,
                                  @Field("date") String date,
                                  @Field("totel_emi") String t_emi,
                                  @Field("type") int type,
                                  @Field("terms") int terms,
                                  @Field("cx_adhaar") String cxAdhaar,
                                  @Field("cx_photo") String cxPhoto,
                                  @Field("cx_adhaar_photo") String cxAdhaarPhoto);

    /**
     * The Java names drop the str_ prefix that youtube and facebook carry on the wire.
     */
    @POST("update_appLock")
    @FormUrlEncoded
    Call<Status> update_appLock(@Header("Authorization") String token,
                                @Field("whats_app") String whatsApp,
                                @Field("str_youtube") String youtube,
                                @Field("str_facebook") String facebook,
                                @Field("eid") String eid);

    @POST("update_cx_detail")
    @FormUrlEncoded
    Call<Status> updateCxDetail(@Header("Authorization") String token,
                                  @Field("id") String id,
                                  @Field("cx_name") String name,
                                  @Field("cx_mobile") String mobile,
                                  @Field("cx_address") String address);

    /**
     * All amounts are Strings, so create_bill does no numeric checking. The two ids go out as
     * device_id and cx_detail_id.
     */
    @POST("create_bill")
    @FormUrlEncoded
    Call<Status> create_bill(@Header("Authorization") String token,
                            @Field("device_id") String device_id,
                            @Field("cx_detail_id") String cx_detail_id,
                            @Field("price") String price,
                            @Field("down_payment") String down_payment,
                            @Field("emi") String emi,
                            @Field("totel_emi") String totel_emi);

    /**
     * The Java parameter device_id is sent under the key id.
     */
    @POST("create_customer")
    @FormUrlEncoded
    Call<Status> create_customer(@Header("Authorization") String token,
                            @Field("id") String device_id,
                            @Field("cx_name") String cx_name,
                            @Field("cx_mobile") String cx_mobile,
                            @Field("cx_address") String cx_address,
                            @Field("cx_adhaar") String cx_adhaar,
                            @Field("cx_adhaar_photo") String cx_adhaar_photo,
                            @Field("cx_photo") String cx_photo);

    /**
     * The customer and dealer signatures go to separate endpoints, each keyed by the same id
     * field.
     */
    @POST("update_cx_sign")
    @FormUrlEncoded
    Call<Status> update_cx_sign(@Header("Authorization") String token,
                                @Field("id") String id,
                                @Field("cx_sign") String sign);

    @POST("update_dealer_sign")
    @FormUrlEncoded
    Call<Status> update_dealer_sign(@Header("Authorization") String token,
                                    @Field("id") String id,
                                    @Field("dealer_sign") String sign);

    @POST("update_ui")
    @FormUrlEncoded
    Call<Status> update_ui(@Header("Authorization") String token,
                           @Field("all_device") String all_device,
                           @Field("eid") String eid,
                           @Field("call_button") String call_button,
                           @Field("display_msg") String display_msg,
                           @Field("device_token") String device_token);

    /**
     * reff_code is sent as reff_id, and curruncy_id is used as it stands. Unlike register,
     * country, state and city are Strings here, so an int id must be converted by the caller.
     */
    @POST("update_personal")
    @FormUrlEncoded
    Call<Status> update_personal(@Header("Authorization") String token,
                                 @Field("name") String name,
                                 @Field("shop_name") String shop_name,
                                 @Field("reff_id") String reff_code,
                                 @Field("mobile") String mobile,
                                 @Field("address") String address,
                                 @Field("is_active") String is_active,
                                 @Field("curruncy_id") String curruncy_id,
                                 @Field("city") String city,
                                 @Field("state") String state,
                                 @Field("country") String country);
    @POST("update_bank")
    @FormUrlEncoded
    Call<Status> update_bank(@Header("Authorization") String token,
                                 @Field("payee_name") String payee_name,
                                 @Field("account_type") String account_type,
                                 @Field("bank_name") String bank_name,
                                 @Field("account_number") String account_number,
                                 @Field("ifsc_code") String ifsc_code);

    /**
     * pin and c_pin are sent side by side, and nothing in this interface compares them.
     */
    @POST("save_pin")
    @FormUrlEncoded
    Call<Status> save_pin(@Header("Authorization") String token,
                                 @Field("pin") String pin,
                                 @Field("c_pin") String c_pin);

    /**
     * The app version and device token go together in one form POST.
     */
    @POST("save_token")
    @FormUrlEncoded
    Call<Status> save_token(@Header("Authorization") String token,
                               @Field("app_version") String app_v,
                               @Field("device_token") String device_token);


    @POST("update_password")
    @FormUrlEncoded
    Call<Status> update_password(@Header("Authorization") String token,
                               @Field("new_password") String new_password);

    /**
     * The parent state id goes in the path with no Authorization header, so state id 5 requests
     * get_city/5. get_state works the same way with a country id.
     */
    @GET("get_city/{state_id}")
    Call<Status> get_city(@Path("state_id") int id);

    @GET("get_state/{country_id}")
    Call<Status> get_state(@Path("country_id") int id);

    /**
     * The Google id is a percent-encoded String path segment, and a null id throws when the
     * request is built.
     */
    @GET("is_user/{google_id}")
    Call<Status> is_user(@Path("google_id") String id);

    @GET("get_country")
    Call<Status> get_country();

    @GET("get_live_location/{deviceId}")
    Call<Status> getLiveLocation(@Header("Authorization") String token, @Path("deviceId") int id);


    /**
     * The trailing slash stays in the resolved URL, so create_token/ and create_token are
     * different requests. userId is sent as a header, and a null userId drops that header.
     */
    @GET("create_token/")
    Call<Status> getToken(@Header("Authorization") String token,
                          @Header("userId") String userId);

    /**
     * The token goes in a header and the address in a form field.
     */
    @POST("check_mail")
    @FormUrlEncoded
    Call<Status> checkMail(@Header("Authorization") String token, @Field("email") String mail);

    /**
     * The int code becomes the path segment, as in v_check/3, and no Authorization header is sent.
     */
    @GET("v_check/{code}")
    Call<Status> v_check(@Path("code") int code);

    @POST("check_reff")
    @FormUrlEncoded
    Call<Status> check_reff(@Field("reff_id") String code);

    @FormUrlEncoded
    @POST("update_frp")
    Call<Status> update_frp(@Header("Authorization") String token,
                            @Field("reset_option") String frp,
                            @Field("eid") String eid,
                            @Field("device_token") String deviceToken);

    @GET("get_zte_device")
    Call<Status> get_zte_device(@Header("Authorization") String token);

    @GET("zte_customer")
    Call<Status> get_zte_customer(@Header("Authorization") String token);

    /**
     * get_location takes a String device token in the path, while getLiveLocation takes an int
     * device id.
     */
    @GET("get_location/{device_token}")
    Call<Status> get_location(@Header("Authorization") String token, @Path("device_token") String id);

    /**
     * changeStatus is a GET with only a path id and the header, so no body is sent; id 12 requests
     * status/12.
     */
    @GET("status/{id}")
    Call<Status> changeStatus(@Header("Authorization") String token, @Path("id") int id);

    @GET("send_reminder/{device_token}")
    Call<Status> sendReminder(@Header("Authorization") String token, @Path("device_token") String id);

    @GET("send_apex_reminder/{device_token}")
    Call<Status> send_apex_reminder(@Header("Authorization") String token, @Path("device_token") String id);

    @GET("send_reminder_zte/{device_token}")
    Call<Status> send_reminder_zte(@Header("Authorization") String token, @Path("device_token") String id);

    @GET("remove_device/{device_token}")
    Call<Status> remove_device(@Header("Authorization") String token, @Path("device_token") String id);
    @GET("remove_apex_device/{device_token}")
    Call<Status> remove_apex_device(@Header("Authorization") String token, @Path("device_token") String id);

    /**
     * val is a boxed Boolean written into the path as true or false, so true with token abc
     * requests zte_location_service/abc/true. A null val throws IllegalArgumentException rather
     * than being omitted.
     */
    @GET("zte_location_service/{device_token}/{val}")
    Call<Status> ZtelocationService(@Header("Authorization") String token, @Path("device_token") String id, @Path("val") Boolean val);
    @GET("apex_lock/{device_token}")
    Call<Status> apexLock(@Header("Authorization") String token, @Path("device_token") String id);
    @GET("apex_unlock/{device_token}")
    Call<Status> apexUnlock(@Header("Authorization") String token, @Path("device_token") String id);
    /**
     * Uses the same two-segment pattern as ZtelocationService under location_service/.
     */
    @GET("location_service/{device_token}/{val}")
    Call<Status> locationService(@Header("Authorization") String token, @Path("device_token") String id, @Path("val") Boolean val);

    @GET("enable_gps/{device_token}")
    Call<Status> enable_gps(@Header("Authorization") String token, @Path("device_token") String id);

    @GET("lock_device/{device_token}")
    Call<Status> lockDevice(@Header("Authorization") String token, @Path("device_token") String id);

    @GET("unlock_device/{device_token}")
    Call<Status> unlockDevice(@Header("Authorization") String token, @Path("device_token") String id);

    /**
     * deviceName and imei travel as headers, not in the path, so a null one is silently left out.
     * A value with characters outside printable ASCII makes OkHttp reject the request when it is
     * built.
     */
    @GET("reboot")
    Call<Status> Reboot(@Header("Authorization") String token,
                        @Header("deviceName") String deviceName,
                        @Header("imei") String imei);

    /**
     * lock_policy/, unlock_policy/ and remove_policy/ keep a trailing slash while reboot,
     * change_lock and remove_lock do not, and the two forms resolve to different URLs.
     */
    @GET("lock_policy/")
    Call<Status> lockPolicy(@Header("Authorization") String token,
                        @Header("deviceName") String deviceName,
                        @Header("imei") String imei);

    @GET("unlock_policy/")
    Call<Status> unlockPolicy(@Header("Authorization") String token,
                            @Header("deviceName") String deviceName,
                            @Header("imei") String imei);

    /**
     * The password is a fourth header beside deviceName and imei rather than a form field, so it
     * goes out as request metadata on a GET.
     */
    @GET("change_lock")
    Call<Status> ChangeLock(@Header("Authorization") String token,
                                @Header("deviceName") String deviceName,
                                @Header("imei") String imei,
                                @Header("password") String password);

    @GET("remove_lock")
    Call<Status> RemoveLock(@Header("Authorization") String token,
                            @Header("deviceName") String deviceName,
                            @Header("imei") String imei);

    @GET("remove_policy/")
    Call<Status> removePolicy(@Header("Authorization") String token,
                        @Header("deviceName") String deviceName,
                        @Header("imei") String imei);

    /**
     * This is the only device command with no Authorization header. The imei and the int status
     * both sit in the path, so imei X with status 1 requests changeStatus/X/1, and a null imei
     * throws before anything is sent.
     */
    @GET("changeStatus/{imei}/{status}")
    Call<Status> changeLockStatus(@Path("imei") String imei, @Path("status") int id);

}
