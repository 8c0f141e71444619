package com.dornerio.api_controller;

import android.content.Context;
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

/**
 * Static wrappers around the backend calls. Results always go back through ApiControllerCallback.
 * A failed connectivity check gives "false" with the no-internet message. A null or unparseable
 * body gives "121" with the generic error message. Otherwise the caller gets a model parsed from
 * the JSON body.
 */
public class Controller {

    public interface ApiControllerCallback {
        /**
         * isInternetAccess is false only on the branch where the connectivity check failed. Server
         * errors and parse failures still pass true, so callers can tell being offline apart from
         * a failed request.
         */
        public void getDataFromApi(APIResultModel kAPIResultModel,
                                   boolean isInternetAccess);
    }


    public static void getSupportHistoryDetailsApi(Context mActivity, String id, String orderId,
                                                    LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        // Only the success path fills this shared instance; every failure path builds its own
        // APIResultModel instead.
        final APIResultModel APIResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            // Authenticated endpoints send the session token from the login response. A null
            // responseModel throws here before any callback runs.
            headerMap.put("x-access-token", responseModel.getToken());
            // Sent on every request, including the OTP and registration calls that carry no access
            // token.
            headerMap.put("x-app-name", "example-app-vendor");


            JSONObject jsonInput = new JSONObject();
            // matches("") is true only for the empty string, so null and "" both leave faqID out
            // of the body. Either ID may be omitted; if both are, an empty JSON object is posted.
            if (id != null && !id.matches("")) {
                try {
                    jsonInput.put("faqID", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                    return;
                }
            }
            if (orderId != null && !orderId.matches("")) {
                try {
                    jsonInput.put("orderID", orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                    return;
                }
            }
            // A null res means no body was obtained. That is reported as "121", not as no
            // internet.
            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.supportHistoryDetails(), (res, respCode) -> {
                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        // A missing "Success" key throws JSONException and ends in the "121"
                        // branch. The comparison ignores case, so "TRUE" also counts as success.
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            // Gson parses the body again from its text; org.json was only used to
                            // read the flag.
                            ResponseHistoryOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), ResponseHistoryOutputModel.class);
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } else {
                        APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }
            });

        } else {
            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }

    }


    public static void getRequestDetailsApi(Context mActivity, String id,
                                                    LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        final APIResultModel APIResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            // id is concatenated directly onto the path with no encoding; a null id becomes the
            // text "null".
            OkHttpHelper.enqueueGET(headerMap,ApiMethodClasses.getRequest()+id, (res, respCode) -> {
                try {
                    if (res != null) {
                        Log.v("gdgfggf","grres"+res);
                        JSONObject jsonObject = new JSONObject(res);
                        // This endpoint signals success with a numeric "status" of 1 instead of
                        // the "Success" string. A missing or non-numeric status throws and is
                        // reported as "121".
                        if (jsonObject.getInt("status")==1) {
                            RequestDetailsOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), RequestDetailsOutputModel.class);
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } else {
                        APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }
            });

        } else {
            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }

    }


    public static void previousRequestHistoryApi(Context mActivity,int page_no,
                                               LoginOutputModel responseModel, ApiControllerCallback apiControllerCallback) {

        final APIResultModel APIResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mActivity)) {
            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");


            JSONObject jsonInput = new JSONObject();
                try {
                    // Pages are fixed at 10 items, and page_no is sent as given, so the first page
                    // number is whatever the server expects.
                    jsonInput.put("page", page_no);
                    jsonInput.put("itemPerPage",10);
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }


            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.previousRequestHistory(), (res, respCode) -> {
                try {
                    if (res != null) {
                        Log.v("jfhfhhf","hfhf"+res);

                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            RequestHistoryOutputModel Response = (new Gson()).fromJson(jsonObject.toString(), RequestHistoryOutputModel.class);
                            APIResultModel.setAPIOutputModel(Response);
                            apiControllerCallback.getDataFromApi(APIResultModel, true);
                        } else {
                            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } else {
                        APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, mActivity.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }
            });

        } else {
            APIResultModel result = new APIResultModel("false", null, mActivity.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }

    }


    /**
     * token goes in the body as the value to log out, while the header token still comes from
     * responseModel.
     */
    public static void logout(String token, LoginOutputModel responseModel, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {
            JSONObject jsonInput=new JSONObject();
            try {
                jsonInput.put("token",token);
                // getData() must return non-null. Because the catch takes any Exception, a failure
                // here is reported as a "false" result instead of crashing.
                jsonInput.put("userID",responseModel.getData().getUserID());

            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.logout(), (res, respCode) -> {

                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        // No Success check here: any parseable body is passed on, and the caller
                        // must inspect GenericAPIRespondeModel itself.
                        GenericAPIRespondeModel Response = (new Gson()).fromJson(jsonObject.toString(), GenericAPIRespondeModel.class);
                        APIResultModel.setAPIOutputModel(Response);
                        apiControllerCallback.getDataFromApi(APIResultModel, true);
                    } else {
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }
            });
        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }





    public static void updateFCMToken(String oldToken, String newToken,LoginOutputModel responseModel,
                                      Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {
            JSONObject jsonInput=new JSONObject();
            try {
                // Both tokens are sent as given. JSONObject.put with a null value removes the key,
                // so a null token is simply left out of the body.
                jsonInput.put("prevToken",oldToken);
                jsonInput.put("newToken",newToken);

            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");

            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.updateFCMToken(), (res, respCode) -> {

                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        // As in logout, the parsed body is handed on without looking at Success.
                        GenericAPIRespondeModel Response = (new Gson()).fromJson(jsonObject.toString(), GenericAPIRespondeModel.class);
                        APIResultModel.setAPIOutputModel(Response);
                        apiControllerCallback.getDataFromApi(APIResultModel, true);
                    } else {
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }

            });
        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }



    /**
     * Used before login, so no x-access-token header is sent. The mobile number is appended
     * straight onto the path.
     */
    public static void getLoginOtpData(String mobile, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();

        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-app-name", "example-app-vendor");

            OkHttpHelper.enqueueGET(null, headerMap, ApiMethodClasses.loginOtp() + mobile, (res, respCode) -> {
                APIResultModel.setStatusCode(String.valueOf(respCode));
                try {
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            // On success both the code and the message are the "Success" value
                            // itself, and no output model is attached.
                            APIResultModel result = new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success"));
                            apiControllerCallback.getDataFromApi(result, true);
                        } else {
                            // On failure the message comes from "Error"; if that key is missing,
                            // the JSONException turns the result into "121".
                            APIResultModel result = new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error"));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } else {
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                    apiControllerCallback.getDataFromApi(result, true);
                }
            });
        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }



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
                jsonInput.put("addressID",AddressID);
                jsonInput.put("specialInstruction",confirmModel.getSpecialInstruction());
                // tipAmount is always sent, even when it is zero.
                jsonInput.put("tipAmount",confirmModel.getTip());

                // Tax, delivery charges and discount are sent only when positive, so zero or a
                // negative value omits the key rather than sending 0. Example: taxes of 0.0 gives
                // a body with no "tax" key.
                if(confirmModel.getTaxes()>0.0)
                {
                    if(confirmModel.getTaxes()>0.0)
                    jsonInput.put("tax",confirmModel.getTaxes());
                }
                if(confirmModel.getDeliveryCharges()>0.0)
                {
                    if(confirmModel.getDeliveryCharges()>0.0)
                        jsonInput.put("deliveryCharges",confirmModel.getDeliveryCharges());
                }
                // cod and wallet are sent independently; nothing here checks that exactly one of
                // them is set.
                jsonInput.put("cod",cod);
                jsonInput.put("wallet",wallet);

                // A scheduled order is added only with a non-empty date. Slot is copied unchecked,
                // and a null slot drops the "slot" key.
                if(confirmModel.getScheduledOrder()!=null && confirmModel.getScheduledOrder().getDate()!=null && !confirmModel.getScheduledOrder().getDate().matches(""))
                {
                    JSONObject sceheduled_order=new JSONObject();
                    sceheduled_order.put("date",confirmModel.getScheduledOrder().getDate());
                    sceheduled_order.put("slot",confirmModel.getScheduledOrder().getSlot());
                    jsonInput.put("scheduledOrder",sceheduled_order);
                }
                if(confirmModel.getDiscount()>0.0)
                {
                    if(confirmModel.getDiscount()>0.0)
                        jsonInput.put("discount",confirmModel.getDiscount());
                }
                // couponId is sent only when non-empty, independently of whether a discount amount
                // was sent.
                if(confirmModel.getDiscountId()!=null && !confirmModel.getDiscountId().matches(""))
                {
                    jsonInput.put("couponId",confirmModel.getDiscountId());
                }


            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }


            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.placeOrder(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseCode) {

                    // Recorded before parsing so the result handed back on success carries the
                    // HTTP code.
                    APIResultModel.setStatusCode(String.valueOf(responseCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                PlaceOrderModel dashboardOutputModel = (new Gson()).fromJson(jsonObject.toString(), PlaceOrderModel.class);
                                APIResultModel.setAPIOutputModel(dashboardOutputModel);
                                apiControllerCallback.getDataFromApi(APIResultModel, true);
                            } else {
                                if (APIResultModel.getAPIOutputModel()!=null) {
                                    PlaceOrderModel dashboardOutputModel = (new Gson()).fromJson(jsonObject.toString(), PlaceOrderModel.class);
                                    APIResultModel.setAPIOutputModel(dashboardOutputModel);
                                    apiControllerCallback.getDataFromApi(APIResultModel, true);
                                }else {
                                    // Unlike most calls here, the failure message is taken from
                                    // the body's "message" key; if it is missing, the
                                    // JSONException turns the result into "121".
                                    APIResultModel result = new APIResultModel("false", null, jsonObject.getString("message"));
                                    apiControllerCallback.getDataFromApi(result, true);
                                }
                            }
                        } else {
                            APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                }
            });
        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }



    /**
     * Registration call: there is no session yet, so only the app-name header is sent, and token
     * travels in the body. The contact number is also sent as deviceName.
     */
    public static void getRegisterOtp(LoginInputModel responseModel, String token, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();
        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-app-name", "example-app-vendor");
            JSONObject object=new JSONObject();

            try {
                object.put("emailID",responseModel.getEmailID());
                object.put("password",responseModel.getPassword());
                object.put("contactNumber",responseModel.getContactNumber());

            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }
            // Name fields go in a separate userProfile object, whose assets entry is always an
            // empty array.
            JSONObject userprofile=new JSONObject();
            try {
                userprofile.put("firstName",responseModel.getFirstName());
                userprofile.put("lastName",responseModel.getLastName());
                userprofile.put("middleName",responseModel.getMiddleName());
                object.put("password",responseModel.getPassword());
                userprofile.put("assets",new JSONArray());

            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }

            // Resulting body: {userAccount:{emailID,password,contactNumber},
            // userProfile:{firstName,lastName,middleName,assets:[]}, token, deviceName}. Any null
            // field drops its key.
            JSONObject jsonInput=new JSONObject();
            try {
                jsonInput.put("userAccount",object);
                jsonInput.put("userProfile",userprofile);
                jsonInput.put("token",token);
                jsonInput.put("deviceName",responseModel.getContactNumber());

            } catch (Exception e) {
                APIResultModel result=new APIResultModel("false",null,context.getResources().getString(R.string.exception_api_message));
                apiControllerCallback.getDataFromApi(result,true);
                return;
            }

            OkHttpHelper.enqueuePOST(jsonInput, headerMap, ApiMethodClasses.register(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseCode) {

                    APIResultModel.setStatusCode(String.valueOf(responseCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                LoginOutputModel loginOutputModel = (new Gson()).fromJson(jsonObject.toString(), LoginOutputModel.class);
                                APIResultModel.setAPIOutputModel(loginOutputModel);
                                apiControllerCallback.getDataFromApi(APIResultModel, true);
                            } else {
                                // On failure the code slot receives the "Data" value and the
                                // message slot receives "Success". A missing "Data" key throws and
                                // becomes "121".
                                APIResultModel result = new APIResultModel(jsonObject.getString("Data"), null, jsonObject.getString("Success"));
                                apiControllerCallback.getDataFromApi(result, true);
                            }
                        } else {
                            APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                }
            });
        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }



    public static void getProfile(LoginOutputModel responseModel, Context context, ApiControllerCallback apiControllerCallback)
    {
        final APIResultModel APIResultModel=new APIResultModel();
        if(ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
            headerMap.put("x-access-token", responseModel.getToken());
            headerMap.put("x-app-name", "example-app-vendor");


            // Same GET overload as the OTP call, with null as its first argument and the session
            // token in the headers.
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
                                // Failure is mapped the same way as in registration: "Data" as the
                                // code and "Success" as the message.
                                APIResultModel result = new APIResultModel(jsonObject.getString("Data"), null, jsonObject.getString("Success"));
                                apiControllerCallback.getDataFromApi(result, true);
                            }
                        } else {
                            APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                            apiControllerCallback.getDataFromApi(result, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel result = new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message));
                        apiControllerCallback.getDataFromApi(result, true);
                    }
                }
            });

        }else {
            APIResultModel result = new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message));
            apiControllerCallback.getDataFromApi(result, false);
        }
    }



}
