package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.favorite.FavoriteOutputModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicelist.ServiceListOuputModel;
import com.dornerio.servicesearch.ServiceSearchOuputModel;
import com.dornerio.vendor.AddFavoriteOutputModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.SellerDetailsOutputModel;
import com.dornerio.vendor.VendorProductV2Model;
import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for each backend call. Each one checks connectivity, then builds the headers
 * and an optional JSON body, then enqueues the request and reports through ApiControllerCallback.
 * Authenticated calls need a non-null loginOutputModel, since its token is read before any request
 * is made.
 */
public class Controller {
    /**
     * Receives the outcome of every call in this class. The status flag is false only in the
     * offline branch of most methods. Server errors, null responses and unparsable bodies still
     * report true, so callers must read the code and message inside APIResultModel to tell success
     * from failure.
     */
    public interface ApiControllerCallback {
        public void getDataFromApi(APIResultModel apiResultModel, boolean status);
    }

    /**
     * Fetches one page of favourites. skip and top go straight into the query, so skip 20 and top
     * 10 give "?start=20&limit=10". Unlike the other methods, the offline branch here reports
     * status true.
     */
    public static void getFavProductListing(int skip, int top, LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        // Created up front so the anonymous callback can capture it. Only the success path hands
        // this instance to the caller, so the HTTP status code set below reaches callers only on
        // success. Every failure path builds a fresh APIResultModel without it.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            // LinkedHashMap keeps insertion order, so the token header is always added before the
            // fixed app-name header.
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            String url = ApiMethodClasses.getFavoriteListing() + "?start=" + skip + "&limit=" + top;

            OkHttpHelper.enqueueGET(null, headParamsMap, url,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            // Recorded before parsing, so the code is present on the model even
                            // when the body turns out to be unusable.
                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    // A body that is not a JSON object, or one that lacks
                                    // "Success", throws JSONException. That lands in the catch
                                    // below and reports code "121" with the generic message.
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The flag is compared case-insensitively, so "True" and
                                    // "TRUE" also count as success.
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        // Gson parses the re-serialized object, not the raw
                                        // response string. Any Gson parse error is not a
                                        // JSONException and is not caught here.
                                        FavoriteOutputModel favoriteOutputModel = new Gson().fromJson(jsonObject.toString(), FavoriteOutputModel.class);
                                        apiResultModel.setAPIOutputModel(favoriteOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        // On failure the server's "Success" value is used as both
                                        // the code and the message, and no output model is set.
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    // A null response is reported as code "121", the same as a
                                    // parse failure, so callers cannot tell the two apart.
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                            context.getResources().getString(R.string.check_internet_message)), true);
        }

    }


    /**
     * Deletes one favourite. favID is appended directly to the endpoint path with no separator
     * added here, and the request goes out with an empty body.
     */
    public static void removeFavProduct(String favID, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            OkHttpHelper.enqueueDELETE("", headParamsMap, ApiMethodClasses.removeFavoriteProduct() + favID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The server's "Success" value is passed back as both code and
                                    // message whether it is true or not. No output model is ever
                                    // attached, so callers judge the outcome from that string
                                    // alone.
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
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                            context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Adds a product to favourites. The body is {"favouriteItem":{"itemID":<id>}}, with the id
     * taken from getListProduct.get_id().
     */
    public static void addFavProduct(ProductDetailsListModel getListProduct, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject favouriteItem = new JSONObject();
            // If building the body fails, the method returns before any request is sent. The
            // failure is reported with code "false" but status true.
            try {
                favouriteItem.put("itemID", getListProduct.get_id());
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                        context.getResources().getString(R.string.exception_api_message)), true);
                return ;
            }

            JSONObject object = new JSONObject();
            try {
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
                                        // Unlike most methods, the failure message here comes from
                                        // the server's "Data" field. If "Data" is absent,
                                        // getString throws and the caller gets code "121" instead.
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
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Marks a seller as a favourite store. The body is {"userID":..., "sellerID":...}, where
     * userID comes from the logged-in user's data, not from a parameter.
     */
    public static void addFavStores(String sellerID, final LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject object = new JSONObject();
            try {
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
                                        // As in addFavProduct, the failure message is read from
                                        // "Data". A response without it falls through to code
                                        // "121".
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
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }





    /**
     * Loads one seller's details, posting the caller's location as
     * {"location":{"lat":...,"lng":...}}. sellerID becomes the last path segment after "/".
     */
    public static void getSellerDetails(String sellerID, final LoginOutputModel loginOutputModel, LocationServiceModel locationServiceModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject jsonObject = new JSONObject();
            JSONObject locationObject = new JSONObject();
            // A put that throws, for example on a non-finite coordinate, is only logged. The
            // request is still sent with whatever body was built so far, possibly an empty object.
            try {
                locationObject.put("lat", locationServiceModel.getLocation().latitude);
                locationObject.put("lng", locationServiceModel.getLocation().longitude);
                jsonObject.put("location", locationObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(jsonObject, headParamsMap, ApiMethodClasses.getSellerDetails() + "/" + sellerID,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(String response, int responseCode) {

                            apiResultModel.setStatusCode(String.valueOf(responseCode));
                            // The null check sits outside the try here. A null response is
                            // therefore reported with the no_seller message and code "false", not
                            // with "121" as in the other methods.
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
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } else {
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
     * Searches services near a point. The URL is built from longlat_string, and the same
     * coordinates are also posted as {"coordinates":[latitude, longitude]}, with latitude first.
     */
    public static void getSearchService(String serviceName, Double latitude, Double longitude, String longlat_string, LoginOutputModel loginOutputModel, final Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            // category is joined with "&", so longlat_string must already open the query string.
            // For example, "?lat=1&lng=2" plus serviceName "pizza" gives
            // "...?lat=1&lng=2&category=pizza".
            String url = ApiMethodClasses.searchService() + longlat_string;
            // matches("") is true only for the empty string, so a null or empty serviceName leaves
            // out the category filter. Any other value is appended exactly as given.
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
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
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
                                        // The failure code is read from the "STATUS_API_KEY"
                                        // field, and the message is always the generic one. A
                                        // response without that field throws and reports code
                                        // "121".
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
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Lists a vendor's products filtered by type. The body is {"type":type} and sellerID is
     * appended after "/". A failed put is only logged, and the request is still sent.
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
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }




    /**
     * Fetches the listings for one category near a point. The body is {"coordinates":[latitude,
     * longitude]}, categoryID is appended after "/", and the result is parsed as
     * ServiceListOuputModel.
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
                // As in getSearchService, the error is reported but the request below is still
                // sent.
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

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
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Starts a guest session. This is the only call that sends no x-access-token header. On
     * success the parsed LoginOutputModel is what supplies the token for the other calls.
     */
    public static void getGuestLogin(Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");


            // The body is an empty string rather than a JSONObject, so a different enqueuePOST
            // overload is used.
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
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Switches a guest's cart to the logged-in user. The body is {"userID":..., "guestID":...},
     * with userID taken from loginOutputModel. A failed put is only logged, and the request is
     * still sent.
     */
    public static void GuestCartSwitch(LoginOutputModel loginOutputModel, String guestID, Context context, final ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            Map<String, String> headParamsMap = new LinkedHashMap<String, String>();
            headParamsMap.put("x-access-token", loginOutputModel.getToken());
            headParamsMap.put("x-app-name", "strive-axim-pvt-ltd");

            JSONObject object = new JSONObject();
            try {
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
                                        // GuestSwitchCartOutputModel is used without an import, so
                                        // it resolves from this package.
                                        GuestSwitchCartOutputModel guestSwitchCartOutputModel = new Gson().fromJson(jsonObject.toString(), GuestSwitchCartOutputModel.class);
                                        apiResultModel.setAPIOutputModel(guestSwitchCartOutputModel);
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
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null,
                    context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


}
