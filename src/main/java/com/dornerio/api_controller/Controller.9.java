package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.coupons.ValidCouponModel;
import com.dornerio.delete_account.DeleteAccountRespondeModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.search_product.SearchProductMenuModel;
import com.dornerio.utils.UtilMethods;
import com.dornerio.wallet.AddWalletOutputModel;
import com.dornerio.wallet.WalletBalanceOutputModel;
import com.dornerio.wallet.WalletOutputModel;
import com.google.gson.Gson;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers, one per endpoint. Each checks connectivity, sends the app-name header plus the
 * session token where a login exists, parses the JSON reply and hands an APIResultModel to the
 * callback. The status code "false" marks offline and "121" marks an empty or unparseable body.
 * Any other code comes from the server.
 */
public class Controller {


    /**
     * The boolean is false only when the device was offline before sending. Every answered, empty
     * or unparseable reply reports true, so a true flag means the request was attempted, not that
     * the server accepted it. The server verdict is in the status code and message of the model.
     */
    public interface ApiControllerCallback {
        void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess);
    }


    /**
     * Checks a coupon ID against the server and returns a ValidCouponModel when "status" is 200.
     */
    public static void validCoupon(LoginOutputModel loginOutputModel, String couponID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            // getToken() must already hold a session token. A LinkedHashMap sends the headers in
            // the order they are put.
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                object.put("couponID", couponID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.getValidCoupon(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // Set before parsing so the HTTP code is kept on this shared model. Only the
                    // success branch passes this model on.
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            // getInt also accepts a numeric string such as "200". A missing or
                            // non-numeric "status" throws JSONException and ends in the "121"
                            // result.
                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                ValidCouponModel validCouponModel = gson.fromJson(jsonObject.toString(), ValidCouponModel.class);
                                apiResultModel.setAPIOutputModel(validCouponModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                            }

                        } else {
                            // A null body means no reply text reached this callback. It gets the
                            // same "121" result as a parse failure.
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            // Nothing is sent when offline. The callback runs at once, before this method returns.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
    /**
     * Fetches one coupon by ID. The reply is parsed into the same ValidCouponModel used by
     * validCoupon.
     */
    public static void couponDetails(LoginOutputModel loginOutputModel, String couponID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // The coupon ID is appended to the URL and the body is an empty string, so the request
            // carries no JSON payload.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getCouponDetails()+couponID, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                ValidCouponModel validCouponModel = gson.fromJson(jsonObject.toString(), ValidCouponModel.class);
                                apiResultModel.setAPIOutputModel(validCouponModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Loads a page of wallet transactions between two dates.
     */
    public static void loadWalletList(LoginOutputModel loginOutputModel,int pageNo, int itemPerPage,String startDate,String endData, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                // The paging fields are sent only when both dates are non-empty. With either date
                // empty the body is an empty JSON object, so pageNo and itemPerPage are dropped as
                // well, not sent alone.
                if (!UtilMethods.getEmptyCheck(startDate) && !UtilMethods.getEmptyCheck(endData)){
                    object.put("startDate", startDate);
                    object.put("endDate", endData);
                    object.put("itemPerPage", itemPerPage);
                    object.put("page", pageNo);
                }
            } catch (Exception e) {
                // This catch reports "false" as the code, which is also the offline marker, but
                // with the API error message and a true flag. It returns so nothing is sent.
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.loadWalletTransactions(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                WalletOutputModel walletOutputModel = gson.fromJson(jsonObject.toString(), WalletOutputModel.class);
                                apiResultModel.setAPIOutputModel(walletOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // On failure this reads the "Success" field for both the code and
                                // the message. If the body lacks "Success", getString throws and
                                // the catch reports "121" instead.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Sends an amount to add to the wallet. On failure the message comes from the "Data" field of
     * the reply.
     */
    public static void addWalletValue(LoginOutputModel loginOutputModel, double addValue, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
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

                            // This endpoint signals success with a "Success" field compared as
                            // text, case ignored, not with a numeric "status" like the coupon and
                            // wallet-list calls. Both "true" and "TRUE" pass.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                AddWalletOutputModel addWalletOutputModel = gson.fromJson(jsonObject.toString(), AddWalletOutputModel.class);
                                apiResultModel.setAPIOutputModel(addWalletOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            // Unlike the other methods, the offline case here reports true, so callers of
            // addWalletValue cannot use the flag to tell offline from answered and must read the
            // status code instead.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), true);
        }
    }

    /**
     * Reads the wallet balance with a GET and no body.
     */
    public static void getBalanceWallet(LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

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
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Searches one seller's menu by name.
     */
    public static void searchMenuProduct(String sellerID, String search, LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // sellerID and search are joined onto the URL as given, after the base returned by
            // searchMenuProductItems().
            OkHttpHelper.enqueueGET(null, headers, ApiMethodClasses.searchMenuProductItems()+"sellerID="+sellerID+"&name="+search ,new OkHttpHelper.EnqueueCallback() {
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
                                // The code is taken from a field named "STATUS_API_KEY". If it is
                                // absent, getString throws and the result becomes "121".
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("STATUS_API_KEY"), null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
    /**
     * Deletes the logged-in user's account.
     */
    public static void deleteAccount(LoginOutputModel loginOutputModel, Context context,final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            // The user ID comes from the login data and is appended to the URL, so getData() must
            // be non-null. Any parsable body is passed on as a DeleteAccountRespondeModel with no
            // status or Success check. Callers read the outcome from that model.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.deleteAccount()+loginOutputModel.getData().getUserID(),(response, statusCode) -> {
                apiResultModel.setStatusCode(String.valueOf(statusCode));
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        apiResultModel.setAPIOutputModel(new Gson().fromJson(jsonObject.toString(),DeleteAccountRespondeModel.class));
                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Logs in with phone number and password. On success the reply becomes a new LoginOutputModel
     * with its own token.
     */
    public static void passwordLogin(String phoneNumber, String deviseToken,String password, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            // No x-access-token is sent because no session exists before login. The same holds for
            // forgotPassword.
            headers.put("x-app-name", "example-app-name");
            JSONObject object = new JSONObject();

            try {
                object.put("token", deviseToken);
                // The phone number is sent both as deviceName and as contactNumber.
                object.put("deviceName", phoneNumber);
                object.put("contactNumber", phoneNumber);
                object.put("password", password);

            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.passwordLogin(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    if (response != null) {
                        apiResultModel.setStatusCode(String.valueOf(statusCode));
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);

                                if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                    // A true "Success" can still mean the account does not exist
                                    // yet. Then "Data" holds PROCCEED_NEW_REGISTRATION and the
                                    // result carries no model, so callers must check the message
                                    // before reading a LoginOutputModel.
                                    if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    } else {
                                        Gson gson = new Gson();
                                        LoginOutputModel loginModel = gson.fromJson(jsonObject.toString(), LoginOutputModel.class);
                                        apiResultModel.setAPIOutputModel(loginModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    }
                                } else {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                                }

                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } else {
                        // A null body here reports "false", not "121" as in the other methods, and
                        // the HTTP status code is never stored on this path.
                        apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Asks the server to start a password reset for the given email and phone number.
     */
    public static void forgotPassword(String emailID, String contactNumber, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                object.put("emailID", emailID);
                object.put("contactNumber", contactNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.forgotPassword(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any parsed body is reported through its "status" and "message" with
                            // no output model. Success and failure look alike to the callback
                            // apart from those two values.
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Changes the password of the logged-in user, authorised by the current token.
     */
    public static void updatePassword(String password, LoginOutputModel loginOutputModel, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutputModel.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject object = new JSONObject();

            try {
                object.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(object, headers, ApiMethodClasses.updatePassword(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both the code and the message are the "Success" field, so the caller
                            // gets the flag text, such as "true", as its message.
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }

            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }



}
