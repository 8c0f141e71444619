/*
 * Wraps the app's HTTP calls as static methods that all follow one sequence: check connectivity
 * with ConnectivityAndInternetAccessCheck, build a header map (usually an x-access-token from a
 * LoginOutputModel plus a fixed x-app-name), build a JSON body or query string, and queue the
 * request through an OkHttpHelper enqueue method with a URL from ApiMethodClasses. When
 * OkHttpHelper completes, the callback parses the text with org.json and decides success from a
 * "Success" string, an integer "status" or the HTTP code. It maps the reply to a model class with
 * Gson and reports through ApiControllerCallback.getDataFromApi. Each call makes its own
 * APIResultModel, so the methods share no mutable state. Token-bearing calls need a
 * LoginOutputModel, such as the one OtpLogin, passwordLogin, getRegisterOtp or getGuestLogin
 * delivers.
 */
package com.dornerio.api_controller;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.PlaceOrderModel;
import com.dornerio.help_support.RequestDetailsOutputModel;
import com.dornerio.help_support.RequestHistoryOutputModel;
import com.dornerio.help_support.ResponseHistoryOutputModel;
import com.dornerio.login_in.LoginInputModel;
import com.dornerio.main_activity.GenericAPIRespondeModel;
import com.dornerio.my_account.ProfileOutputModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.otp_login.LoginOutputModel;
import com.google.gson.Gson;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.dornerio.main_activity.BrowserProductOutputCategoryModel;
import com.dornerio.new_product_listing.ProductCategoryOutputModel;
import com.dornerio.new_product_listing.ProductSubCategoryOutputModel;
import com.dornerio.search.SearchOutputModel;
import com.dornerio.servicelist.ServicesOutputCategoryModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.vendor.OffersOutputModel;
import com.dornerio.api_model.UserExitsModel;
import com.dornerio.category.CategoryOutputModel;
import com.dornerio.custom_helper_classes.VendorProductListModel;
import com.dornerio.favorite.FavoriteStoresOutputModel;
import com.dornerio.main_activity.HomePageConfigOutputModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.search_product.SearchCustomerOutputModel;
import com.dornerio.servicelist.CategoryDetailsOutputModel;
import com.dornerio.favorite.FavoriteOutputModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.servicelist.ServiceListOuputModel;
import com.dornerio.servicesearch.ServiceSearchOuputModel;
import com.dornerio.vendor.AddFavoriteOutputModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.SellerDetailsOutputModel;
import com.dornerio.vendor.VendorProductV2Model;
import java.util.Map;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.main_activity.AddCartOutputModel;
import com.dornerio.order.OrderModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.servicelist.ServiceVarientListModel;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductCartDetailsModel;
import com.dornerio.vendor.VendorVarientListModel;
import com.google.gson.JsonArray;
import java.util.ArrayList;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.api_model.CustomerOrderOutputModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.help_support.RecentOrderOutputModel;
import com.dornerio.order.OrderDetailsOutputModel;
import com.dornerio.order.OrderOutputModel;
import com.dornerio.order.RefundDataModel;
import com.dornerio.order.RepeatOrderOutputModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.cart.TaxBucketModel;
import com.dornerio.help_support.RequestOutputModel;
import com.dornerio.help_support.SupportOutputModel;
import com.dornerio.order.AddReviewDetailsModel;
import com.dornerio.order.OrderTrackingOutputModel;
import com.google.android.gms.maps.model.LatLng;
import com.dornerio.coupons.AvailableCouponsModel;
import com.dornerio.help_support.FaqOutputModel;
import com.dornerio.main_activity.BottomBannerOutputModel;
import com.dornerio.my_reviews.GetReviewDetailsModel;
import com.dornerio.notification.NotificationOutputModel;
import com.dornerio.offers.OfferModel;
import com.dornerio.order.ProductRatingInputModel;
import com.dornerio.vendor.StoreRatingInputModel;
import com.dornerio.coupons.ValidCouponModel;
import com.dornerio.delete_account.DeleteAccountRespondeModel;
import com.dornerio.search_product.SearchProductMenuModel;
import com.dornerio.wallet.AddWalletOutputModel;
import com.dornerio.wallet.WalletBalanceOutputModel;
import com.dornerio.wallet.WalletOutputModel;

public class Controller {

    /**
     * Callback shape used by every method in this class: a result object plus a flag saying
     * whether the device was online. In this class the flag is passed as false only from the
     * branch taken when ConnectivityAndInternetAccessCheck.isConnected returns false. Parse
     * errors, null replies and server-side failures arrive with true, so callers can tell an
     * offline device from a failed request by the flag alone.
     */
    public interface ApiControllerCallback {
        /**
         * On success apiResultModel holds a Gson-built output model, read back through
         * getAPIOutputModel, and often the HTTP code as a string. On failure the model argument is
         * null and the third constructor argument is message text, taken either from string
         * resources or from a field of the reply.
         */
        public void getDataFromApi(APIResultModel apiResultModel,
                                   boolean isInternetAccess);
    }


    /**
     * Posts a FAQ id and/or an order id to supportHistoryDetails() and delivers a
     * ResponseHistoryOutputModel when the reply's Success value reads true. responseModel must be
     * non-null because its token is read before anything is sent. id and orderId may each be null
     * or empty, in which case their keys are left out of the body.
     */
    public static void getSupportHistoryDetailsApi(Context mActivity, String id, String orderId,
                                                    LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        // Created before the request and captured by the completion lambda. The success path fills
        // it with the status code and the parsed model. Each failure path builds a fresh
        // APIResultModel instead, so the HTTP code recorded here does not travel with failures.
        final APIResultModel APIResultModel = new APIResultModel();

        // Connectivity is checked once, before any body is built. If the check fails, no request
        // is queued and the callback is invoked directly, inside this call, with
        // check_internet_message and false.
        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            // The session token travels as a header. Calling getToken on a null responseModel
            // throws a NullPointerException before the callback can be reached.
            headerMap.put("x-access-token", responseModel.getToken());
            // The x-app-name literal differs between groups of methods in this class. Each method
            // sends the literal written in it, so copy it deliberately when adding a method.
            headerMap.put("x-app-name", "example-app-vendor");


            JSONObject jsonInput = new JSONObject();
            // String.matches with an empty pattern is true only for "", so faqID is added only
            // when id is non-null and non-empty. For example, id "12" gives {"faqID":"12"}.
            if (id != null && !id.matches("")) {
                try {
                    jsonInput.put("faqID", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // org.json's put throws JSONException for a null name or a non-finite number,
                    // so this path is rare. When it is taken, the failure is reported and the
                    // method returns before queuing a request.
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }
            // orderID follows the same rule. With both inputs null or empty the body is {} and the
            // request is still sent.
            if (orderId != null && !orderId.matches("")) {
                try {
                    jsonInput.put("orderID", orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }
            // The lambda implements OkHttpHelper.EnqueueCallback. res is the reply body text or
            // null, and respCode is the HTTP code. Everything inside the lambda runs when
            // OkHttpHelper invokes it.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.supportHistoryDetails(), (res, respCode) -> {
                try {
                    // A null body counts as a transport failure and is reported with
                    // ApiMethodClasses.API_FAILED_ERROR_CODE and the generic exception message.
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        // getString throws JSONException when Success is absent, which routes to
                        // the catch below. equalsIgnoreCase accepts "true" and "TRUE", and also a
                        // boolean true, which org.json renders as "true".
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            ResponseHistoryOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), ResponseHistoryOutputModel.class);
                            // Only the success path records the HTTP code, converted to a string,
                            // on the shared result.
                            APIResultModel.setStatusCode(String.valueOf(respCode));
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            // A reply that parses but does not report success becomes status
                            // "false" with the generic exception_api_message text. The server's
                            // own wording is not passed on here.
                            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        // A null reply here is treated differently from a parsed failure: it
                        // carries API_FAILED_ERROR_CODE rather than "false", so callers can tell
                        // the two apart by the status.
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            // The offline branch reports check_internet_message with false as the second argument,
            // the distinction callers use to offer a retry once connectivity returns.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message)), false);
        }

    }


    /**
     * Fetches one support request by id with a GET to getRequest() followed by the id, and
     * delivers a RequestDetailsOutputModel when the reply's integer status equals 1. No body is
     * sent, only the two headers.
     */
    public static void getRequestDetailsApi(Context mActivity, String id,
                                                    LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        final APIResultModel APIResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            // This call uses the three-argument enqueueGET overload (headers, url, callback), not
            // the four-argument form other methods call with a null first argument. id is appended
            // with no separator or encoding, so id "r7" gives "<getRequest()>r7".
            OkHttpHelper.enqueueGET(headerMap,ApiMethodClasses.getRequest()+id, (res, respCode) -> {
                try {
                    if (res != null) {
                        // Writes the whole raw reply body to the verbose log before parsing.
                        Log.v("gdgfggf","grres"+res);
                        JSONObject jsonObject = new JSONObject(res);
                        // Success here means status == 1. getInt throws JSONException when status
                        // is missing or not numeric, and that lands in the catch below.
                        if (jsonObject.getInt("status")==1) {
                            RequestDetailsOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), RequestDetailsOutputModel.class);
                            APIResultModel.setStatusCode(String.valueOf(respCode));
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            // Any other status, including 0, becomes status "false" with the
                            // generic message.
                            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        // No body came back; this is reported with API_FAILED_ERROR_CODE and the
                        // generic message.
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message)), false);
        }

    }


    /**
     * Posts a page request for the user's earlier support requests and delivers a
     * RequestHistoryOutputModel when Success reads true. page_no is passed through unchanged with
     * a fixed page size of 10.
     */
    public static void previousRequestHistoryApi(Context mActivity,int page_no,
                                               LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        final APIResultModel APIResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");


            JSONObject jsonInput = new JSONObject();
                try {
                    // For page_no 3 the body is {"page":3,"itemPerPage":10}.
                    jsonInput.put("page", page_no);
                    jsonInput.put("itemPerPage",10);
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                }


            // The body is posted to previousRequestHistory() with both the token and app-name
            // headers.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.previousRequestHistory(), (res, respCode) -> {
                try {
                    if (res != null) {
                        // Logs the raw reply at verbose level before it is parsed.
                        Log.v("jfhfhhf","hfhf"+res);

                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            RequestHistoryOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), RequestHistoryOutputModel.class);
                            // The success result carries the parsed model only; respCode is not
                            // copied onto it in this method.
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mActivity.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message)), false);
        }

    }


    /**
     * Posts the device token and user id to logout(). Any reply that parses as JSON is mapped to
     * GenericAPIRespondeModel and delivered without a Success check, so callers must inspect that
     * model to learn whether logout succeeded.
     */
    public static void logout(String token, LoginOutputModel responseModel, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {
            JSONObject jsonInput=new JSONObject();
            try {
                // token is the caller-supplied value placed in the body, separate from the session
                // token sent as the x-access-token header.
                jsonInput.put("token",token);
                // The catch below takes Exception, not only JSONException. A null getData()
                // therefore surfaces there as a NullPointerException and becomes a "false" result
                // without sending anything.
                jsonInput.put("userID",responseModel.getData().getUserID());

            } catch (Exception e) {
                // Body-building failures here use status "false" rather than
                // API_FAILED_ERROR_CODE, and the early return stops the request from being queued.
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            // The headers are built after the body, so a body failure never touches the token.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.logout(), (res, respCode) -> {

                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        // Gson maps whatever fields the reply has. There is no branch on Success
                        // here, unlike the lookup methods.
                        GenericAPIRespondeModel Response = (new Gson()).fromJson(jsonObject.toString(), GenericAPIRespondeModel.class);
                        APIResultModel.setAPIOutputModel(Response);
                        apiControllerCallback.getDataFromApi(APIResultModel, true);
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            });
        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }





    /**
     * Posts the previous and the new FCM token to updateFCMToken(). As with logout, any parseable
     * reply is delivered as a GenericAPIRespondeModel without a Success check.
     */
    public static void updateFCMToken(String oldToken, String newToken,LoginOutputModel responseModel,
                                      Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {
            JSONObject jsonInput=new JSONObject();
            try {
                // Both tokens go in the body as given. On Android, org.json's put with a null
                // value removes the key, so a null oldToken sends no prevToken.
                jsonInput.put("prevToken",oldToken);
                jsonInput.put("newToken",newToken);

            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            // The completion handling below mirrors logout: parse, map, deliver, with no success
            // test.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.updateFCMToken(), (res, respCode) -> {

                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        GenericAPIRespondeModel Response = (new Gson()).fromJson(jsonObject.toString(), GenericAPIRespondeModel.class);
                        APIResultModel.setAPIOutputModel(Response);
                        apiControllerCallback.getDataFromApi(APIResultModel, true);
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                }

            });
        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Requests a login OTP for a mobile number by GET. This runs before any session exists, so no
     * token header is sent. The callback gets a result built from the reply's Success value and a
     * message, with no model attached.
     */
    public static void getLoginOtpData(String mobile, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            // Only the app-name header is sent, because no LoginOutputModel exists at this point.
            headerMap.put("x-app-name", "example-app-vendor");

            // mobile is appended directly after loginOtp(), unencoded, so "9876543210" gives
            // "<loginOtp()>9876543210". The null first argument selects the four-argument
            // enqueueGET overload.
            OkHttpHelper.enqueueGET(null, headerMap, ApiMethodClasses.loginOtp() + mobile, (res, respCode) -> {
                // The HTTP code is stored on the shared result, but every callback below receives
                // a newly built APIResultModel, so callers never see that code.
                APIResultModel.setStatusCode(String.valueOf(respCode));
                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            // On success the message slot holds the Success text itself, for
                            // example "true".
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                        } else {
                            // On failure the server's Error field becomes the message. If Error is
                            // absent, getString throws and the catch reports API_FAILED_ERROR_CODE
                            // instead.
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            });
        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Posts the checkout details from confirmModel, the chosen address and the payment flags to
     * placeOrder(), and delivers a PlaceOrderModel when Success reads true. Tax, delivery charges
     * and discount are sent only when strictly positive, so zero values leave those keys out.
     */
    public static void placeOrder(boolean cod, boolean wallet,String AddressID, ConfirmModel confirmModel,LoginOutputModel responseModel,
                                  Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();



        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");


            JSONObject jsonInput=new JSONObject();
            try {
                // addressID, specialInstruction and tipAmount are put unconditionally. A null
                // AddressID or instruction makes org.json leave that key out.
                jsonInput.put("addressID",AddressID);
                jsonInput.put("specialInstruction",confirmModel.getSpecialInstruction());
                jsonInput.put("tipAmount",confirmModel.getTip());

                // tax is included only for a strictly positive value. Taxes of 0.0 leave it out;
                // 4.5 sends "tax":4.5.
                if(confirmModel.getTaxes()>0.0)
                {
                    if(confirmModel.getTaxes()>0.0)
                    jsonInput.put("tax",confirmModel.getTaxes());
                }
                // deliveryCharges follows the same rule. With taxes 0.0 and delivery 25.0, the
                // body carries deliveryCharges but no tax key.
                if(confirmModel.getDeliveryCharges()>0.0)
                {
                    if(confirmModel.getDeliveryCharges()>0.0)
                        jsonInput.put("deliveryCharges",confirmModel.getDeliveryCharges());
                }
                // cod and wallet are both sent as booleans on every order, whatever their
                // combination.
                jsonInput.put("cod",cod);
                jsonInput.put("wallet",wallet);

                // A scheduledOrder object {date, slot} is added only when a scheduled order exists
                // and its date is non-null and non-empty. The slot is copied without any check.
                if(confirmModel.getScheduledOrder()!=null && confirmModel.getScheduledOrder().getDate()!=null && !confirmModel.getScheduledOrder().getDate().matches(""))
                {
                    JSONObject sceheduled_order=new JSONObject();
                    sceheduled_order.put("date",confirmModel.getScheduledOrder().getDate());
                    sceheduled_order.put("slot",confirmModel.getScheduledOrder().getSlot());
                    jsonInput.put("scheduledOrder",sceheduled_order);
                }
                // discount uses the same strictly-positive rule as tax and delivery charges.
                if(confirmModel.getDiscount()>0.0)
                {
                    if(confirmModel.getDiscount()>0.0)
                        jsonInput.put("discount",confirmModel.getDiscount());
                }
                // couponId comes from the discount id and is added whenever that id is non-empty,
                // independently of whether the discount amount was positive.
                if(confirmModel.getDiscountId()!=null && !confirmModel.getDiscountId().matches(""))
                {
                    jsonInput.put("couponId",confirmModel.getDiscountId());
                }


            } catch (Exception e) {
                // catch (Exception) also absorbs a NullPointerException from a null confirmModel.
                // It reports "false" and returns before the request is queued.
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }


            // An anonymous EnqueueCallback is used here instead of a lambda; the behaviour is the
            // same.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.placeOrder(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseCode) {

                    // The HTTP code is recorded before parsing, so the success result carries it.
                    APIResultModel.setStatusCode(String.valueOf(responseCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                PlaceOrderModel dashboardOutputModel = (new Gson()).fromJson(jsonObject.toString(), PlaceOrderModel.class);
                                APIResultModel.setAPIOutputModel(dashboardOutputModel);
                                apiControllerCallback.getDataFromApi(APIResultModel, true);
                            } else {
                                // When Success is not true, the reply is still parsed into
                                // PlaceOrderModel if the shared result already holds a model.
                                // Otherwise the server's message field is passed on with status
                                // "false".
                                if (APIResultModel.getAPIOutputModel()!=null) {
                                    PlaceOrderModel dashboardOutputModel = (new Gson()).fromJson(jsonObject.toString(), PlaceOrderModel.class);
                                    APIResultModel.setAPIOutputModel(dashboardOutputModel);
                                    apiControllerCallback.getDataFromApi(APIResultModel, true);
                                }else {
                                    // A reply without a message key makes getString throw, which
                                    // turns into the API_FAILED_ERROR_CODE result below.
                                    apiControllerCallback.getDataFromApi(new APIResultModel("false", null, jsonObject.getString("message")), true);
                                }
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Registers a new account. The LoginInputModel fields are split into a userAccount object and
     * a userProfile object, wrapped together with the device token, and posted to register(). A
     * LoginOutputModel comes back on success, and only the app-name header is sent.
     */
    public static void getRegisterOtp(LoginInputModel responseModel, String token, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();
        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-app-name", "example-app-vendor");
            JSONObject object=new JSONObject();

            try {
                // userAccount holds emailID, password and contactNumber. Any of these that is null
                // is dropped from the object by org.json.
                object.put("emailID",responseModel.getEmailID());
                object.put("password",responseModel.getPassword());
                object.put("contactNumber",responseModel.getContactNumber());

            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }
            // userProfile is built in its own try, so a failure there is reported separately and
            // again returns before any request.
            JSONObject userprofile=new JSONObject();
            try {
                userprofile.put("firstName",responseModel.getFirstName());
                userprofile.put("lastName",responseModel.getLastName());
                userprofile.put("middleName",responseModel.getMiddleName());
                object.put("password",responseModel.getPassword());
                // assets is sent as an empty JSON array rather than omitted.
                userprofile.put("assets",new JSONArray());

            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }

            JSONObject jsonInput=new JSONObject();
            try {
                // The final shape is
                // {"userAccount":{...},"userProfile":{...},"token":token,"deviceName":contactNumber};
                // the contact number doubles as the device name.
                jsonInput.put("userAccount",object);
                jsonInput.put("userProfile",userprofile);
                jsonInput.put("token",token);
                jsonInput.put("deviceName",responseModel.getContactNumber());

            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message)),true);
                return;
            }

            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.register(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseCode) {

                    // Recording the HTTP code first means it is present on the success result that
                    // carries the LoginOutputModel.
                    APIResultModel.setStatusCode(String.valueOf(responseCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                LoginOutputModel loginOutputModel = (new Gson()).fromJson(jsonObject.toString(), LoginOutputModel.class);
                                APIResultModel.setAPIOutputModel(loginOutputModel);
                                apiControllerCallback.getDataFromApi(APIResultModel, true);
                            } else {
                                // On failure the reply's Data value is the first constructor
                                // argument and the Success value is the message, the reverse of
                                // getLoginOtpData's order. A reply without Data makes getString
                                // throw and is reported as API_FAILED_ERROR_CODE.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Data"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Loads the signed-in user's profile with a GET to profileCustomer() and delivers a
     * ProfileOutputModel when Success reads true. No body or query is added.
     */
    public static void getProfile(LoginOutputModel responseModel, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();
        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");


            // The null first argument selects the four-argument GET overload; the URL is used as
            // returned.
            OkHttpHelper.enqueueGET(null,headerMap, ApiMethodClasses.profileCustomer(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseCode) {

                    APIResultModel.setStatusCode(String.valueOf(responseCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                ProfileOutputModel loginOutputModel = (new Gson()).fromJson(jsonObject.toString(), ProfileOutputModel.class);
                                APIResultModel.setAPIOutputModel(loginOutputModel);
                                apiControllerCallback.getDataFromApi(APIResultModel, true);
                            } else {
                                // The failure result puts Data first and Success as the message,
                                // as getRegisterOtp does. A reply lacking Data fails in getString
                                // and is reported as API_FAILED_ERROR_CODE.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Data"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        }else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }




    /**
     * Posts an email address, and optionally an uploaded asset reference, to
     * updateProfileCustomer(). The reply is not mapped to a model. The callback receives the
     * Success value as both the first argument and the message, so callers branch on that text.
     */
    public static void saveProfile(final String emailID, final LoginOutputModel login_response, final String assets, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                JSONObject userProfile = new JSONObject();
                // String.matches("") is true only for the empty string. A null or empty assets value
                // therefore sends a body with emailID alone and no "userProfile" key.
                if (assets != null && !assets.matches("")) {
                    userProfile.put("assets", assets);
                    userProfile.put("primary", false);
                    userProfile.put("fileType", false);
                    body.put("userProfile", userProfile);
                }
                body.put("emailID", emailID);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // The body goes out with the token and app-name headers to updateProfileCustomer(),
            // and the status code is recorded on the shared result when the reply arrives.
            OkHttpHelper.enqueuePOST(body, headers, ApiMethodClasses.updateProfileCustomer(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // There is no branch on Success, so "true" and "false" replies reach
                            // the caller in the same shape. Only a missing Success key turns into
                            // API_FAILED_ERROR_CODE.
                            callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Searches items near a point. The coordinates go in the POST body, the search text and paging
     * go in the URL, and a SearchOutputModel is delivered when Success reads true.
     */
    public static void searchProduct(int start, int limit, Double lat, Double lon, String search_string, final LoginOutputModel login_response, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                // Latitude is placed at index 0 and longitude at index 1 of the coordinates array.
                jsonArray.put(lat);
                jsonArray.put(lon);
                body.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // search_string is percent-encoded and appended directly after the searchItems() base
            // with no separator. For example, start=0 and limit=10 give
            // "<base><search_string>&start=0&limit=10".
            String url = ApiMethodClasses.searchItems() + Uri.encode(search_string) + "&start=" + start + "&limit=" + limit;
            // The POST carries only the coordinates body; the search term and paging travel in the
            // URL built above.
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                SearchOutputModel response = new Gson().fromJson(jsonObject.toString(), SearchOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {

                                // The failure status is read from the reply under the key named by
                                // ApiMethodClasses.SUCCESS_API_KEY. The message is the generic
                                // resource text, not anything from the server.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString(ApiMethodClasses.SUCCESS_API_KEY), null, context.getResources().getString(R.string.exception_api_message)), true);

                            }


                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Completes OTP login. The device token and device name go in the body, and the device name
     * and OTP go in the URL. The reply either carries a registration marker or a LoginOutputModel,
     * and only the app-name header is set.
     */
    public static void OtpLogin(final String deviceName, final String token, final String otp, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                body.put("token", token);
                body.put("deviceName", deviceName);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // deviceName and otp are appended without encoding. deviceName "9876543210" with otp
            // "1234" gives "<otpLogin()>9876543210&otp=1234".
            String url = ApiMethodClasses.otpLogin() + deviceName + "&otp=" + otp;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    // A null reply goes to the outer else and is reported with
                    // API_FAILED_ERROR_CODE. The status code is recorded only for non-null
                    // replies.
                    if (result != null) {
                        apiResultModel.setStatusCode(String.valueOf(status_code));
                        try {
                            if (result != null) {
                                JSONObject jsonObject = new JSONObject(result);
                                String successValue = jsonObject.getString("Success");
                                if (successValue.equalsIgnoreCase("true")) {
                                    // When Data equals PROCCEED_NEW_REGISTRATION
                                    // (case-insensitive), the caller receives that marker as the
                                    // message and no model. Any other Data value leads to parsing
                                    // a LoginOutputModel. A success reply with no Data key throws
                                    // and becomes API_FAILED_ERROR_CODE.
                                    if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                        callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    } else {
                                        LoginOutputModel response = new Gson().fromJson(jsonObject.toString(), LoginOutputModel.class);
                                        apiResultModel.setAPIOutputModel(response);
                                        callback.getDataFromApi(apiResultModel, true);
                                    }

                                } else {
                                    // Failed logins carry the server's Error text as the message.
                                    // A reply missing Error is reported as API_FAILED_ERROR_CODE
                                    // by the catch.
                                    callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                                }

                            } else {
                                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads one page of dashboard categories, with their subcategories, for a location.
     * Coordinates go in the POST body and paging in the URL, and a
     * BrowserProductOutputCategoryModel is delivered on success.
     */
    public static void getDashboardCategory(final LoginOutputModel login_response, int start, int limit, Double lat, Double lon, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(lat);
                jsonArray.put(lon);
                body.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // The query is appended straight after dashboardCategory() with no "?" added here.
            // Start 0 and limit 10 give "<base>start=0&limit=10&subCategories=true", with the
            // boolean concatenated as "true".
            String url = ApiMethodClasses.dashboardCategory() + ("start=" + start + "&limit=" + limit + "&subCategories=" + true);
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                BrowserProductOutputCategoryModel response = new Gson().fromJson(jsonObject.toString(), BrowserProductOutputCategoryModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // A failure reports the Success text in both slots, so a caller
                                // sees, for example, status "false" with message "false".
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads a page of services near a location, 20 per page, and delivers a
     * ServicesOutputCategoryModel when the reply's integer status is 1.
     */
    public static void getDashboardServices(final LoginOutputModel login_response, int page, Double lat, Double lon, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                // page is passed through as given. Page 2 with the fixed size gives
                // {"page":2,"itemPerPage":20,"coordinates":[lat,lng]}.
                body.put("page", page);
                body.put("itemPerPage", 20);
                // The coordinates are put in a nested try, so the page fields already written stay
                // in the body even if that part fails.
                try {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(lat);
                    jsonArray.put(lon);
                    body.put("coordinates", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(body,
                    headers,
                    ApiMethodClasses.getServices(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String result, int status_code) {
                            apiResultModel.setStatusCode(String.valueOf(status_code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // This endpoint signals success with an integer status of 1
                                    // rather than a Success string.
                                    int status = jsonObject.getInt("status");
                                    if (status == 1) {
                                        ServicesOutputCategoryModel response = new Gson().fromJson(jsonObject.toString(),ServicesOutputCategoryModel.class);
                                        apiResultModel.setAPIOutputModel(response);
                                        callback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        // The failure status is the literal "0" with the server's
                                        // message field. A reply lacking message throws and is
                                        // reported as API_FAILED_ERROR_CODE.
                                        callback.getDataFromApi(new APIResultModel("0", null, jsonObject.getString("message")), true);
                                    }

                                } else {
                                    callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        }
                    });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads the product categories under category_id and delivers a ProductCategoryOutputModel
     * when Success reads true.
     */
    public static void getProductCategory(final LoginOutputModel login_response, String category_id, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            // An empty string body selects the String overload of enqueuePOST, so no JSON is sent.
            String body = "";
            // category_id is appended with no separator or encoding, so "c1" gives
            // "<productCategory()>c1".
            String url = ApiMethodClasses.productCategory() + category_id;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                ProductCategoryOutputModel response = new Gson().fromJson(jsonObject.toString(), ProductCategoryOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Same flow as getProductCategory, but for a subcategory id appended to productSubCategory(),
     * with the reply parsed into ProductSubCategoryOutputModel.
     */
    public static void getProductSubCategory(final LoginOutputModel login_response, String sub_category_id, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            String body = "";
            String url = ApiMethodClasses.productSubCategory() + sub_category_id;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                ProductSubCategoryOutputModel response = new Gson().fromJson(jsonObject.toString(), ProductSubCategoryOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads a page of offers, optionally limited to one seller, and delivers an OffersOutputModel
     * when Success reads true.
     */
    public static void getOffersPlatform(String seller_id, final LoginOutputModel login_response, int start, int limit, Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                JSONObject search = new JSONObject();
                // sellerID is added to the filter only when it is non-empty. Otherwise search is
                // sent as {}, so the key is present with no filter in it.
                if (seller_id != null && !seller_id.matches("")) {
                    search.put("sellerID", seller_id);
                }
                body.put("search", search);
            } catch (Exception e) {
                callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                // This early return stops the request on a body failure, and the result uses
                // "false" as its status.
                return;
            }
            // Paging goes in a query string that starts with "?". Start 20 and limit 10 give
            // "<getOffers()>?start=20&limit=10".
            String url = ApiMethodClasses.getOffers() + "?start=" + start + "&limit=" + limit;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                OffersOutputModel response = new Gson().fromJson(jsonObject.toString(), OffersOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Fetches the platform configuration by GET and delivers a GetPlatformConfigOutputModel when
     * Success reads true. login_response supplies the token header.
     */
    public static void getPlatformConfig(final LoginOutputModel login_response, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            // This is a GET with no body and no query; the URL is used exactly as
            // getPlatformConfig() returns it.
            OkHttpHelper.enqueueGET(null, headers, ApiMethodClasses.getPlatformConfig(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                GetPlatformConfigOutputModel response = new Gson().fromJson(jsonObject.toString(), GetPlatformConfigOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads category details for a seller near the customer's position and delivers a
     * CategoryDetailsOutputModel when the reply's integer status is 1.
     */
    public static void getCategoryDetails(String sellerId, Double customerLat, Double customerLng, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            // Despite its name, this map holds the request headers and is passed where other
            // methods pass their header map.
            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());

            JSONObject bodyParams = new JSONObject();
            try {
                JSONArray coordinates = new JSONArray();
                coordinates.put(customerLat);
                coordinates.put(customerLng);

                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // sellerId is appended directly to getCategoryDetails(), with no separator and no
            // encoding.
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.getCategoryDetails() + sellerId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getInt("status") == 1) {
                                Gson gson = new Gson();
                                CategoryDetailsOutputModel outputModel = gson.fromJson(result2.toString(), CategoryDetailsOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure path reads Success even though success was judged on
                                // status. If the reply has status but no Success key, getString
                                // throws and the result becomes API_FAILED_ERROR_CODE.
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches the home-page configuration by GET. It needs no login model, so no token header is
     * sent. A HomePageConfigOutputModel is delivered when Success reads true.
     */
    public static void getHomePageConfig( Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");

            // The null first argument selects the four-argument GET with headers only.
            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.getHomePageConfig(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                HomePageConfigOutputModel outputModel = gson.fromJson(result2.toString(), HomePageConfigOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Checks whether a token still belongs to a known user. The token goes in the body rather than
     * in a header, and the outcome is decided by the HTTP code, not by a field in the reply.
     */
    public static void checkUserExists(LoginOutputModel loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");
            JSONObject bodyParams = new JSONObject();
            try {
                // A null loginOutputModel throws a NullPointerException here. The catch
                // (Exception) reports it as "false" and returns without sending.
                bodyParams.put("token", loginOutputModel.getToken());
            } catch (Exception e) {
                listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            // The request is posted to checkExistingUser() with only the app-name header.
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.checkExistingUser(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            // Both API_SUCCESS_CODE and HTTP 401 are parsed into UserExitsModel
                            // and delivered the same way. The caller tells them apart by the model
                            // content or the status code stored on the result.
                            if (statusCode == ApiMethodClasses.API_SUCCESS_CODE) {
                                Gson gson = new Gson();
                                UserExitsModel outputModel = gson.fromJson(result2.toString(), UserExitsModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else if (statusCode == 401) {
                                Gson gson = new Gson();
                                UserExitsModel outputModel = gson.fromJson(result2.toString(), UserExitsModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                // Any other HTTP code falls back to the Success field for both
                                // slots, and a missing Success becomes API_FAILED_ERROR_CODE.
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Looks up a customer by contact number with a GET and no token, and delivers a
     * SearchCustomerOutputModel when the reply's integer status is 1.
     */
    public static void searchCustomer(String contactNumber, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");

            // contactNumber is appended as a query value without encoding, so "5551234" gives
            // "<searchCustomer()>?contactNumber=5551234".
            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.searchCustomer() + "?contactNumber=" + contactNumber, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            // Like getCategoryDetails, this judges success on status == 1 but
                            // builds the failure result from Success.
                            if (result2.getInt("status") == 1) {
                                Gson gson = new Gson();
                                SearchCustomerOutputModel outputModel = gson.fromJson(result2.toString(), SearchCustomerOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads the children of one category by posting a search on its _id. It uses the same
     * dashboardCategory() URL as getDashboardCategory but parses the reply as CategoryOutputModel
     * and sends no coordinates.
     */
    public static void getCategory(String parentId, LoginOutputModel httpClass_loginOutputModel, int start, int limit, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            JSONObject bodyParams = new JSONObject();
            try {
                JSONObject attributesValue = new JSONObject();
                // The filter is {"search":{"_id":parentId}}. A null parentId makes org.json drop
                // _id, leaving search as {}.
                attributesValue.put("_id", parentId);
                bodyParams.put("search", attributesValue);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // The query layout matches getDashboardCategory: start 0 and limit 20 give
            // "<base>start=0&limit=20&subCategories=true".
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.dashboardCategory() + "start=" + start + "&limit=" + limit + "&subCategories=true", new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                CategoryOutputModel outputModel = gson.fromJson(result2.toString(), CategoryOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads a page of sellers near the customer, optionally filtered by seller category, and
     * delivers a StoresModel when Success reads true.
     */
    public static void getStoresByLocation(String sCategory, int start, int limit, Double customerLat, Double customerLng, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            JSONObject bodyParams = new JSONObject();
            try {
                JSONArray coordinates = new JSONArray();
                coordinates.put(customerLat);
                coordinates.put(customerLng);

                // filter by seller category only when one is given
                if (!(sCategory == null || sCategory.matches(""))) {
                    JSONObject attributesValue = new JSONObject();
                    attributesValue.put("sellerCategory", sCategory);
                    bodyParams.put("search", attributesValue);
                }

                // With a category the body is, for example,
                // {"search":{"sellerCategory":"food"},"coordinates":[lat,lng]}. Without one,
                // coordinates is the only key.
                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // Paging starts with "?" here. Start 0 and limit 10 give
            // "<sellerByLocation()>?start=0&limit=10".
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.sellerByLocation() + "?start=" + start + "&limit=" + limit, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                StoresModel outputModel = gson.fromJson(result2.toString(), StoresModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts the customer's coordinates to getFeaturedStores() and delivers the reply as a
     * StoresModel, the model getStoresByLocation also uses, when Success reads true.
     */
    public static void getFeaturedStores(Double customerLat, Double customerLng, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            JSONObject bodyParams = new JSONObject();
            try {
                JSONArray coordinates = new JSONArray();
                coordinates.put(customerLat);
                coordinates.put(customerLng);

                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.getFeaturedStores(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                StoresModel outputModel = gson.fromJson(result2.toString(), StoresModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads a page of top products near a position and delivers a VendorProductListModel when
     * Success reads true.
     */
    public static void getTopProducts(int start, int limit, Double customerLat, Double customerLng, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            JSONObject bodyParams = new JSONObject();
            try {
                JSONArray coordinates = new JSONArray();
                coordinates.put(customerLat);
                coordinates.put(customerLng);

                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // The query ends with a trailing "&". Start 0 and limit 10 give
            // "<getTopProducts()>?start=0&limit=10&".
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.getTopProducts() + "?start=" + start + "&limit=" + limit + "&", new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                VendorProductListModel outputModel = gson.fromJson(result2.toString(), VendorProductListModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads one page of the user's favourite stores by GET, ten per page, and delivers a
     * FavoriteStoresOutputModel when Success reads true.
     */
    public static void getFavStores(int pageCount, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            // pageCount 2 gives "<getFavoriteStores()>?page=2&itemPerPage=10"; the page size is
            // fixed here.
            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.getFavoriteStores() + "?page=" + pageCount + "&itemPerPage=10", new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                FavoriteStoresOutputModel outputModel = gson.fromJson(result2.toString(), FavoriteStoresOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Fetches one page of favourites. skip and top go straight into the query, so skip 20 and top
     * 10 give "?start=20&limit=10". As in the other methods, the offline branch reports
     * status false.
     */
    public static void getFavProductListing(int skip, int top, LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            String url = ApiMethodClasses.getFavoriteListing() + "?start=" + skip + "&limit=" + top;

            // The GET passes a null first argument, and the URL already carries its whole query.
            // The reply becomes a FavoriteOutputModel when Success reads true.
            OkHttpHelper.enqueueGET(null, headParamsMap, url,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        FavoriteOutputModel favoriteOutputModel = new Gson().fromJson(jsonObject.toString(), FavoriteOutputModel.class);
                                        apiResultModel.setAPIOutputModel(favoriteOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                            context.getResources().getString(R.string.check_internet_message)), false);
        }

    }


    /**
     * Deletes one favourite by id with a DELETE and an empty body. The reply is not mapped to a
     * model; its Success value fills both the status slot and the message.
     */
    public static void removeFavProduct(String favID, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            // favID is appended directly to removeFavoriteProduct(), with no separator.
            OkHttpHelper.enqueueDELETE("", headParamsMap, ApiMethodClasses.removeFavoriteProduct() + favID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Every parseable reply reaches the caller this way, whether
                                    // Success is true or false.
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                            context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Adds a product to favourites by posting its id as {"favouriteItem":{"itemID":id}}, and
     * delivers an AddFavoriteOutputModel when Success reads true.
     */
    public static void addFavProduct(ProductDetailsListModel getListProduct, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject favouriteItem = new JSONObject();
            try {
                // The id comes from the product model. A null getListProduct throws a
                // NullPointerException, which the catch (Exception) turns into a "false" result
                // before anything is sent.
                favouriteItem.put("itemID", getListProduct.get_id());
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                        context.getResources().getString(R.string.exception_api_message)), true);
                return ;
            }

            JSONObject object = new JSONObject();
            try {
                // The item is wrapped under favouriteItem in a second object; that wrapper is the
                // whole body.
                object.put("favouriteItem", favouriteItem);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                        context.getResources().getString(R.string.exception_api_message)), true);
                return ;
            }

            OkHttpHelper.enqueuePOST(object, headParamsMap, ApiMethodClasses.addFavoriteProduct(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        AddFavoriteOutputModel favoriteOutputModel = new Gson().fromJson(jsonObject.toString(), AddFavoriteOutputModel.class);
                                        apiResultModel.setAPIOutputModel(favoriteOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        // On failure the server's Data text becomes the message. A
                                        // reply without Data is reported as API_FAILED_ERROR_CODE.
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Adds a seller to favourites by posting the user id and sellerID. It delivers
     * AddFavoriteOutputModel on success and passes the Data text as the message otherwise.
     */
    public static void addFavStores(String sellerID, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject object = new JSONObject();
            try {
                // The user id comes from the login model's data. A null getData() is caught as an
                // Exception and reported as "false" without any request.
                object.put("userID", loginOutputModel.getData().getUserID());
                object.put("sellerID", sellerID);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                        context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }

            OkHttpHelper.enqueuePOST(object, headParamsMap, ApiMethodClasses.addFavoriteStores(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        AddFavoriteOutputModel favoriteOutputModel = new Gson().fromJson(jsonObject.toString(), AddFavoriteOutputModel.class);
                                        apiResultModel.setAPIOutputModel(favoriteOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }





    /**
     * Loads one seller's details for the customer's location and delivers a
     * SellerDetailsOutputModel when Success reads true. A null reply is reported with the
     * no_seller resource text rather than the generic message.
     */
    public static void getSellerDetails(String sellerID, final LoginOutputModel loginOutputModel, LocationServiceModel locationServiceModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject jsonObject = new JSONObject();
            JSONObject locationObject = new JSONObject();
            try {
                // The location is sent as {"location":{"lat":...,"lng":...}}, taken from the
                // LatLng in locationServiceModel. This is an object form, not a coordinates array.
                locationObject.put("lat", locationServiceModel.getLocation().latitude);
                locationObject.put("lng", locationServiceModel.getLocation().longitude);
                jsonObject.put("location", locationObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // sellerID follows a "/" added here, so sellerID "s42" gives
            // "<getSellerDetails()>/s42".
            OkHttpHelper.enqueuePOST(jsonObject, headParamsMap, ApiMethodClasses.getSellerDetails() + "/" + sellerID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        SellerDetailsOutputModel sellerDetailsOutputModel = new Gson().fromJson(jsonObject.toString(), SellerDetailsOutputModel.class);
                                        apiResultModel.setAPIOutputModel(sellerDetailsOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);

                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } else {
                                // A null reply yields status "false" with the no_seller text. JSON
                                // errors still use API_FAILED_ERROR_CODE with the generic message.
                                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.no_seller)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Searches services near a point. Coordinates go in the POST body, and a caller-built location
     * string plus an optional category go in the URL. A ServiceSearchOuputModel is delivered when
     * Success reads true.
     */
    public static void getSearchService(String serviceName, Double latitude, Double longitude, String longlat_string, LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            // longlat_string is appended verbatim after searchService(), so the caller supplies
            // any separator or query prefix it needs.
            String url = ApiMethodClasses.searchService() + longlat_string;
            // A category filter is added only for a non-empty serviceName. For example, "spa"
            // appends "&category=spa", without encoding.
            if (serviceName != null && !serviceName.matches("")) {
                url += "&category=" + serviceName;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(latitude);
                jsonArray.put(longitude);
                jsonObject.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(jsonObject, headParamsMap, url,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        ServiceSearchOuputModel serviceDetailsOutputModel = new Gson().fromJson(jsonObject.toString(), ServiceSearchOuputModel.class);
                                        apiResultModel.setAPIOutputModel(serviceDetailsOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);

                                    } else {
                                        // The failure status comes from the key named by
                                        // SUCCESS_API_KEY, and the message is the generic resource
                                        // text.
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString(ApiMethodClasses.SUCCESS_API_KEY), null, context.getResources().getString(R.string.exception_api_message)), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads a seller's products of one type and delivers a VendorProductV2Model when Success reads
     * true. The type goes in the body and the seller id in the path.
     */
    public static void getVendorProductListV2(String type, String sellerID, LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // type "veg" with sellerID "s42" gives the body {"type":"veg"}, posted to
            // "<vendorProductListV2()>/s42".
            OkHttpHelper.enqueuePOST(jsonObject, headParamsMap, ApiMethodClasses.vendorProductListV2() + "/" + sellerID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        VendorProductV2Model vendorProductListModel = new Gson().fromJson(jsonObject.toString(), VendorProductV2Model.class);
                                        apiResultModel.setAPIOutputModel(vendorProductListModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }




    /**
     * Despite the name, this posts coordinates to getServicesByCategory() followed by "/" and
     * categoryID, and parses the reply as ServiceListOuputModel when Success reads true.
     */
    public static void getProductsByCategories(String categoryID, Double latitude, Double longitude, LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject coordinatesObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(latitude);
                jsonArray.put(longitude);
                coordinatesObject.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // categoryID "k1" gives "<getServicesByCategory()>/k1".
            OkHttpHelper.enqueuePOST(coordinatesObject, headParamsMap, ApiMethodClasses.getServicesByCategory() + "/" + categoryID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        ServiceListOuputModel serviceListOuputModel = new Gson().fromJson(jsonObject.toString(), ServiceListOuputModel.class);
                                        apiResultModel.setAPIOutputModel(serviceListOuputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Starts a guest session with an empty POST to GuestLogin() carrying only the app-name header.
     * It delivers a LoginOutputModel when Success reads true, and that model's token can feed the
     * token-bearing calls.
     */
    public static void getGuestLogin(Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");


            // The empty string body selects the String overload; no JSON is sent.
            OkHttpHelper.enqueuePOST("", headParamsMap, ApiMethodClasses.GuestLogin(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        LoginOutputModel loginOutputModel = new Gson().fromJson(jsonObject.toString(), LoginOutputModel.class);
                                        apiResultModel.setAPIOutputModel(loginOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);

                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Posts the signed-in user id and a guest id to GuestCartSwitch(), and delivers a
     * GuestSwitchCartOutputModel when Success reads true.
     */
    public static void GuestCartSwitch(LoginOutputModel loginOutputModel, String guestID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject object = new JSONObject();
            try {
                // userID comes from the current login model's data and guestID from the caller.
                object.put("userID", loginOutputModel.getData().getUserID());
                object.put("guestID", guestID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(object, headParamsMap, ApiMethodClasses.GuestCartSwitch(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        GuestSwitchCartOutputModel guestSwitchCartOutputModel = new Gson().fromJson(jsonObject.toString(), GuestSwitchCartOutputModel.class);
                                        apiResultModel.setAPIOutputModel(guestSwitchCartOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Loads a seller's products of one type within one subcategory. The type is posted in the body
     * and both ids go in the path. It delivers a VendorProductV2Model, the same model
     * getVendorProductListV2 uses.
     */
    public static void getVendorProductListPerSubcategory(String type, String vendorID, String subCategoryID, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The char '/' separators are concatenated onto the String base as "/", so vendorID
            // "v1" and subCategoryID "sc2" give "<base>/v1/sc2".
            OkHttpHelper.enqueuePOST(jsonObj, requestHeaders, ApiMethodClasses.vendorProductListSubcategory() + '/' + vendorID + '/' + subCategoryID, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    // outputmsg is filled only on the two error paths below, with the generic
                    // resource message.
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                VendorProductV2Model vendorModel = new Gson().fromJson(obj.toString(), VendorProductV2Model.class);
                                mAPIOutput.setAPIOutputModel(vendorModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Success")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Loads the variants of one product by posting an empty JSON object to getVariantsByProduct()
     * followed by "/" and value. It delivers a VendorVarientListModel on success and the reply's
     * message field on failure.
     */
    public static void getVariantsByProduct(String value, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");

            // An empty JSONObject body is sent, not the empty string other methods use; the id
            // travels only in the path.
            OkHttpHelper.enqueuePOST(new JSONObject(), requestHeaders, ApiMethodClasses.getVariantsByProduct() + '/' + value, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                VendorVarientListModel listModel = new Gson().fromJson(obj.toString(), VendorVarientListModel.class);
                                mAPIOutput.setAPIOutputModel(listModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                // The failure message comes from the message key. A reply without
                                // it throws and is reported as API_FAILED_ERROR_CODE.
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("message")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Service counterpart of getVariantsByProduct: same empty body and path layout, with the reply
     * parsed as ServiceVarientListModel.
     */
    public static void getVariantsByService(String value, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");

            OkHttpHelper.enqueuePOST(new JSONObject(), requestHeaders, ApiMethodClasses.getVariantsByService() + '/' + value, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                ServiceVarientListModel listModel = new Gson().fromJson(obj.toString(), ServiceVarientListModel.class);
                                mAPIOutput.setAPIOutputModel(listModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("message")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads vendor products in one of two modes. With a non-empty id it posts an empty body to
     * vendorProductList()/id. Without one it posts an optional search filter to the top-products
     * URL with paging. Either way a VendorProductListModel is delivered when Success reads true.
     */
    public static void getVendorProductList(final String id, final String searchKey, final String searchValue,final int start,final int limit, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            JSONObject jsonObject = new JSONObject();
            String apiUrl="";
            // In id mode, start, limit, searchKey and searchValue are ignored.
            if (id!=null && !id.matches("")){
                apiUrl= ApiMethodClasses.vendorProductList()+'/'+id;
            }else
            {
                // searchKey becomes the filter's field name, so searchKey "category" with value
                // "bakery" sends {"search":{"category":"bakery"}}. An empty key sends {}.
                if (searchKey != null && !searchKey.matches("")) {
                    JSONObject search = new JSONObject();
                    try {
                        search.put(searchKey, searchValue);
                        jsonObject.put("search", search);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This URL has no trailing "&", unlike getTopProducts. Start 0 and limit 10 give
                // "<getTopProducts()>?start=0&limit=10".
                apiUrl=ApiMethodClasses.getTopProducts()+'?'+"start="+start+"&limit="+limit;
            }

            OkHttpHelper.enqueuePOST(jsonObject, requestHeaders,apiUrl, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                VendorProductListModel vendorModel = new Gson().fromJson(obj.toString(), VendorProductListModel.class);
                                mAPIOutput.setAPIOutputModel(vendorModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Success")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Adds one item to the cart. The cart item's ids are read from whichever of nine model types
     * object turns out to be, and quantity and add-ons are attached by branch. The result is
     * posted as {"cartItem":{...}} to addCart(), and an AddCartOutputModel comes back on success.
     */
    public static void addCartList(String cart_type, ArrayList<AddOnDetailsModel> addOnDetailsModels, Object object, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            // The cart item's ids are read from whichever model type the caller passed in
            JSONObject cartItem = new JSONObject();
            // instanceof is tested in order. An object of none of these types, or null, leaves
            // cartItem empty, and the request goes out as {"cartItem":{}}.
            if (object instanceof ProductDetailsListModel) {
                ProductDetailsListModel productDetailsListModel = (ProductDetailsListModel) object;
                try {
                    cartItem.put("itemID", productDetailsListModel.get_id());
                    // The variant and inventory ids are read through nested models. A null
                    // getVariantDetails() or getInventory() throws a NullPointerException, which
                    // the catch (Exception) reports as "false" before returning without sending.
                    cartItem.put("variantID", productDetailsListModel.getVariantDetails().get_id());
                    cartItem.put("inventoryID", productDetailsListModel.getInventory().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        // Gson serialises the add-on list to a JsonArray, whose text is reparsed
                        // as an org.json JSONArray so it can go into the org.json cartItem. A null
                        // or empty list sends no addOns key.
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }

            } else if (object instanceof ServiceListModel) {
                // Service-list items get quantity 1 and no add-ons, even when addOnDetailsModels
                // is non-empty.
                ServiceListModel serviceListModel = (ServiceListModel) object;
                try {
                    cartItem.put("itemID", serviceListModel.get_id());
                    cartItem.put("variantID", serviceListModel.getVariantDetails().get_id());
                    cartItem.put("inventoryID", serviceListModel.getInventory().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof VendorVarientsModel) {
                // For a variant model, its own id is the variantID, and getProductID() supplies
                // the itemID.
                VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
                try {
                    cartItem.put("itemID", vendorVarientsModel.getProductID());
                    cartItem.put("variantID", vendorVarientsModel.get_id());
                    cartItem.put("inventoryID", vendorVarientsModel.getInventory().get_id());
                    // This branch and the service-variant one send the model's own cart count
                    // (the count chosen on the variant sheet) as quantity. Every other branch
                    // sends 1.
                    cartItem.put("quantity", vendorVarientsModel.getCart());
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof GetCartDataModel) {
                GetCartDataModel getCartDataModel = (GetCartDataModel) object;
                try {
                    // All three ids come from getInventoryID(): its product id, its variant id and
                    // the inventory's own id.
                    cartItem.put("itemID", getCartDataModel.getInventoryID().getProductID());
                    cartItem.put("variantID", getCartDataModel.getInventoryID().getVariantID());
                    cartItem.put("inventoryID", getCartDataModel.getInventoryID().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof OrderModel) {
                OrderModel orderModel = (OrderModel) object;
                try {
                    // Only the first product of the order is added, from index 0 of getProduct().
                    // An empty product list throws IndexOutOfBoundsException, which the catch
                    // below reports as "false".
                    cartItem.put("itemID", orderModel.getProduct().get(0).getProductID().get_id());
                    cartItem.put("variantID", orderModel.getProduct().get(0).getVariantID().get_id());
                    cartItem.put("inventoryID", orderModel.getProduct().get(0).getInventoryID().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof OrderProductModel) {
                OrderProductModel orderProductModel = (OrderProductModel) object;
                try {
                    // A single order line supplies its ids through its nested product, variant and
                    // inventory objects.
                    cartItem.put("itemID", orderProductModel.getProductID().get_id());
                    cartItem.put("variantID", orderProductModel.getVariantID().get_id());
                    cartItem.put("inventoryID", orderProductModel.getInventoryID().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof ProductCartDetailsModel) {
                ProductCartDetailsModel productCartDetailsModel = (ProductCartDetailsModel) object;
                try {
                    cartItem.put("itemID", productCartDetailsModel.getItemID());
                    cartItem.put("variantID", productCartDetailsModel.getVariantID());
                    cartItem.put("inventoryID", productCartDetailsModel.getInventoryID());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    // This branch takes add-ons from the model's own getAddOns() and ignores the
                    // addOnDetailsModels argument.
                    if (productCartDetailsModel != null && productCartDetailsModel.getAddOns() != null && productCartDetailsModel.getAddOns().size() > 0) {
                        JsonArray addOnArray = new Gson().toJsonTree(productCartDetailsModel.getAddOns()).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            } else if (object instanceof ServiceCartDetailsModel) {
                ServiceCartDetailsModel serviceCartDetailsModel = (ServiceCartDetailsModel) object;
                try {
                    // Service cart rows already hold plain id values, which are copied as they
                    // are, with no add-ons.
                    cartItem.put("itemID", serviceCartDetailsModel.getItemID());
                    cartItem.put("variantID", serviceCartDetailsModel.getVariantID());
                    cartItem.put("inventoryID", serviceCartDetailsModel.getInventoryID());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }  else if (object instanceof ServiceVariantDetails) {
                ServiceVariantDetails serviceCartDetailsModel = (ServiceVariantDetails) object;
                try {
                    // itemID is the service id, while variantID and inventoryID both come from the
                    // nested inventory object.
                    cartItem.put("itemID", serviceCartDetailsModel.getServiceID());
                    cartItem.put("variantID", serviceCartDetailsModel.getInventory().getVariantID());
                    cartItem.put("inventoryID", serviceCartDetailsModel.getInventory().get_id());
                    cartItem.put("quantity", serviceCartDetailsModel.getCart());
                    cartItem.put("type", cart_type);
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }

            // The cartItem built by whichever branch matched is wrapped under cartItem, the only
            // key in the posted body.
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("cartItem", cartItem);
            } catch (Exception e) {
                mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }

            // Posted to addCart() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(requestObject, requestHeaders, ApiMethodClasses.addCart(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                AddCartOutputModel addCartOutputModel = new Gson().fromJson(obj.toString(), AddCartOutputModel.class);
                                mAPIOutput.setAPIOutputModel(addCartOutputModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                // On failure the Data text is passed as the message. A reply
                                // without Data is reported as API_FAILED_ERROR_CODE.
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Data")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches the current cart by GET and delivers a GetCartModel when Success reads true.
     */
    public static void loadCartList(LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            // A GET with a null first argument; getCart() is used as the whole URL.
            OkHttpHelper.enqueueGET(null, requestHeaders, ApiMethodClasses.getCart(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                GetCartModel getCartModel = new Gson().fromJson(obj.toString(), GetCartModel.class);
                                mAPIOutput.setAPIOutputModel(getCartModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Success")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Fetches the user's cart with an empty POST to getUserCart() and delivers a
     * GetUserCartOutputModel when Success reads true. A null reply here yields status "false", not
     * API_FAILED_ERROR_CODE.
     */
    public static void getUserCart(LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            // The callback is built first and queued at the end of the branch. Nothing in it runs
            // until OkHttpHelper invokes onComplete.
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (responseData != null) {
                        try {
                            if (responseData != null) {
                                JSONObject responseObj = new JSONObject(responseData);
                                if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                    GetUserCartOutputModel getUserCartOutResponse = new Gson().fromJson(responseObj.toString(), GetUserCartOutputModel.class);
                                    apiResultModel.setAPIOutputModel(getUserCartOutResponse);
                                    callback.getDataFromApi(apiResultModel, true);
                                } else {
                                    // This local APIResultModel shadows the captured one inside
                                    // this block, so the failure result is a fresh object without
                                    // the recorded HTTP code.
                                    APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                    callback.getDataFromApi(apiResultModel, true);
                                }
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } else {
                        APIResultModel apiResultModel = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // The empty string body selects the String overload of enqueuePOST.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getUserCart(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Asks the server to repeat a past order with an empty POST to repeatOrder() plus orderId, and
     * delivers a RepeatOrderOutputModel when Success reads true.
     */
    public static void repeatCartList(String orderId, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                RepeatOrderOutputModel getUserCartOutResponse = new Gson().fromJson(responseObj.toString(), RepeatOrderOutputModel.class);
                                apiResultModel.setAPIOutputModel(getUserCartOutResponse);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderId is appended with no separator, so "o9" gives "<repeatOrder()>o9".
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.repeatOrder() + orderId, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Removes one cart line with a DELETE to removeCartItem() plus skuCode. The reply is not
     * mapped; its Success value is delivered in both slots.
     */
    public static void removeCart(String type, String skuCode, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            // type is sent as a request header named type; the DELETE body is the empty string.
            header.put("type", type);
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            // Every parseable reply is delivered this way, so the caller reads the
                            // Success text to learn the outcome.
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // skuCode is appended to removeCartItem() without a separator.
            OkHttpHelper.enqueueDELETE("", header, ApiMethodClasses.removeCartItem() + skuCode, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Empties the whole cart with a DELETE to removeCart(). As in removeCart, the reply's Success
     * value fills both slots.
     */
    public static void removeWholeCart(LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // removeCart() is used as the full URL, and no item id or type is sent.
            OkHttpHelper.enqueueDELETE("", header, ApiMethodClasses.removeCart(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Changes one cart line's quantity by posting {"cartItem":{"quantity":quantity,"type":type}}
     * to updateCartItem() plus skuCode. The reply's Success value fills both slots.
     */
    public static void updateCart(String type, String skuCode, int quantity, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            JSONObject cartItemObj = new JSONObject();
            try {
                // quantity is sent exactly as given, so 0 or a negative number reaches the server
                // unchanged.
                cartItemObj.put("quantity", quantity);
                cartItemObj.put("type", type);
            } catch (Exception e) {
                APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                callback.getDataFromApi(apiResultModel1, true);
                return;
            }
            JSONObject json_input_obj = new JSONObject();
            try {
                // The quantity and type object is wrapped under cartItem, the only top-level key.
                json_input_obj.put("cartItem", cartItemObj);
            } catch (Exception e) {
                APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                callback.getDataFromApi(apiResultModel1, true);
                return;
            }
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // skuCode "sku1" gives "<updateCartItem()>sku1".
            OkHttpHelper.enqueuePOST(json_input_obj, header, ApiMethodClasses.updateCartItem() + skuCode, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Loads ten saved addresses starting at skip by GET and delivers an AddressBookOutputModel
     * when Success reads true.
     */
    public static void getAddressDetails(int skip, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                AddressBookOutputModel addressBookOutputModel = new Gson().fromJson(responseObj.toString(), AddressBookOutputModel.class);
                                apiResultModel.setAPIOutputModel(addressBookOutputModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // skip 10 gives "<getAddress()>?start=10&limit=10"; the page size is fixed at 10.
            OkHttpHelper.enqueueGET(null, header, ApiMethodClasses.getAddress() + "?start=" + skip + "&limit=10", enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Loads a page of the user's orders, optionally within a date range, and delivers an
     * OrderOutputModel when Success reads true.
     */
    public static void loadOrders(String type, LoginOutputModel loginOutputModel, int start, int limit, String startDateStr, String endDateStr, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            JSONObject searchObj = new JSONObject();
            JSONObject json_input_obj = new JSONObject();
            try {
                // The dates and type are added together, and only when UtilMethods.getEmptyCheck
                // is false for both dates. Otherwise search is {} and type is not sent either.
                if (!UtilMethods.getEmptyCheck(startDateStr) && !UtilMethods.getEmptyCheck(endDateStr)) {
                    searchObj.put("startDate", startDateStr);
                    searchObj.put("endDate", endDateStr);
                    searchObj.put("type", type);
                }
                // search is put on every path that reaches the request, possibly empty.
                json_input_obj.put("search", searchObj);
            } catch (Exception e) {
                APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                callback.getDataFromApi(apiResultModel1, true);
                return;
            }
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                OrderOutputModel orderOutputModel = new Gson().fromJson(responseObj.toString(), OrderOutputModel.class);
                                apiResultModel.setAPIOutputModel(orderOutputModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // start and limit follow loadOrders() directly, so start 0 and limit 10 give
            // "<loadOrders()>0&limit=10".
            OkHttpHelper.enqueuePOST(json_input_obj, header, ApiMethodClasses.loadOrders() + start + "&limit=" + limit, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Fetches the latest order with an empty POST to getLatestOrder() and delivers a
     * RecentOrderOutputModel when Success reads true.
     */
    public static void recentOrders(LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                RecentOrderOutputModel recentOrderOutputModel = new Gson().fromJson(responseObj.toString(), RecentOrderOutputModel.class);
                                apiResultModel.setAPIOutputModel(recentOrderOutputModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // The empty string body selects the String overload; the endpoint takes no parameters
            // here.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getLatestOrder(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Sends an empty POST to getCustomerOrderApp() and delivers a CustomerOrderOutputModel when
     * Success reads true.
     */
    public static void getCustomerOrderApp(LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                CustomerOrderOutputModel customerOrderOutputModel = new Gson().fromJson(responseObj.toString(), CustomerOrderOutputModel.class);
                                apiResultModel.setAPIOutputModel(customerOrderOutputModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // No body and no query; the token header is all the request carries beyond the app
            // name.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getCustomerOrderApp(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Fetches one order with a GET to orderDetails() plus orderID and delivers an
     * OrderDetailsOutputModel when Success reads true.
     */
    public static void getOrdersDetails(LoginOutputModel loginOutputModel, String orderID, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                OrderDetailsOutputModel orderDetailsOutputModel = new Gson().fromJson(responseObj.toString(), OrderDetailsOutputModel.class);
                                apiResultModel.setAPIOutputModel(orderDetailsOutputModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderID "o9" gives "<orderDetails()>o9".
            OkHttpHelper.enqueueGET(null, header, ApiMethodClasses.orderDetails() + orderID, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    /**
     * Cancels an order with an empty POST to cancelOrder() plus orderID. A success reply yields a
     * RefundDataModel. A failed reply passes on its Data text when present and the generic message
     * otherwise.
     */
    public static void cancelOrder(LoginOutputModel loginOutputModel, String orderID, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                RefundDataModel refundDataModel = new Gson().fromJson(responseObj.toString(), RefundDataModel.class);
                                apiResultModel.setAPIOutputModel(refundDataModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else if (responseObj.has("Data")) {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Data"));
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // A failure without Data keeps the reply's Success value as the
                                // status but uses the generic resource text as the message.
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, mcontext.getResources().getString(R.string.exception_api_message));
                                callback.getDataFromApi(apiResultModel, true);
                            }

                        } else {
                            APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderID is appended directly to cancelOrder(), with no separator.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.cancelOrder() + orderID, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }


    /*Get Order Tracking Details*/
    public static void getOrdersTrackingDetails(LoginOutputModel loginOutputModel, String orderId,
                                                Context context, ApiControllerCallback apiControllerCallback) {
        // Fetches tracking details for one order with a GET to orderTrackingDetails() plus
        // orderId, and delivers an OrderTrackingOutputModel when Success reads true.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            // orderId is appended with no separator or encoding.
            OkHttpHelper.enqueueGET(null, mHeaders, ApiMethodClasses.orderTrackingDetails() + orderId,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        Gson gson = new Gson();
                                        OrderTrackingOutputModel orderTrackingOutputModel = gson.fromJson(jsonObject.toString(), OrderTrackingOutputModel.class);
                                        apiResultModel.setAPIOutputModel(orderTrackingOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Get Tax Bucket*/
    public static void getTaxBucket(LoginOutputModel loginOutputModel, ConfirmModel confirmModel, String addressId, LatLng latLng,
                                    Context context, ApiControllerCallback apiControllerCallback) {
        // Asks the server for the tax breakdown, locating the delivery either by a saved address
        // id or by raw coordinates, with an optional tip. It delivers a TaxBucketModel when
        // Success reads true.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                // A non-empty addressId takes precedence, and coordinates are sent only when no
                // address id is given.
                if (addressId != null && !addressId.matches("")) {
                    objectParam.put("addressID", addressId);
                } else {
                    // The fallback sends {"location":{"coordinates":[latitude,longitude]}} built
                    // from latLng.
                    JSONObject jsonObjectLocation = new JSONObject();
                    JSONArray jsonArrayCoordinate = new JSONArray();
                    jsonArrayCoordinate.put(latLng.latitude);
                    jsonArrayCoordinate.put(latLng.longitude);
                    jsonObjectLocation.put("coordinates", jsonArrayCoordinate);
                    objectParam.put("location", jsonObjectLocation);
                }
                // tip is added only when confirmModel is non-null and the tip is positive, so a
                // tip of 0 sends no tip key.
                if (confirmModel != null) {
                    if (confirmModel.getTip() > 0 && confirmModel.getTip() > 0 && confirmModel.getTip() > 0) {
                        objectParam.put("tip", confirmModel.getTip());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The posted body is either {"addressID":id} or {"location":{...}}, plus tip when it
            // is positive.
            OkHttpHelper.enqueuePOST(objectParam, mHeaders, ApiMethodClasses.getTaxBucket(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                TaxBucketModel taxBucketModel = gson.fromJson(jsonObject.toString(), TaxBucketModel.class);
                                apiResultModel.setAPIOutputModel(taxBucketModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Remove Address API*/
    public static void removeAddressDetails(String addressId, LoginOutputModel loginOutputModel, Context context, ApiControllerCallback apiControllerCallback) {
        // Deletes a saved address with a DELETE to removeAddress() plus addressId. The reply's
        // Success value fills both slots.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            // addressId is appended with no separator, and the DELETE body is empty.
            OkHttpHelper.enqueueDELETE("", mHeaders, ApiMethodClasses.removeAddress() + addressId,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Every parseable reply takes this path, so callers check the
                                    // Success text for the outcome.
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Add Address API*/
    public static void addAddressDetails(AddressBookModel addressBookModel, LoginOutputModel loginOutputModel,
                                         Context context, ApiControllerCallback apiControllerCallback) {
        // Saves a new address. The model's fields are flattened into a userAddress object with a
        // GeoJSON-style Point location and posted to addAddress(). An AddressBookOutputModel comes
        // back on success.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("addressType", addressBookModel.getAddressType());
                objectParam.put("name", addressBookModel.getName());
                // The model's first address line is sent under the key address.
                objectParam.put("address", addressBookModel.getAddressLine1());
                objectParam.put("floor", addressBookModel.getFloor());
                objectParam.put("landmark", addressBookModel.getLandmark());
                JSONArray jsonArray = new JSONArray();
                // The first two entries of the model's coordinates list are copied to indices 0
                // and 1, in the list's own order.
                jsonArray.put(0, addressBookModel.getLocation().getCoordinates().get(0));
                jsonArray.put(1, addressBookModel.getLocation().getCoordinates().get(1));
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("coordinates", jsonArray);
                // type "Point" together with the coordinates pair follows the GeoJSON point shape.
                jsonObject1.put("type", "Point");
                objectParam.put("location", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                // The address object is wrapped under userAddress, the only top-level key.
                objectMainParam.put("userAddress", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // Posted to addAddress() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(objectMainParam, mHeaders, ApiMethodClasses.addAddress(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(final String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                AddressBookOutputModel addressBookOutputModel = gson.fromJson(jsonObject.toString(), AddressBookOutputModel.class);
                                apiResultModel.setAPIOutputModel(addressBookOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Update Address API*/
    public static void updateAddressDetails(String addressId, AddressBookModel addressBookModel, LoginOutputModel loginOutputModel,
                                            Context context, ApiControllerCallback apiControllerCallback) {
        // Same body as addAddressDetails, posted to updateAddress() plus addressId. It delivers an
        // AddressBookOutputModel on success.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("addressType", addressBookModel.getAddressType());
                objectParam.put("name", addressBookModel.getName());
                objectParam.put("address", addressBookModel.getAddressLine1());
                objectParam.put("floor", addressBookModel.getFloor());
                objectParam.put("landmark", addressBookModel.getLandmark());
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(0, addressBookModel.getLocation().getCoordinates().get(0));
                jsonArray.put(1, addressBookModel.getLocation().getCoordinates().get(1));
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("coordinates", jsonArray);
                jsonObject1.put("type", "Point");
                objectParam.put("location", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                objectMainParam.put("userAddress", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // addressId is appended directly, so "a3" gives "<updateAddress()>a3".
            OkHttpHelper.enqueuePOST(objectMainParam, mHeaders, ApiMethodClasses.updateAddress() + addressId,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        Gson gson = new Gson();
                                        AddressBookOutputModel addressBookOutputModel = gson.fromJson(jsonObject.toString(), AddressBookOutputModel.class);
                                        apiResultModel.setAPIOutputModel(addressBookOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Add Review API*/
    public static void addReview(OrderDetailsOutputModel orderDetailsOutputModel, String description, String rating, LoginOutputModel loginOutputModel,
                                 Context context, ApiControllerCallback apiControllerCallback) {
        // Posts a rating for an order, wrapped as {"orderRating":{...}}, and delivers an
        // AddReviewDetailsModel when Success reads true.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");

            JSONObject objectParam = new JSONObject();
            try {
                // orderID is the _id of the order details.
                objectParam.put("orderID", orderDetailsOutputModel.getOrderDetails().get_id());
                // sellerID is taken from the first product of the order.
                objectParam.put("sellerID", orderDetailsOutputModel.getOrderDetails().getProduct().get(0).getSellerID().get_id());
                objectParam.put("description", description);
                // rating is sent as the string the caller passes, not converted to a number.
                objectParam.put("rating", rating);
                // userID here comes from getData().get_id(), whereas several other methods in this
                // class read getData().getUserID().
                objectParam.put("userID", loginOutputModel.getData().get_id());
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                // The rating object is wrapped under orderRating, the only top-level key.
                objectMainParam.put("orderRating", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(objectMainParam, mHeaders, ApiMethodClasses.addOrderRating(),
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        Gson gson = new Gson();
                                        AddReviewDetailsModel addReviewDetailsModel = gson.fromJson(jsonObject.toString(), AddReviewDetailsModel.class);
                                        apiResultModel.setAPIOutputModel(addReviewDetailsModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Create Chat Support API*/
    public static void createChatSupport(String notes, String faqId, String orderId, LoginOutputModel loginOutputModel,
                                         Context context, ApiControllerCallback apiControllerCallback) {
        // Opens a chat support thread with the user id, a note, and an optional FAQ id and order
        // id. It delivers a SupportOutputModel when Success reads true.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                // userID comes from the login model's data, and note is passed through unchanged.
                objectParam.put("userID", loginOutputModel.getData().getUserID());
                objectParam.put("note", notes);
                // faqID and orderID are each added only when non-empty, so a general query sends
                // just userID and note.
                if (faqId != null && !faqId.matches("")) {
                    objectParam.put("faqID", faqId);
                }
                if (orderId != null && !orderId.matches("")) {
                    objectParam.put("orderID", orderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // Posted to createSupport() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(objectParam, mHeaders, ApiMethodClasses.createSupport(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(final String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SupportOutputModel supportOutputModel = gson.fromJson(jsonObject.toString(), SupportOutputModel.class);
                                apiResultModel.setAPIOutputModel(supportOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Create Others Support API*/
    public static void createRequest(String orderId, String message, String phoneNumber, LoginOutputModel loginOutputModel,
                                     Context context, ApiControllerCallback apiControllerCallback) {
        // Files a support request about another issue, with a message, a callback phone number and
        // an optional order id. Success is judged by status == 1 and yields a RequestOutputModel.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                // The caller's message travels under issue and the phone number under callbackNo.
                objectParam.put("issue", message);
                objectParam.put("callbackNo", phoneNumber);
                if (orderId != null && !orderId.matches("")) {
                    objectParam.put("orderID", orderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(objectParam, mHeaders, ApiMethodClasses.createRequest(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(final String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // This endpoint signals success by the integer status, not by the
                            // Success string.
                            if (jsonObject.getInt("status") == 1) {
                                Gson gson = new Gson();
                                RequestOutputModel requestOutputModel = gson.fromJson(jsonObject.toString(), RequestOutputModel.class);
                                apiResultModel.setAPIOutputModel(requestOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure path reads Success even though success was judged by
                                // status. A reply without Success becomes API_FAILED_ERROR_CODE.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Interface for all api responses
     */

    public static void updateChatSupport(String note, String supportId, String faqID, String orderID, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        // Adds a note to an existing support thread by posting to updateSupport() followed by "/"
        // and supportId. It applies the same optional faqID and orderID rules as createChatSupport
        // and delivers a SupportOutputModel when Success reads true.
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");
            JSONObject jsonObject = new JSONObject();
            try {
                // userID comes from the login data and note is copied as given.
                jsonObject.put("userID", loginOutput.getData().getUserID());
                jsonObject.put("note", note);
                // The nested checks add faqID only when it is non-null and non-empty; orderID
                // below follows the same rule.
                if (faqID != null) {
                    if (!faqID.matches("")) {
                        jsonObject.put("faqID", faqID);
                    }
                }
                if (orderID != null) {
                    if (!orderID.matches("")) {
                        jsonObject.put("orderID", orderID);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // supportId "t5" gives "<updateSupport()>/t5".
            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.updateSupport() + "/" + supportId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                SupportOutputModel mainOutput = gson.fromJson(jsonObject.toString(), SupportOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts a store rating built directly from StoreRatingInputModel and delivers an
     * AddReviewDetailsModel when Success reads true.
     */
    public static void addStoreRatingReview(StoreRatingInputModel input, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = null;
            try {
                // Gson serialises the input model and the text is reparsed into an org.json
                // object, so the body keys are the model's field names. Gson leaves out null
                // fields by default.
                String userJson = new Gson().toJson(input);
                jsonObject = new JSONObject(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // Posted to addStoreOrderRating() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.addStoreOrderRating(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                AddReviewDetailsModel mainOutput = gson.fromJson(jsonObject.toString(), AddReviewDetailsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Product counterpart of addStoreRatingReview: ProductRatingInputModel is serialised the same
     * way and posted to addProductRating().
     */
    public static void addProductRatingReview(ProductRatingInputModel input, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = null;
            try {
                // The same two-step Gson-to-org.json conversion as the store rating, so renaming a
                // model field renames the key the server receives.
                String userJson = new Gson().toJson(input);
                jsonObject = new JSONObject(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.addProductRating(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                AddReviewDetailsModel mainOutput = gson.fromJson(jsonObject.toString(), AddReviewDetailsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads one page of a seller's reviews, ten per page, and delivers a GetReviewDetailsModel
     * when Success reads true.
     */
    public static void getSellerReviewList(String sellerID, int pageNo, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();
            try {
                // pageNo 1 gives {"itemPerPage":10,"page":1,"sellerID":sellerID}.
                jsonObject.put("itemPerPage", 10);
                jsonObject.put("page", pageNo);
                jsonObject.put("sellerID", sellerID);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // Posted to getSellerRating(); the seller id travels in the body, not in the URL.
            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.getSellerRating(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                GetReviewDetailsModel mainOutput = gson.fromJson(jsonObject.toString(), GetReviewDetailsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches the FAQ questions with an empty POST and delivers a FaqOutputModel when Success
     * reads true.
     */
    public static void getQuestions(final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            // The empty string body selects the String overload of enqueuePOST.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getFaqQuestions(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                FaqOutputModel mainOutput = gson.fromJson(jsonObject.toString(), FaqOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads one page of notifications, twenty per page, and delivers a NotificationOutputModel
     * when Success reads true.
     */
    public static void getNotificationList(int pageNo, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();
            try {
                // pageNo 2 gives {"itemPerPage":20,"page":2}.
                jsonObject.put("itemPerPage", 20);
                jsonObject.put("page", pageNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted to getNotification() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.getNotification(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                NotificationOutputModel mainOutput = gson.fromJson(jsonObject.toString(), NotificationOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches offers with an empty POST and no token header, appending the caller's path to
     * getOffersList(). It delivers an OfferModel when Success reads true.
     */
    public static void getOffersList(String path, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

            // No token header: this offer list is fetched with the app-name header alone.
            headers.put("x-app-name", "example-app-name");

            // path is appended verbatim, so the caller decides any separator or query it carries.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getOffersList() + path, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                OfferModel mainOutput = gson.fromJson(jsonObject.toString(), OfferModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure result passes the Success value with the generic
                                // resource message.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts coordinates to getBottombanner() and delivers a BottomBannerOutputModel when the
     * reply's integer status equals ApiMethodClasses.API_SUCCESS_CODE.
     */
    public static void getBottomBanner(final LoginOutputModel loginOutput, Double latitude, Double longitude, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(latitude);
                jsonArray.put(longitude);
                jsonObject.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.getBottombanner(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            // The body's status is compared with API_SUCCESS_CODE, the same
                            // constant checkUserExists compares with the HTTP code.
                            if (jsonObject.getInt("status") == ApiMethodClasses.API_SUCCESS_CODE) {
                                // Parse the data
                                Gson gson = new Gson();
                                BottomBannerOutputModel mainOutput = gson.fromJson(jsonObject.toString(), BottomBannerOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure result uses the Success value with the generic
                                // message. A reply lacking Success throws and is reported as
                                // API_FAILED_ERROR_CODE.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches available coupons with an empty POST to getOffersCart() and delivers an
     * AvailableCouponsModel when status equals API_SUCCESS_CODE.
     */
    public static void getOffersCart(final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getOffersCart(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            // Success is judged by the integer status against API_SUCCESS_CODE,
                            // while the failure result reads Success.
                            if (jsonObject.getInt("status") == ApiMethodClasses.API_SUCCESS_CODE) {
                                // Parse the data
                                Gson gson = new Gson();
                                AvailableCouponsModel mainOutput = gson.fromJson(jsonObject.toString(), AvailableCouponsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



    /**
     * Checks one coupon by posting its id to getValidCoupon(). A ValidCouponModel comes back when
     * status equals API_SUCCESS_CODE; otherwise the reply's status and message are passed on.
     */
    public static void validCoupon(LoginOutputModel loginOutputModel, String couponID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // The body is just {"couponID":couponID}; a null couponID makes org.json leave the
                // key out.
                object.put("couponID", couponID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.getValidCoupon(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == ApiMethodClasses.API_SUCCESS_CODE) {
                                Gson gson = new Gson();
                                ValidCouponModel validCouponModel = gson.fromJson(jsonObject.toString(), ValidCouponModel.class);
                                apiResultModel.setAPIOutputModel(validCouponModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // status and message come straight from the reply, so the caller
                                // receives the server's reason text.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
    /**
     * Fetches one coupon's details with an empty POST to getCouponDetails() plus couponID. It
     * handles status and message the same way as validCoupon and returns the same ValidCouponModel
     * on success.
     */
    public static void couponDetails(LoginOutputModel loginOutputModel, String couponID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // couponID is appended with no separator.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getCouponDetails()+couponID, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == ApiMethodClasses.API_SUCCESS_CODE) {
                                Gson gson = new Gson();
                                ValidCouponModel validCouponModel = gson.fromJson(jsonObject.toString(), ValidCouponModel.class);
                                apiResultModel.setAPIOutputModel(validCouponModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads wallet transactions for a date range with paging, and delivers a WalletOutputModel
     * when status equals API_SUCCESS_CODE.
     */
    public static void loadWalletList(LoginOutputModel loginOutputModel,int pageNo, int itemPerPage,String startDate,String endData, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // The paging fields are written only together with both dates. When getEmptyCheck
                // is true for either date, the body is {} and pageNo and itemPerPage are not sent.
                if (!UtilMethods.getEmptyCheck(startDate) && !UtilMethods.getEmptyCheck(endData)){
                    object.put("startDate", startDate);
                    object.put("endDate", endData);
                    object.put("itemPerPage", itemPerPage);
                    object.put("page", pageNo);
                }
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }

            // Posted to loadWalletTransactions() with the token and app-name headers.
            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.loadWalletTransactions(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            // Success is decided by the body's integer status, not by Success.
                            if (jsonObject.getInt("status") == ApiMethodClasses.API_SUCCESS_CODE) {
                                Gson gson = new Gson();
                                WalletOutputModel walletOutputModel = gson.fromJson(jsonObject.toString(), WalletOutputModel.class);
                                apiResultModel.setAPIOutputModel(walletOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure result uses the Success value for both slots even
                                // though success was judged by status.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Posts an amount to add to the wallet and delivers an AddWalletOutputModel when Success reads
     * true. A failed reply passes on its Data text.
     */
    public static void addWalletValue(LoginOutputModel loginOutputModel, double addValue, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // amount is sent as a JSON number; org.json rejects NaN and infinite values.
                object.put("amount", addValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.addWallet(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                AddWalletOutputModel addWalletOutputModel = gson.fromJson(jsonObject.toString(), AddWalletOutputModel.class);
                                apiResultModel.setAPIOutputModel(addWalletOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The Data text becomes the message. A reply lacking Data is
                                // reported as API_FAILED_ERROR_CODE.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            // As in the other methods, the offline case here reports false.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches the wallet balance by GET and delivers a WalletBalanceOutputModel when Success reads
     * true.
     */
    public static void getBalanceWallet(LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // A GET with a null first argument and no query.
            OkHttpHelper.enqueueGET(null, headers, ApiMethodClasses.walletBalance(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                WalletBalanceOutputModel walletBalanceOutputModel = gson.fromJson(jsonObject.toString(), WalletBalanceOutputModel.class);
                                apiResultModel.setAPIOutputModel(walletBalanceOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Searches one seller's menu by name with a GET and delivers a SearchProductMenuModel when
     * Success reads true.
     */
    public static void searchMenuProduct(String sellerID, String search, LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // sellerID is joined onto the URL as given and search is percent-encoded, after the
            // base returned by searchMenuProductItems().
            OkHttpHelper.enqueueGET(null, headers, ApiMethodClasses.searchMenuProductItems()+"sellerID="+sellerID+"&name="+Uri.encode(search) ,new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SearchProductMenuModel searchProductMenuModel = gson.fromJson(jsonObject.toString(), SearchProductMenuModel.class);
                                apiResultModel.setAPIOutputModel(searchProductMenuModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure status comes from the key named by SUCCESS_API_KEY,
                                // with the generic message.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString(ApiMethodClasses.SUCCESS_API_KEY), null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
    /**
     * Requests deletion of the signed-in account with an empty POST to deleteAccount() followed by
     * the user id. Any parseable reply is delivered as a DeleteAccountRespondeModel without a
     * Success check.
     */
    public static void deleteAccount(LoginOutputModel loginOutputModel, Context context,final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // The user id from the login data is appended to the URL with no separator.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.deleteAccount()+loginOutputModel.getData().getUserID(),(response, statusCode) -> {
                apiResultModel.setStatusCode(String.valueOf(statusCode));
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Gson maps the reply fields as they are, so whether the deletion
                        // succeeded must be read from that model.
                        apiResultModel.setAPIOutputModel(new Gson().fromJson(jsonObject.toString(),DeleteAccountRespondeModel.class));
                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Logs in with phone number and password. The device token, the phone number and the password
     * are posted with only the app-name header. The reply handling follows OtpLogin, including the
     * PROCCEED_NEW_REGISTRATION marker.
     */
    public static void passwordLogin(String phoneNumber, String deviseToken,String password, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-app-name", "example-app-name");
            JSONObject object = new JSONObject();

            try {
                // The phone number is sent under both deviceName and contactNumber.
                object.put("token", deviseToken);
                object.put("deviceName", phoneNumber);
                object.put("contactNumber", phoneNumber);
                object.put("password", password);

            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.passwordLogin(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // A null reply skips parsing and is reported as "false" with the generic
                    // message, where OtpLogin uses API_FAILED_ERROR_CODE for the same case.
                    if (response != null) {
                        apiResultModel.setStatusCode(String.valueOf(statusCode));
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);

                                if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                    // A successful reply whose Data is the registration marker is
                                    // answered with that marker as the message and no model.
                                    if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    } else {
                                        Gson gson = new Gson();
                                        LoginOutputModel loginModel = gson.fromJson(jsonObject.toString(), LoginOutputModel.class);
                                        apiResultModel.setAPIOutputModel(loginModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    }
                                } else {
                                    // A failed login passes on the Error text. A reply without
                                    // Error is reported as API_FAILED_ERROR_CODE by the catch.
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                                }

                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Starts password recovery by posting the email and contact number with only the app-name
     * header. The reply is not mapped to a model; the callback receives its status and message
     * fields.
     */
    public static void forgotPassword(String emailID, String contactNumber, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // A null emailID or contactNumber makes org.json drop that key from the body.
                object.put("emailID", emailID);
                object.put("contactNumber", contactNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.forgotPassword(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // status and message are both read as strings. A reply missing either
                            // throws and is reported as API_FAILED_ERROR_CODE.
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Sets a new password for the signed-in user by posting it to updatePassword(). The reply's
     * Success value fills both result slots.
     */
    public static void updatePassword(String password, LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // The body carries only the new password, sent alongside the session token header.
                object.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.updatePassword(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // There is no branch on Success, so the caller reads the delivered
                            // text to learn the outcome.
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel(ApiMethodClasses.API_FAILED_ERROR_CODE, null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
}
