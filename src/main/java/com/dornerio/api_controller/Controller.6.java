package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.CustomerOrderOutputModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.help_support.RecentOrderOutputModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.order.OrderDetailsOutputModel;
import com.dornerio.order.OrderOutputModel;
import com.dornerio.order.RefundDataModel;
import com.dornerio.order.RepeatOrderOutputModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.utils.UtilMethods;
import com.google.gson.Gson;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around OkHttpHelper for the cart, address and order endpoints. Each call sends
 * the session token and the app name as headers. Every branch ends in a single
 * ApiControllerCallback call: the offline branch calls back before the method returns, and the
 * other branches call back from onComplete.
 */
public class Controller {

    /**
     * Receives the outcome of every call below. internet_access_ is false only when the
     * connectivity check failed and no request was sent. Parse errors, null bodies and Success
     * values other than true all still pass true.
     */
    public interface ApiControllerCallback {
        void getDataFromApi(APIResultModel apiResultModel, boolean internet_access_);
    }

    public static void getUserCart(LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    // The HTTP status is written only onto this outer model, and only the success
                    // branch passes that model on. Every other branch below builds a new model
                    // whose code is the Success text, "121" or "false", so the HTTP status does
                    // not reach the caller on those paths.
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (responseData != null) {
                        try {
                            if (responseData != null) {
                                JSONObject responseObj = new JSONObject(responseData);
                                // getString throws JSONException when Success is absent, and the
                                // catch turns that into code "121". equalsIgnoreCase accepts
                                // "true" in any letter case.
                                if (responseObj.getString("Success").equalsIgnoreCase("true")) {
                                    // Gson reports a body that does not fit GetUserCartOutputModel
                                    // with its own exception type, not JSONException, so the catch
                                    // below does not handle it.
                                    GetUserCartOutputModel getUserCartOutResponse = new Gson().fromJson(responseObj.toString(), GetUserCartOutputModel.class);
                                    apiResultModel.setAPIOutputModel(getUserCartOutResponse);
                                    callback.getDataFromApi(apiResultModel, true);
                                } else {
                                    // This local shadows the outer apiResultModel. Both the code
                                    // and the message are the raw Success value, so a body with
                                    // Success "false" arrives as code "false" and message "false".
                                    APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                                    callback.getDataFromApi(apiResultModel, true);
                                }
                            } else {
                                APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                                callback.getDataFromApi(apiResultModel, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } else {
                        // A null body gives code "false" here. The other methods use "121" for the
                        // same case. The internet flag stays true.
                        APIResultModel apiResultModel = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getUserCart(), enqueueCallback);
        } else {
            // Offline: no request is made, and the callback runs on the caller's thread with
            // internet_access_ false.
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body or a missing Success key ends here as code "121" with
                        // the generic message and internet_access_ true.
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderId is concatenated directly onto the repeatOrder() path with no separator or
            // encoding.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.repeatOrder() + orderId, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    public static void removeCart(String type, String skuCode, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            // The item type is sent as a request header, not in the body. The first argument is an
            // empty body string.
            header.put("type", type);
            OkHttpHelper.EnqueueCallback enqueueCallback = new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String responseData, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (responseData != null) {
                            JSONObject responseObj = new JSONObject(responseData);
                            // No output model is set. The caller gets only the Success value as
                            // both code and message, which is "true" when the item was removed.
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // skuCode is concatenated directly onto the removeCartItem() path.
            OkHttpHelper.enqueueDELETE("", header, ApiMethodClasses.removeCartItem() + skuCode, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            // As with single-item removal, the result carries only the Success
                            // value and no output model.
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            OkHttpHelper.enqueueDELETE("", header, ApiMethodClasses.removeCart(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    public static void updateCart(String type, String skuCode, int quantity, LoginOutputModel loginOutputModel, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            // The body sent below has the form {"cartItem":{"quantity":3,"type":...}} for quantity
            // 3. Quantity goes in as a JSON number, not as text.
            JSONObject cartItemObj = new JSONObject();
            try {
                cartItemObj.put("quantity", quantity);
                cartItemObj.put("type", type);
            } catch (Exception e) {
                // If building the body fails, the callback runs on the caller's thread with
                // internet_access_ true, and the return stops any request from being sent.
                APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.exception_api_message));
                callback.getDataFromApi(apiResultModel1, true);
                return;
            }
            JSONObject json_input_obj = new JSONObject();
            try {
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
                            // Like the remove calls, an update reports only the Success value. No
                            // cart model is parsed from the response.
                            APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Success"));
                            callback.getDataFromApi(apiResultModel, true);
                        } else {
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // skuCode is concatenated onto the updateCartItem() path. Quantity and type travel in
            // the JSON body.
            OkHttpHelper.enqueuePOST(json_input_obj, header, ApiMethodClasses.updateCartItem() + skuCode, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // The page size is fixed at 10 and skip is the start offset. For example, skip 20
            // requests "?start=20&limit=10". This is a GET with a null body.
            OkHttpHelper.enqueueGET(null, header, ApiMethodClasses.getAddress() + "?start=" + skip + "&limit=10", enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

    public static void loadOrders(String type, LoginOutputModel loginOutputModel, int start, int limit, String startDateStr, String endDateStr, final Context mcontext, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(mcontext)) {
            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("x-access-token", loginOutputModel.getToken());
            header.put("x-app-name", "example-app-name");
            JSONObject searchObj = new JSONObject();
            JSONObject json_input_obj = new JSONObject();
            try {
                // The date range and type are added only when getEmptyCheck is false for both
                // dates. Otherwise search is sent as an empty object, and type is dropped along
                // with the dates.
                if (!UtilMethods.getEmptyCheck(startDateStr) && !UtilMethods.getEmptyCheck(endDateStr)) {
                    searchObj.put("startDate", startDateStr);
                    searchObj.put("endDate", endDateStr);
                    searchObj.put("type", type);
                }
                // "search" is always present in the body, even when it is empty.
                json_input_obj.put("search", searchObj);
            } catch (Exception e) {
                // Any failure while building the body reports the generic message with
                // internet_access_ true and sends no request.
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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // start is concatenated directly after the loadOrders() path, and limit follows as a
            // further query parameter. For example, start 0 and limit 20 add "0&limit=20" to the
            // end of that path.
            OkHttpHelper.enqueuePOST(json_input_obj, header, ApiMethodClasses.loadOrders() + start + "&limit=" + limit, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // This is a POST with an empty body. The request carries no order criteria beyond the
            // token and app-name headers.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getLatestOrder(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // This is the same empty-body POST pattern as recentOrders, with the response parsed
            // as CustomerOrderOutputModel when Success is true.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.getCustomerOrderApp(), enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderID is concatenated directly onto the orderDetails() path. This is a GET with a
            // null body.
            OkHttpHelper.enqueueGET(null, header, ApiMethodClasses.orderDetails() + orderID, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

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
                                // A successful cancel is parsed as RefundDataModel, not as an
                                // order model.
                                RefundDataModel refundDataModel = new Gson().fromJson(responseObj.toString(), RefundDataModel.class);
                                apiResultModel.setAPIOutputModel(refundDataModel);
                                callback.getDataFromApi(apiResultModel, true);
                            } else if (responseObj.has("Data")) {
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, responseObj.getString("Data"));
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // Without Data, the generic message is used, but the code still
                                // comes from Success, not "121".
                                APIResultModel apiResultModel = new APIResultModel(responseObj.getString("Success"), null, mcontext.getResources().getString(R.string.exception_api_message));
                                callback.getDataFromApi(apiResultModel, true);
                            }

                        } else {
                            APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                            callback.getDataFromApi(apiResultModel, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APIResultModel apiResultModel = new APIResultModel("121", null, mcontext.getResources().getString(R.string.exception_api_message));
                        callback.getDataFromApi(apiResultModel, true);
                    }
                }
            };
            // orderID is concatenated directly onto the cancelOrder() path, and the POST body is
            // empty.
            OkHttpHelper.enqueuePOST("", header, ApiMethodClasses.cancelOrder() + orderID, enqueueCallback);
        } else {
            APIResultModel apiResultModel1 = new APIResultModel("false", null, mcontext.getResources().getString(R.string.check_internet_message));
            callback.getDataFromApi(apiResultModel1, false);
        }
    }

}
