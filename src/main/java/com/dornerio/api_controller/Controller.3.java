package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.UserExitsModel;
import com.dornerio.category.CategoryOutputModel;
import com.dornerio.custom_helper_classes.VendorProductListModel;
import com.dornerio.favorite.FavoriteStoresOutputModel;
import com.dornerio.main_activity.HomePageConfigOutputModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.search_product.SearchCustomerOutputModel;
import com.dornerio.servicelist.CategoryDetailsOutputModel;
import com.google.gson.Gson;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for the app's API calls. Each one checks connectivity first, builds the
 * request, enqueues it, and reports every outcome through ApiControllerCallback. Failures are
 * reported as a new APIResultModel with a null output model and a message read from string
 * resources.
 */
public class Controller {

    /**
     * Posts the customer's coordinates and appends sellerId directly to the category-details path.
     * A response counts as a success only when its numeric "status" field equals 1.
     */
    public static void getCategoryDetails(String sellerId, Double customerLat, Double customerLng, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        // When offline, the listener is called at once with code "false", the connectivity message
        // and isHttpResult false. Nothing is enqueued in that case.
        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            // Despite its name, this map holds the "x-app-name" and "x-access-token" entries, in
            // insertion order.
            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());

            JSONObject bodyParams = new JSONObject();
            try {
                // The coordinate array is latitude first, then longitude. Swapping the two puts()
                // sends a different point.
                JSONArray coordinates = new JSONArray();
                coordinates.put(customerLat);
                coordinates.put(customerLng);

                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // The request runs asynchronously, so this method returns before the listener is
            // called from onComplete.
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.getCategoryDetails() + sellerId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    // The HTTP status is recorded before parsing, so it travels only with the
                    // success result. The failure branches build a fresh APIResultModel and do not
                    // carry it.
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            // getInt throws JSONException if "status" is missing or not numeric.
                            // The catch below turns that into the generic error result.
                            if (result2.getInt("status") == 1) {
                                Gson gson = new Gson();
                                CategoryDetailsOutputModel outputModel = gson.fromJson(result2.toString(), CategoryDetailsOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                // Both the code and the message of this result are the raw
                                // "Success" value from the body. If that key is absent, getString
                                // throws and the catch reports the generic error instead.
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            // A null result body is reported with code "121" and the generic API
                            // error message, the same as an unparseable body.
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches home-page configuration with a GET and no body. Only the app-name entry is sent, no
     * access token.
     */
    public static void getHomePageConfig( Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");

            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.getHomePageConfig(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            // For this endpoint, success means the "Success" field reads "true" in
                            // any letter case. A missing field throws JSONException and goes to
                            // the catch.
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                HomePageConfigOutputModel outputModel = gson.fromJson(result2.toString(), HomePageConfigOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts the stored token and decodes the reply into UserExitsModel. The reply is judged by
     * HTTP status, not by a field in the body.
     */
    public static void checkUserExists(LoginOutputModel loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");
            JSONObject bodyParams = new JSONObject();
            try {
                // With org.json, putting a null value removes the key. A null token therefore
                // leaves the body without "token" rather than sending null.
                bodyParams.put("token", loginOutputModel.getToken());
            } catch (Exception e) {
                // Unlike the other methods, a failure while building the body returns early with
                // code "false", so no request is sent.
                listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            OkHttpHelper.enqueuePOST(bodyParams, queries, ApiMethodClasses.checkExistingUser(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (statusCode == 200) {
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
                                // Any status other than 200 or 401 falls here, even when the body
                                // is valid JSON. The "Success" value is used as both code and
                                // message.
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Looks up a customer by contact number with a GET. The number goes into the query string as
     * given. Success requires the numeric "status" to equal 1.
     */
    public static void searchCustomer(String contactNumber, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-app-name", "sample-vendor-app");

            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.searchCustomer() + "?contactNumber=" + contactNumber, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            if (result2.getInt("status") == 1) {
                                Gson gson = new Gson();
                                SearchCustomerOutputModel outputModel = gson.fromJson(result2.toString(), SearchCustomerOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts a search on the category _id for one page of categories with their subcategories
     * included. Success is judged by the "Success" field.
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
                // With org.json, a null parentId removes "_id", so "search" is sent as an empty
                // object.
                attributesValue.put("_id", parentId);
                bodyParams.put("search", attributesValue);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // No "?" is added before "start", so the path from dashboardCategory() must already
            // end in a query separator. With start=0 and limit=20 the suffix is
            // "start=0&limit=20&subCategories=true".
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
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts the customer's coordinates and pages through nearby sellers. The category filter is
     * optional.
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

                // Coordinates are sent whether or not a category filter was added.
                bodyParams.put("coordinates", coordinates);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // With start=20 and limit=10, the path ends in "?start=20&limit=10". start is an item
            // offset passed through unchanged.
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
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts coordinates only, with no paging, and decodes the reply into the same StoresModel used
     * by getStoresByLocation.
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
                listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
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
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Posts coordinates and asks for one page of top products. The reply is decoded into
     * VendorProductListModel.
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
                listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
            }

            // With start=0 and limit=10, the path ends in "?start=0&limit=10&", trailing ampersand
            // included.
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
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * pageCount is a page number, not an item offset. The page size is fixed at 10 here.
     */
    public static void getFavStores(int pageCount, LoginOutputModel httpClass_loginOutputModel, Context current, ApiControllerCallback listener) {

        final APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(current)) {

            LinkedHashMap<String, String> queries = new LinkedHashMap<>();
            queries.put("x-access-token", httpClass_loginOutputModel.getToken());
            queries.put("x-app-name", "sample-vendor-app");

            // With pageCount=2, the path ends in "?page=2&itemPerPage=10".
            OkHttpHelper.enqueueGET(null, queries, ApiMethodClasses.getFavoriteStores() + "?page=" + pageCount + "&itemPerPage=10", new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (result != null) {
                            JSONObject result2 = new JSONObject(result);
                            // Success requires "Success" to read "true" in any case. Otherwise its
                            // raw value becomes both the code and the message of the result.
                            if (result2.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                FavoriteStoresOutputModel outputModel = gson.fromJson(result2.toString(), FavoriteStoresOutputModel.class);
                                apiResultModel.setAPIOutputModel(outputModel);
                                listener.getDataFromApi(apiResultModel, true);
                            } else {
                                listener.getDataFromApi(new APIResultModel(result2.getString("Success"), null, result2.getString("Success")), true);
                            }
                        } else {
                            listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.getDataFromApi(new APIResultModel("121", null, current.getResources().getString(R.string.exception_api_message)), true);
                    }
                }
            });
        } else {
            listener.getDataFromApi(new APIResultModel("false", null, current.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Receives every result from Controller. isHttpResult is false only when the connectivity
     * check failed and no request was made. It is true for parsed responses, failure bodies and
     * read errors alike.
     */
    public interface ApiControllerCallback {
        void getDataFromApi(APIResultModel apiResultModel, boolean isHttpResult);
    }
}
