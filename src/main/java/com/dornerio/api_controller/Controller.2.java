package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.main_activity.BrowserProductOutputCategoryModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.new_product_listing.ProductCategoryOutputModel;
import com.dornerio.new_product_listing.ProductSubCategoryOutputModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.search.SearchOutputModel;
import com.dornerio.servicelist.ServicesOutputCategoryModel;
import com.dornerio.splash.GetPlatformConfigOutputModel;
import com.dornerio.vendor.OffersOutputModel;
import com.google.gson.Gson;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for the app's API calls. Each one checks connectivity, builds the headers
 * and body, sends the request through OkHttpHelper, and reports through ApiControllerCallback. A
 * response is read as JSON and routed on its "Success" field, except getDashboardServices, which
 * uses "status".
 */
public class Controller {


    public static void saveProfile(final String emailID, final LoginOutputModel login_response, final String up, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        // The connectivity check runs before any request is built. When it fails, the callback
        // fires synchronously, before this method returns, and no request is sent. Every other
        // outcome arrives later through onComplete.
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            // login_response is dereferenced unconditionally once the device is connected, so
            // callers must pass a logged-in response here and in every method that sends
            // x-access-token.
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                JSONObject userProfile = new JSONObject();
                // String.matches("") is true only for the empty string. A null or empty up
                // therefore sends a body with emailID alone and no "userProfile" key.
                if (up != null && !up.matches("")) {
                    userProfile.put("assets", up);
                    userProfile.put("primary", false);
                    userProfile.put("fileType", false);
                    body.put("userProfile", userProfile);
                }
                body.put("emailID", emailID);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(body, headers, ApiMethodClasses.updateProfileCustomer(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    // The status code is stored only on apiResultModel. It reaches the caller only
                    // on paths that pass apiResultModel itself. The freshly built APIResultModel
                    // instances on the other paths do not carry it.
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // No output model is parsed for this call. The server's "Success"
                            // value is passed as both the first and the third constructor
                            // argument. getString throws JSONException when the key is absent,
                            // which lands in the catch below.
                            callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                        } else {
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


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
                // The coordinates array is built in the order latitude, then longitude. The same
                // order is used by getDashboardCategory and getDashboardServices.
                jsonArray.put(lat);
                jsonArray.put(lon);
                body.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // search_string is appended directly after the searchItems() base with no separator or
            // encoding added here. For example, start=0 and limit=10 give
            // "<base><search_string>&start=0&limit=10".
            String url = ApiMethodClasses.searchItems() + search_string + "&start=" + start + "&limit=" + limit;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    apiResultModel.setStatusCode(String.valueOf(status_code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String successValue = jsonObject.getString("Success");
                            if (successValue.equalsIgnoreCase("true")) {
                                // The body is parsed twice. org.json reads the "Success" flag,
                                // then Gson maps the same text, re-serialized by toString(), onto
                                // SearchOutputModel.
                                SearchOutputModel response = new Gson().fromJson(jsonObject.toString(), SearchOutputModel.class);
                                apiResultModel.setAPIOutputModel(response);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {

                                // On a non-true "Success", the first argument comes from the
                                // response's "STATUS_API_KEY" field. If that field is missing, the
                                // JSONException sends the flow to the catch block instead.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("STATUS_API_KEY"), null, context.getResources().getString(R.string.exception_api_message)), true);

                            }


                        } else {
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    public static void OtpLogin(final String deviceName, final String token, final String otp, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            // This call sends no x-access-token header. The token travels in the body instead.
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                body.put("token", token);
                body.put("deviceName", deviceName);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // deviceName is sent twice, in the body and in the query string. otp appears only in
            // the query string. The otpLogin() base must end where the deviceName value begins.
            String url = ApiMethodClasses.otpLogin() + deviceName + "&otp=" + otp;
            OkHttpHelper.enqueuePOST(body, headers, url, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int status_code) {
                    if (result != null) {
                        apiResultModel.setStatusCode(String.valueOf(status_code));
                        try {
                            if (result != null) {
                                JSONObject jsonObject = new JSONObject(result);
                                String successValue = jsonObject.getString("Success");
                                if (successValue.equalsIgnoreCase("true")) {
                                    // The comparison ignores case but otherwise must match the
                                    // server's string exactly. In that case no LoginOutputModel is
                                    // parsed, and the "Data" string itself is handed to the caller
                                    // as the third argument.
                                    if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                        callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                    } else {
                                        LoginOutputModel response = new Gson().fromJson(jsonObject.toString(), LoginOutputModel.class);
                                        apiResultModel.setAPIOutputModel(response);
                                        callback.getDataFromApi(apiResultModel, true);
                                    }

                                } else {
                                    // On failure, the server's "Error" text is passed instead of
                                    // the generic exception message.
                                    callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                                }

                            } else {
                                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });

        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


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
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // No "?" or "&" is added before "start". For example, start=0 and limit=20 append
            // "start=0&limit=20&subCategories=true", where the boolean literal prints as "true".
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
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }

                        } else {
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), false);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), true);
        }
    }


    public static void getDashboardServices(final LoginOutputModel login_response, int page, Double lat, Double lon, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            JSONObject body = new JSONObject();
            try {
                body.put("page", page);
                // The page size is fixed at 20 items. Only the page number comes from the caller.
                body.put("itemPerPage", 20);
                try {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(lat);
                    jsonArray.put(lon);
                    body.put("coordinates", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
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
                                    // This endpoint signals success with an integer "status" of 1
                                    // rather than a "Success" string. A missing "status" key
                                    // throws and is reported through the catch block.
                                    int status = jsonObject.getInt("status");
                                    if (status == 1) {
                                        ServicesOutputCategoryModel response = new Gson().fromJson(jsonObject.toString(),ServicesOutputCategoryModel.class);
                                        apiResultModel.setAPIOutputModel(response);
                                        callback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        // Failure is reported with "0" as the first argument and
                                        // the server's "message" text.
                                        callback.getDataFromApi(new APIResultModel("0", null, jsonObject.getString("message")), true);
                                    }

                                } else {
                                    callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), false);
                            }

                        }
                    });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), true);
        }
    }


    public static void getProductCategory(final LoginOutputModel login_response, String category_id, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            // The body is an empty string. The category id travels only in the URL, appended
            // directly to the productCategory() base.
            String body = "";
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
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    public static void getProductSubCategory(final LoginOutputModel login_response, String sub_category_id, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            // As in getProductCategory, the body is empty and the sub-category id is appended
            // directly to the URL.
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
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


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
                // sellerID is added only when non-null and non-empty. The "search" key is always
                // sent, as an empty object when there is no seller filter.
                if (seller_id != null && !seller_id.matches("")) {
                    search.put("sellerID", seller_id);
                }
                body.put("search", search);
            } catch (Exception e) {
                callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            // The "?" is added here, so the getOffers() base must not already carry a query. For
            // example, start=0 and limit=10 give "<base>?start=0&limit=10".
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
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    public static void getPlatformConfig(final LoginOutputModel login_response, final Context context, final ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();
        boolean check = ConnectivityAndInternetAccessCheck.isConnected(context);
        if (check) {
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", login_response.getToken());
            headers.put("x-app-name", "sample-app-company");
            // This is the only GET call. It passes a null body and sends only the two headers.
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
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });


        } else {
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Every outcome arrives through this one method: the result, a server-side failure, a parse
     * failure, or no connectivity. There is no separate error callback. The meaning of the
     * isOnline argument is set by each caller of this method above.
     */
    public interface ApiControllerCallback {
        void getDataFromApi(APIResultModel api_result_model, boolean isOnline);
    }

}
