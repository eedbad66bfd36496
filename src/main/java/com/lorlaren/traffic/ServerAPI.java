/*
 * Declares the HTTP endpoints of the traffic service as a Retrofit interface and lazily builds one
 * shared implementation of it. Callers get the implementation from getTrafficAPI. On first use it
 * creates a Retrofit instance with an RxJava 1 call adapter and a Gson converter, then caches the
 * result in a public static field that later calls return. Each interface method maps to one
 * relative .ashx path resolved against the base URL. Most methods return cold Observables that
 * send the request only when subscribed and parse the JSON reply into a response bean. Several
 * endpoints have two overloads: one with typed parameters and one taking a caller-built part map.
 */
package com.lorlaren.traffic;

import com.lorlaren.traffic.bean.RespAddress;
import com.lorlaren.traffic.bean.RespAppeal;
import com.lorlaren.traffic.bean.RespBank;
import com.lorlaren.traffic.bean.RespBanner;
import com.lorlaren.traffic.bean.RespCar;
import com.lorlaren.traffic.bean.RespDLicense;
import com.lorlaren.traffic.bean.RespDriveLicense;
import com.lorlaren.traffic.bean.RespIDCard;
import com.lorlaren.traffic.bean.RespInsurance;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.bean.RespNotice;
import com.lorlaren.traffic.bean.RespPrice;
import com.lorlaren.traffic.bean.RespServicePhoneNumber;
import com.lorlaren.traffic.bean.RespTempLicense;
import com.lorlaren.traffic.bean.RespTrafficAdmin;
import com.lorlaren.traffic.bean.RespTrafficTicketOrder;
import com.lorlaren.traffic.bean.RespUser;
import com.lorlaren.traffic.bean.RespValidateCar;
import com.lorlaren.traffic.bean.RespVersion;
import com.lorlaren.traffic.bean.RespViolation;
import com.lorlaren.traffic.bean.RespWallet;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holder for the API interface and its cached client; it has no instance state.
 */
public class ServerAPI {
    /**
     * Stays null until getTrafficAPI runs. It is public and non-final, so code that assigns it
     * replaces what getTrafficAPI hands out, and setting it to null makes the next call build a
     * new one.
     */
    public static TrafficAPI trafficAPI;

    public interface TrafficAPI {
        /**
         * Sends the mobile number in the URL and the password in the form body, and parses the
         * reply into RespUser.
         */
        @FormUrlEncoded
        @POST("Register.ashx")
        Observable<RespUser> regist(@Query("UserName") String mobile, @Field("Password") String password);

        /**
         * Same request as regist, but returns the unparsed ResponseBody, which the caller must
         * read and close.
         */
        @FormUrlEncoded
        @POST("Register.ashx")
        Observable<ResponseBody> registed(@Query("UserName") String mobile, @Field("Password") String password);

        /**
         * Raw-body twin of login below: identical request, with the reply left unparsed for the
         * caller to read and close.
         */
        @FormUrlEncoded
        @POST("Login.ashx")
        Observable<ResponseBody> Login(@Query("UserName") String mobile, @Field("Password") String password);

        /**
         * Parsed variant of Login; Gson maps the JSON reply onto RespUser.
         */
        @FormUrlEncoded
        @POST("Login.ashx")
        Observable<RespUser> login(@Query("UserName") String mobile, @Field("Password") String password);

        /**
         * Sets a new password keyed only by mobile number; no original password is sent, and the
         * new one goes in the form body.
         */
        @FormUrlEncoded
        @POST("UpdatePassword.ashx")
        Observable<RespMessage> updatePassword(@Query("Mobile") String Mobile, @Field("Password") String password);

        /**
         * Changes the password by user id; the original and new passwords both go in the form
         * body, and the id goes in the query.
         */
        @FormUrlEncoded
        @POST("UpdatePassword2.ashx")
        Observable<RespMessage> updatePassword2(@Query("UserID") String userId, @Field("OriginalPassword") String oriPassword, @Field("Password") String password);

        /**
         * Sends the text fields in the query string and the image as a part named Data. Because
         * img is already a RequestBody, it bypasses the Gson converter and keeps its own media
         * type.
         */
        @Multipart
        @POST("UpdateUserInfo.ashx")
        Observable<RespUser> updateUserInfo(@Query("UserID") String userId, @Query("NickName") String nickName,
                                            @Query("ImageCode") String ImageCode, @Part("Data") RequestBody img);

        /**
         * Map overload: each key becomes a part name and each RequestBody its content, so the
         * caller chooses which fields and files to send.
         */
        @Multipart
        @POST("UpdateUserInfo.ashx")
        Observable<RespUser> updateUserInfo(@PartMap Map<String, RequestBody> params);

        /**
         * Requests a message code for the mobile number; only the query string carries data.
         */
        @POST("GetMessageCode.ashx")
        Observable<RespMessage> getMessageCode(@Query("Mobile") String mobile);

        /**
         * Typed appeal submission. Data is a String part, so the registered Gson converter turns
         * it into a request body, while the other fields ride in the query.
         */
        @Multipart
        @POST("AddAppeal.ashx")
        Observable<RespMessage> addAppeal(@Query("UserID") String userId, @Query("Fee") String fee, @Query("CarNo") String carNo,
                                          @Query("Time") String time, @Query("ImageCode") String imageCode, @Part("Data") String Data ,@Query("Address") String address);

        /**
         * Map overload of addAppeal for callers that build the parts themselves.
         */
        @Multipart
        @POST("AddAppeal.ashx")
        Observable<RespMessage> addAppeal(@PartMap Map<String, RequestBody> params) ;

        /**
         * Typed ID card upload with the two images as String parts named Front and Back and the
         * card number in the query.
         */
        @Multipart
        @POST("AddIDCard.ashx")
        Observable<RespMessage> addIDCard(@Query("UserID") String userId, @Query("CardNo") String cardNo,
                                          @Part("Front") String img1, @Part("Back") String img2);

        @Multipart
        @POST("AddIDCard.ashx")
        Observable<RespMessage> addIDCard(@PartMap Map<String, RequestBody> params);

        @POST("GetIDCard.ashx")
        Observable<RespIDCard> getIDCard(@Query("UserID") String userId);

        @POST("GetDriveLicense.ashx")
        Observable<RespDriveLicense> getDriveLicense(@Query("UserID") String userId);

        /**
         * The typed form takes a File part named Data; the map form below takes parts the caller
         * has built.
         */
        @Multipart
        @POST("AddDriveLicense.ashx")
        Observable<RespMessage> addDriveLicense(@Query("UserID") String userId, @Query("LicenseNo") String licenseNo,
                                                @Query("LicenseName") String licenseName, @Query("ImageCode") String imageCode,
                                                @Part("Data") File data);

        @Multipart
        @POST("AddDriveLicense.ashx")
        Observable<RespMessage> addDriveLicense(@PartMap Map<String, RequestBody> params);

        /**
         * DLicense calls all carry UserID; the by-id lookup, update and delete also take a
         * DLicenseID that selects one record.
         */
        @Multipart
        @POST("AddDLicense.ashx")
        Observable<RespMessage> addDLicense(@Query("UserID") String userId, @Query("LicenseNo") String licenseNo,
                                            @Query("ImageCode") String imageCode,
                                            @Part("Data") File data);

        @Multipart
        @POST("AddDLicense.ashx")
        Observable<RespMessage> addDLicense(@PartMap Map<String, RequestBody> params);

        /**
         * PageNum is a primitive int, so it is always present in the query; for example, page 2 is
         * sent as PageNum=2.
         */
        @POST("GetDLicense.ashx")
        Observable<RespDLicense> getDLicense(@Query("UserID") String userId, @Query("PageNum") int page);

        @POST("GetDLicenseByID.ashx")
        Observable<RespDLicense> getDLicenseByID(@Query("UserID") String userId, @Query("DLicenseID") String dlicenseId);

        @POST("DeleteDLicense.ashx")
        Observable<RespMessage> deleteDLicense(@Query("UserID") String userId, @Query("DLicenseID") String dlicenseId);

        @Multipart
        @POST("UpdateDLicense.ashx")
        Observable<RespMessage> updateDLicense(@Query("UserID") String userId, @Query("DLicenseID") String dlicenseId,
                                               @Query("LicenseNo") String licenseNo, @Query("ImageCode") String imageCode,
                                               @Part("Data") File img);

        @Multipart
        @POST("UpdateDLicense.ashx")
        Observable<RespMessage> updateDLicense(@PartMap Map<String, RequestBody> params);


        /**
         * Fee is a float written into the query through its string form, so 100f is sent as
         * Fee=100.0.
         */
        @POST("AddDeposit.ashx")
        Observable<RespMessage> addDeposit(@Query("UserID") String userId, @Query("Fee") float fee);

        /**
         * Every car field travels in the query string. Query names are used exactly as written, so
         * carorg stays lower-case here, in updateCar and in getTraffic.
         */
        @POST("AddCar.ashx")
        Observable<RespMessage> addCar(@Query("UserID") String userId, @Query("CarProvince") String carProvince,
                                       @Query("CarNo") String carNo, @Query("CarEngineNo") String carEngineNo,
                                       @Query("CarFrameNo") String carFrameNo, @Query("CarType") String carType, @Query("QueryProvince") String queryProvince,
                                       @Query("carorg") String org);

        @POST("GetCarList.ashx")
        Observable<RespCar> getCarList(@Query("UserID") String userId);

        /**
         * Takes the same fields as addCar plus CarID, which selects the car to change.
         */
        @POST("UpdateCar.ashx")
        Observable<RespMessage> updateCar(@Query("UserID") String userId, @Query("CarProvince") String carProvince,
                                          @Query("CarNo") String carNo, @Query("CarEngineNo") String carEngineNo,
                                          @Query("CarFrameNo") String carFrameNo, @Query("CarID") String carID, @Query("CarType") String carType,@Query("QueryProvince") String queryProvince,@Query("carorg") String org);

        @POST("DeleteCar.ashx")
        Observable<RespMessage> deleteCar(@Query("UserID") String userId, @Query("CarID") String carId);

        /**
         * This lookup and the next two take no parameters, so they send no query and an empty POST
         * body.
         */
        @POST("GetPrices.ashx")
        Observable<RespPrice> getPrices();

        @POST("GetTrafficAdminList.ashx")
        Observable<RespTrafficAdmin> getTrafficAdminList();

        @POST("getservicephone.ashx")
        Observable<RespServicePhoneNumber> getServicePhone();


        @POST("GetVersion.ashx")
        Observable<RespVersion> getVerson();

        /**
         * Insurance upload with imgCode in the query and Data as a converted String part; the map
         * overload follows.
         */
        @Multipart
        @POST("AddInsurance.ashx")
        Observable<RespMessage> addInsurance(@Query("UserID") String userId, @Query("CarNo") String carNo,
                                             @Query("ImageCode") String imgCode, @Part("Data") String data);

        @Multipart
        @POST("AddInsurance.ashx")
        Observable<RespMessage> addInsurance(@PartMap Map<String, RequestBody> params);

        /**
         * The paged list and the single lookup by InsuranceID share the RespInsurance reply type.
         */
        @POST("GetInsurance.ashx")
        Observable<RespInsurance> getInsurance(@Query("UserID") String userId, @Query("PageNum") int page);

        @POST("GetInsuranceByID.ashx")
        Observable<RespInsurance> getInsuranceByID(@Query("UserID") String userId, @Query("InsuranceID") String insuranceID);


        @POST("DeleteInsurance.ashx")
        Observable<RespMessage> deleteInsurance(@Query("UserID") String userId, @Query("InsuranceID") String insuranceId);

        /**
         * InsuranceID selects the record, and the new image goes in the Data part.
         */
        @Multipart
        @POST("UpdateInsurance.ashx")
        Observable<RespMessage> updateInsurance(@Query("UserID") String userId, @Query("InsuranceID") String InsuranceId,
                                                @Query("ImageCode") String imgCode, @Part("Data") String data);

        @Multipart
        @POST("UpdateInsurance.ashx")
        Observable<RespMessage> updateInsurance(@PartMap Map<String, RequestBody> params);

        /**
         * All address fields are query parameters, so passing null for any of them drops that
         * parameter from the URL.
         */
        @POST("AddAddress.ashx")
        Observable<RespMessage> addAddress(@Query("UserID") String userId, @Query("UserName") String UserName, @Query("Tel") String tel,
                                           @Query("Location1") String location1, @Query("Location2") String location2,
                                           @Query("Location3") String location3, @Query("LocationDetail") String locationDetail);


        /**
         * Takes the same fields as addAddress, with AddressID naming the address to overwrite.
         */
        @POST("UpdateAddress.ashx")
        Observable<RespMessage> updateAddress(@Query("AddressID") String addressID, @Query("UserID") String userId, @Query("UserName") String UserName,
                                              @Query("Tel") String tel, @Query("Location1") String location1, @Query("Location2") String location2,
                                              @Query("Location3") String location3, @Query("LocationDetail") String locationDetail);


        @POST("GetAddressList.ashx")
        Observable<RespAddress> getAddressList(@Query("UserID") String userId);

        /**
         * AddressID picks which of the user's addresses the server marks, and getDefaultAddress
         * reads it back.
         */
        @POST("SetDefaultAddress.ashx")
        Observable<RespMessage> setDefaultAddress(@Query("UserID") String userId, @Query("AddressID") String addressID);

        @POST("DeleteAddress.ashx")
        Observable<RespMessage> deleteAddress(@Query("UserID") String userId, @Query("AddressID") String addressID);

        @POST("GetDefaultAddress.ashx")
        Observable<RespAddress> getDefaultAddress(@Query("UserID") String userId);


        /**
         * ServiceFee and TotalFee are turned into text with toString, so ServiceFee 5 and TotalFee
         * 105.0 are sent as ServiceFee=5 and TotalFee=105.0. The string fields are passed as
         * given.
         */
        @POST("GenerateTrafficOrder.ashx")
        Observable<RespMessage> generateTrafficOrder(@Query("UserID") String userID, @Query("Speed") String speed
                , @Query("Extra") String extra, @Query("lsprefix") String lsprefix,
                                                     @Query("Isnum") String Isnum, @Query("Usercarid") String usercarid, @Query("Fee") String fee,
                                                     @Query("Data") String data,
                                                     @Query("ServiceFee") int ServiceFee, @Query("TotalFee") double TotalFee);


        @POST("GetTrafficOrderList.ashx")
        Observable<RespTrafficTicketOrder> getTrafficOrderList(@Query("UserID") String userID, @Query("PageNum") int pageNum);


        /**
         * Cancel and payProcess both identify the order by OrderNo together with CategoryID,
         * alongside the UserID.
         */
        @POST("CancelOrder.ashx")
        Observable<RespMessage> cancelOrder(@Query("UserID") String userID, @Query("OrderNo") String orderno, @Query("CategoryID") String categoryID);


        /**
         * PayMethod is passed to the server unchanged as a query value.
         */
        @POST("PayProcess.ashx")
        Observable<RespMessage> payProcess(@Query("UserID") String userID, @Query("PayMethod") String payMethod, @Query("OrderNo") String orderno, @Query("CategoryID") String CategoryID);


        /**
         * Looks up by OrderNo alone, with no UserID, as the temporary license, validation and
         * appeal detail calls below also do.
         */
        @POST("GetTrafficOrderInfo.ashx")
        Observable<RespTrafficTicketOrder> getTicketOrder(@Query("OrderNo") String orderno);


        @POST("GetTempLicenseList.ashx")
        Observable<RespTempLicense> getTempLicenseList(@Query("UserID") String userID, @Query("PageNum") int pageno);


        @POST("GetTempLicenseInfo.ashx")
        Observable<RespTempLicense> getTempLicenseInfo(@Query("OrderNo") String orderno);


        @POST("GetValidateCarList.ashx")
        Observable<RespValidateCar> getValidateCarList(@Query("UserID") String userID, @Query("PageNum") int pageno);


        @POST("GetValidateCarInfo.ashx")
        Observable<RespValidateCar> getValidateCarDetail(@Query("OrderNo") String orderno);

        /**
         * Boxed Integer parameters: passing null leaves PageNum or TopOne out of the query
         * entirely, unlike the int page parameters elsewhere.
         */
        @POST("GetNoticeList.ashx")
        Observable<RespNotice> getNoticeList(@Query("PageNum") Integer page,
                                             @Query("TopOne") Integer top);

        /**
         * carorg, lsprefix, lsnum, engineno, frameno and lstype are sent as given, and no UserID
         * is included.
         */
        @POST("getTraffic.ashx")
        Observable<RespViolation> getTraffic(@Query("carorg") String carorg, @Query("lsprefix") String lsprefix
                , @Query("lsnum") String lsnum, @Query("engineno") String engineno, @Query("frameno") String frameno, @Query("lstype") String lstype);

        @POST("GetBanners.ashx")
        Observable<RespBanner> getBanners();


        @POST("GetAppealList.ashx")
        Observable<RespAppeal> getAppealList(@Query("UserID") String userId, @Query("PageNum") int page);


        @POST("GetAppealInfo.ashx")
        Observable<RespAppeal> getAppealInfo(@Query("OrderNo") String orderNo);

        /**
         * The typed overload sends every field in the query with no body; the multipart overload
         * below lets the caller supply parts.
         */
        @POST("AddTempLicense.ashx")
        Observable<RespMessage> addTempLicense(@Query("UserID") String userId, @Query("Fee") String fee,
                                               @Query("CategoryID") String categoryId, @Query("Speed") String
                                                       speed, @Query("IDCardNo") String IDCardNo,
                                               @Query("InsuranceID") String insuranceId,
                                               @Query("Invoice") String invoice, @Query("LFactory") String lFactory,
                                               @Query("UserName") String userName, @Query("Address") String address,
                                               @Query("Tel") String tel);

        @Multipart
        @POST("AddTempLicense.ashx")
        Observable<RespMessage> addTempLicense(@PartMap Map<String,RequestBody> params);

        /**
         * Each image part name embeds quotes, so Retrofit writes the header as form-data;
         * name="Img"; filename="image1.png". Both parts therefore share the name Img and differ
         * only by filename.
         */
        @Multipart
        @POST("AddValidateCar.ashx")
        Observable<RespMessage> addValidateCar(@Query("UserID") String userId, @Query("Fee") String fee,
                                                   @Query("CarNo") String carNo, @Query("CategoryID") String
                                                           categoryId, @Query("Speed") String speed,
                                                   @Query("ImageCode1") String imageCode1, @Query("ImageCode2") String imageCode2,
                                                   @Query("UserName") String userName, @Query("Address") String address,
                                                   @Query("Tel") String tel,@Part("Img\"; filename=\"image1.png\"")RequestBody file,@Part("Img\"; filename=\"image2.png\"")RequestBody file2);


        /**
         * Paged wallet entries for the user, using the same int PageNum scheme as the other lists.
         */
        @POST("GetWalletList.ashx")
        Observable<RespWallet> getWalletList(@Query("UserID") String userId, @Query("PageNum") int page);

        // cancel appeal
        @POST("CancelAppeal.ashx")
        Observable<RespMessage> cancelAppeal(@Query("UserID") String userId, @Query("AppealID") String AppealID);


        // 绑定银行卡
        @POST("BindBankAccount.ashx")
        Call<RespMessage> addBankCard(@Query("UserID") String UserID, @Query("BankName") String BankName, @Query("CardNo") String cardNo, @Query("RealName") String RealName);

        // 获取银行卡信息
        @POST("GetBankAccount.ashx")
        Observable<RespBank> getBank(@Query("UserID") String userId);


        // 提现
        @POST("WithDrawApply.ashx")
        Observable<RespMessage> withdrawapply(@Query("UserID") String userID, @Query("BankName") String bankName, @Query("CardNo") String cardNo, @Query("Money") String money, @Query("RealName") String realName);

        /**
         * Reloads the user profile by id into RespUser, the same bean type that login and regist
         * return.
         */
        @POST("GetUserInfo.ashx")
        Observable<RespUser> getUserInfo(@Query("UserID") String userId);
    }

    /**
     * Returns the cached implementation and builds it only when the field is null. traffic.api.url
     * is read only during that build, so later changes to the property have no effect on a cached
     * client.
     */
    public static TrafficAPI getTrafficAPI() {
        if (trafficAPI == null) {
            // Default OkHttpClient with no interceptors or custom timeouts; all endpoints share
            // it.
            OkHttpClient okHttpClient = new OkHttpClient();

            // The base URL comes from the traffic.api.url system property with a built-in
            // fallback. It must end in a slash or build() throws. Relative paths resolve under it,
            // so a base ending in /API/ turns Login.ashx into /API/Login.ashx.
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("traffic.api.url", "http://203.0.113.10/API/"))
                    .client(okHttpClient)
                    .build();
            // create returns a proxy that turns each interface call into a request; nothing is
            // sent until the Observable is subscribed or the Call is run.
            trafficAPI = retrofit.create(TrafficAPI.class);
        }

        return trafficAPI;
    }

}
