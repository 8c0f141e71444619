package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.coupons.AvailableCouponsModel;
import com.dornerio.help_support.FaqOutputModel;
import com.dornerio.help_support.SupportOutputModel;
import com.dornerio.main_activity.BottomBannerOutputModel;
import com.dornerio.my_reviews.GetReviewDetailsModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.notification.NotificationOutputModel;
import com.dornerio.offers.OfferModel;
import com.dornerio.order.AddReviewDetailsModel;
import com.dornerio.order.ProductRatingInputModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.vendor.StoreRatingInputModel;
import com.google.gson.Gson;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These are static helpers that share one pattern: check connectivity, set the token and app-name
 * headers, POST, and read the response envelope. Results go only through the callback and are
 * never returned.
 */
public class Controller {
    /**
     * Interface for all api responses
     */
    public interface ApiControllerCallback {
        /**
         * showToast tells the caller whether to show the message to the user. result holds a
         * status code, plus either a parsed output model or a message.
         */
        void getDataFromApi(APIResultModel result, boolean showToast);
    }

    /**
     * note is always sent. faqID and orderID are added only when they are non-empty.
     */
    public static void updateChatSupport(String note, String supportId, String faqID, String orderID, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        // This instance is filled in by onComplete, and only the success path hands it to the
        // callback. Every failure path builds a new APIResultModel, so the HTTP status code set on
        // this object never reaches the caller when a call fails.
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            // loginOutput is read only when the device is connected. The offline branch never
            // touches it, so a null loginOutput fails only on this path.
            headers.put("x-access-token", loginOutput.getToken());
            // Every request carries the same fixed app-name header, including getOffersList, which
            // sends no token.
            headers.put("x-app-name", "example-app-name");
            JSONObject jsonObject = new JSONObject();
            try {
                // getData() must be non-null here, or the call throws before any request is
                // queued.
                jsonObject.put("userID", loginOutput.getData().getUserID());
                jsonObject.put("note", note);
                if (faqID != null) {
                    // An empty pattern matches only the empty string, so this is an emptiness
                    // test. Null and "" leave the key out of the body, but a blank such as " " is
                    // still sent.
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
                // A failure while building the body is reported as "121" with the generic
                // exception message.
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // supportId is appended as the last path segment after "/". Java string concatenation
            // turns a null supportId into the text "null" in the URL.
            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.updateSupport() + "/" + supportId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    // The status code is stored before the body is checked, but it only survives
                    // on the success path, where this same object is passed on.
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            // On Android, getString converts a boolean true to "true", so a JSON
                            // boolean or string both pass, in any case. A response with no
                            // "Success" key throws JSONException and is reported as "121" with the
                            // generic exception message.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // Parse the data
                                Gson gson = new Gson();
                                // The whole response envelope, not just a data field, is mapped
                                // onto the output model. Its field names must therefore match the
                                // top-level JSON keys.
                                SupportOutputModel mainOutput = gson.fromJson(jsonObject.toString(), SupportOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The raw "Success" value is passed as both the code and the
                                // message, so a caller that shows the message sees text such as
                                // "false".
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            }
                        } else {
                            // A null body, for example when no response was read, is reported the
                            // same way as a parse failure.
                            callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            // Offline calls never reach the server. They report code "false" with showToast false,
            // which is the only place the shown code passes false.
            callback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    public static void addStoreRatingReview(StoreRatingInputModel input, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = null;
            try {
                // Gson writes the input model's field names as the request keys. By default Gson
                // leaves out null fields, so unset ratings or texts are absent rather than sent as
                // null.
                String userJson = new Gson().toJson(input);
                // Re-parsing into a JSONObject lets the same enqueuePOST(JSONObject, ...) overload
                // be used as in the other calls.
                jsonObject = new JSONObject(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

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
                                // Store ratings and product ratings both parse into
                                // AddReviewDetailsModel.
                                AddReviewDetailsModel mainOutput = gson.fromJson(jsonObject.toString(), AddReviewDetailsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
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

    public static void addProductRatingReview(ProductRatingInputModel input, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = null;
            try {
                // The serialization works as in addStoreRatingReview: the model's field names
                // become the keys, and null fields are omitted.
                String userJson = new Gson().toJson(input);
                jsonObject = new JSONObject(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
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

    public static void getSellerReviewList(String sellerID, int pageNo, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();
            try {
                // The page size is fixed at 10 and pageNo is sent unchanged. Listing 45 reviews
                // takes five requests: four full pages and one with 5 items.
                jsonObject.put("itemPerPage", 10);
                jsonObject.put("page", pageNo);
                // sellerID is sent as given. A null value leaves the key out of the object.
                jsonObject.put("sellerID", sellerID);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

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
                                // A page of seller reviews parses into GetReviewDetailsModel.
                                GetReviewDetailsModel mainOutput = gson.fromJson(jsonObject.toString(), GetReviewDetailsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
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

    public static void getQuestions(final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            // The body is an empty string rather than a JSON object. Only the headers identify the
            // user.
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
                                // The FAQ list parses into FaqOutputModel.
                                FaqOutputModel mainOutput = gson.fromJson(jsonObject.toString(), FaqOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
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

    public static void getNotificationList(int pageNo, final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();
            try {
                // Notifications use 20 per page, so 45 notifications take three requests: 20, 20
                // and 5.
                jsonObject.put("itemPerPage", 20);
                jsonObject.put("page", pageNo);
            } catch (JSONException e) {
                // Unlike the other builders, a failure here is only logged, and no callback is
                // made before the request is queued.
                e.printStackTrace();
            }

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
                                // A page of notifications parses into NotificationOutputModel.
                                NotificationOutputModel mainOutput = gson.fromJson(jsonObject.toString(), NotificationOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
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

    public static void getOffersList(String path, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            // This call sends no x-access-token, so it needs no LoginOutputModel.
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

            headers.put("x-app-name", "example-app-name");

            // path is joined to the base URL with no separator, so any leading "/" or query text
            // must already be in path.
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
                                // The offer list parses into OfferModel.
                                OfferModel mainOutput = gson.fromJson(jsonObject.toString(), OfferModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // Failures here show the generic exception message instead of the
                                // raw "Success" text.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, context.getResources().getString(R.string.exception_api_message)), true);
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

    public static void getBottomBanner(final LoginOutputModel loginOutput, Double firstTest, Double secondTest, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArray = new JSONArray();
                // The two values go into "coordinates" in argument order, so swapping the
                // arguments swaps them in the request.
                jsonArray.put(firstTest);
                jsonArray.put(secondTest);
                jsonObject.put("coordinates", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(jsonObject, headers, ApiMethodClasses.getBottombanner(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            // This endpoint is judged by the integer "status" field, not by
                            // "Success". On Android, getInt also accepts "200" sent as a string. A
                            // missing or non-numeric status throws and ends in the "121" branch.
                            if (jsonObject.getInt("status") == 200) {
                                // Parse the data
                                Gson gson = new Gson();
                                // The banner data parses into BottomBannerOutputModel.
                                BottomBannerOutputModel mainOutput = gson.fromJson(jsonObject.toString(), BottomBannerOutputModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
                                callback.getDataFromApi(apiResultModel, true);
                            } else {
                                // If "status" is not 200 and "Success" is also missing, this
                                // getString throws, and the catch below reports "121" instead.
                                callback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, context.getResources().getString(R.string.exception_api_message)), true);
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

    public static void getOffersCart(final LoginOutputModel loginOutput, final Context context, final Controller.ApiControllerCallback callback) {
        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("x-access-token", loginOutput.getToken());
            headers.put("x-app-name", "example-app-name");

            // The cart offers request has an empty body and relies only on the token header.
            OkHttpHelper.enqueuePOST("", headers, ApiMethodClasses.getOffersCart(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);

                            // Success is decided by "status" == 200, as for the bottom banner, so
                            // a body that has only "Success" falls into the catch and returns
                            // "121".
                            if (jsonObject.getInt("status") == 200) {
                                // Parse the data
                                Gson gson = new Gson();
                                // The available coupons parse into AvailableCouponsModel.
                                AvailableCouponsModel mainOutput = gson.fromJson(jsonObject.toString(), AvailableCouponsModel.class);
                                apiResultModel.setAPIOutputModel(mainOutput);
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
}
