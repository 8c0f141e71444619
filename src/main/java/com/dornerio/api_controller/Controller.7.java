package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.ConfirmModel;
import com.dornerio.cart.TaxBucketModel;
import com.dornerio.help_support.RequestOutputModel;
import com.dornerio.help_support.SupportOutputModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.order.AddReviewDetailsModel;
import com.dornerio.order.OrderDetailsOutputModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.order.OrderTrackingOutputModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These are static request helpers. Each one checks connectivity, builds the token and app-name
 * headers, enqueues an HTTP call through OkHttpHelper, and reports the outcome through
 * ApiControllerCallback. The same "121" status with the generic exception message covers both an
 * empty body and unparseable JSON.
 */
public class Controller {

    /**
     * The flag is false only when no connection was found and no request was sent. Every server,
     * empty-body or parse failure still reports true, so callers can tell "offline" apart from
     * "request went out and failed".
     */
    public interface ApiControllerCallback {
        /**
         * apiResultModel carries the parsed output model on success, or a status and message on
         * failure.
         */
        void getDataFromApi(APIResultModel apiResultModel, boolean isValidationAvailable);
    }

    /*Get Order Tracking Details*/
    public static void getOrdersTrackingDetails(LoginOutputModel loginOutputModel, String orderId,
                                                Context context, ApiControllerCallback apiControllerCallback) {
        // This instance gets the HTTP code in onComplete, but only the success branch passes it
        // on. Failure branches build a fresh APIResultModel, so the numeric code never reaches the
        // caller on those paths.
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            // loginOutputModel must be non-null, since its token is read before any request is
            // built. The app-name header is the same constant on every call.
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            // orderId is appended to the tracking path as given. A null orderId becomes the text
            // "null" in the URL.
            OkHttpHelper.enqueueGET(null, mHeaders, ApiMethodClasses.orderTrackingDetails() + orderId,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            // The code is stored before parsing so that the success result carries
                            // it.
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getString throws JSONException when "Success" is absent,
                                    // which lands in the catch and reports "121". org.json coerces
                                    // a JSON boolean true to the string "true", so both true and
                                    // "TRUE" pass this test.
                                    if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                        Gson gson = new Gson();
                                        // Gson maps the whole response object onto the model, so
                                        // the model's field names must match the response keys.
                                        OrderTrackingOutputModel orderTrackingOutputModel = gson.fromJson(jsonObject.toString(), OrderTrackingOutputModel.class);
                                        apiResultModel.setAPIOutputModel(orderTrackingOutputModel);
                                        apiControllerCallback.getDataFromApi(apiResultModel, true);
                                    } else {
                                        // The "Success" text fills both string arguments of the
                                        // failure result, e.g. "false" and "false".
                                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                                    }
                                } else {
                                    // A null body means no response text was delivered. It is
                                    // reported with the generic exception message and code "121".
                                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
                            }
                        }
                    });
        } else {
            // Nothing is enqueued here. The callback runs at once, on the calling thread, with the
            // no-internet message.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /*Get Tax Bucket*/
    public static void getTaxBucket(LoginOutputModel loginOutputModel, ConfirmModel confirmModel, String addressId, LatLng latLng,
                                    Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                // matches("") is a full-string regex match, so it is true only for the empty
                // string. An address ID that is neither null nor empty is sent alone. Otherwise
                // the body carries coordinates, and latLng must then be non-null.
                if (addressId != null && !addressId.matches("")) {
                    objectParam.put("addressID", addressId);
                } else {
                    JSONObject jsonObjectLocation = new JSONObject();
                    JSONArray jsonArrayCoordinate = new JSONArray();
                    // The coordinates array here is ordered latitude then longitude, e.g. [12.97,
                    // 77.59]. The address calls below copy the model's stored order instead.
                    jsonArrayCoordinate.put(latLng.latitude);
                    jsonArrayCoordinate.put(latLng.longitude);
                    jsonObjectLocation.put("coordinates", jsonArrayCoordinate);
                    objectParam.put("location", jsonObjectLocation);
                }
                if (confirmModel != null) {
                    // A tip of zero or less leaves the "tip" key out of the body entirely.
                    if (confirmModel.getTip() > 0 && confirmModel.getTip() > 0 && confirmModel.getTip() > 0) {
                        objectParam.put("tip", confirmModel.getTip());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpHelper.enqueuePOST(objectParam, mHeaders, ApiMethodClasses.getTaxBucket(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String result, int code) {
                    // The HTTP code is recorded before parsing, and only the success branch below
                    // passes it on.
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                // TaxBucketModel is filled from the whole response object, not
                                // from a nested field.
                                TaxBucketModel taxBucketModel = gson.fromJson(jsonObject.toString(), TaxBucketModel.class);
                                apiResultModel.setAPIOutputModel(taxBucketModel);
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

    /*Remove Address API*/
    public static void removeAddressDetails(String addressId, LoginOutputModel loginOutputModel, Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            // The address ID is concatenated onto the path as given, and the DELETE carries an
            // empty body. This call never checks "Success" for true and never sets an output
            // model. Any parsed body is passed on with its "Success" text, e.g. "true" or "false".
            OkHttpHelper.enqueueDELETE("", mHeaders, ApiMethodClasses.removeAddress() + addressId,
                    new OkHttpHelper.EnqueueCallback() {
                        @Override
                        public void onComplete(final String result, int code) {
                            apiResultModel.setStatusCode(String.valueOf(code));
                            try {
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A body without "Success" throws and reports "121", the same
                                    // as an empty body.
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

    /*Add Address API*/
    public static void addAddressDetails(AddressBookModel addressBookModel, LoginOutputModel loginOutputModel,
                                         Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("addressType", addressBookModel.getAddressType());
                // org.json's put with a null value removes the key, so a null name, floor or
                // landmark is left out of the body instead of being sent as null.
                objectParam.put("name", addressBookModel.getName());
                objectParam.put("address", addressBookModel.getAddressLine1());
                objectParam.put("floor", addressBookModel.getFloor());
                objectParam.put("landmark", addressBookModel.getLandmark());
                JSONArray jsonArray = new JSONArray();
                // The coordinates list must hold at least two entries, or get(1) throws outside
                // the JSONException catch. Indexes 0 and 1 are copied in the model's stored order.
                // "type": "Point" marks the object as a GeoJSON point.
                jsonArray.put(0, addressBookModel.getLocation().getCoordinates().get(0));
                jsonArray.put(1, addressBookModel.getLocation().getCoordinates().get(1));
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("coordinates", jsonArray);
                jsonObject1.put("type", "Point");
                objectParam.put("location", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                // The address fields are nested under "userAddress". Add and update send the same
                // shape.
                objectMainParam.put("userAddress", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(objectMainParam, mHeaders, ApiMethodClasses.addAddress(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(final String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                // The add and update calls both parse into AddressBookOutputModel,
                                // so they share the response shape.
                                AddressBookOutputModel addressBookOutputModel = gson.fromJson(jsonObject.toString(), AddressBookOutputModel.class);
                                apiResultModel.setAPIOutputModel(addressBookOutputModel);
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

    /*Update Address API*/
    public static void updateAddressDetails(String addressId, AddressBookModel addressBookModel, LoginOutputModel loginOutputModel,
                                            Context context, ApiControllerCallback apiControllerCallback) {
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
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                objectMainParam.put("userAddress", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            // Update also uses POST. It differs from add only by the address ID appended to the
            // path.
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

    /*Add Review API*/
    public static void addReview(OrderDetailsOutputModel orderDetailsOutputModel, String description, String rating, LoginOutputModel loginOutputModel,
                                 Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");

            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("orderID", orderDetailsOutputModel.getOrderDetails().get_id());
                // Only the first product's seller is used, so the review is tied to that seller.
                // The product list must be non-empty, and its first element must be an
                // OrderProductModel, or the cast fails.
                objectParam.put("sellerID", ((OrderProductModel) orderDetailsOutputModel.getOrderDetails().getProduct().get(0)).getSellerID().get_id());
                objectParam.put("description", description);
                // The rating is sent as the string it was given, not as a number.
                objectParam.put("rating", rating);
                // The user ID here comes from getData().get_id(). createChatSupport reads
                // getUserID() instead, so the two requests can carry different identifiers.
                objectParam.put("userID", loginOutputModel.getData().get_id());
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }

            JSONObject objectMainParam = new JSONObject();
            try {
                // The server expects the review fields nested under "orderRating", not at the top
                // level.
                objectMainParam.put("orderRating", objectParam);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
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

    /*Create Chat Support API*/
    public static void createChatSupport(String notes, String faqId, String orderId, LoginOutputModel loginOutputModel,
                                         Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("userID", loginOutputModel.getData().getUserID());
                objectParam.put("note", notes);
                // faqID and orderID are optional and are omitted when null or empty. userID and
                // note are always put, though a null value drops the key.
                if (faqId != null && !faqId.matches("")) {
                    objectParam.put("faqID", faqId);
                }
                if (orderId != null && !orderId.matches("")) {
                    objectParam.put("orderID", orderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            // The body is sent at the top level, with no wrapper key like the address and review
            // calls use.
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

    /*Create Others Support API*/
    public static void createRequest(String orderId, String message, String phoneNumber, LoginOutputModel loginOutputModel,
                                     Context context, ApiControllerCallback apiControllerCallback) {
        final APIResultModel apiResultModel = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
            mHeaders.put("x-access-token", loginOutputModel.getToken());
            mHeaders.put("x-app-name", "example-app-co");
            JSONObject objectParam = new JSONObject();
            try {
                objectParam.put("issue", message);
                // If phoneNumber or message is null, put removes that key, so the request may go
                // out without "callbackNo" or "issue".
                objectParam.put("callbackNo", phoneNumber);
                // orderID is optional and is added only when it is non-null and non-empty.
                if (orderId != null && !orderId.matches("")) {
                    objectParam.put("orderID", orderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, context.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(objectParam, mHeaders, ApiMethodClasses.createRequest(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(final String result, int code) {
                    apiResultModel.setStatusCode(String.valueOf(code));
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // Unlike the other calls, success here is an integer "status" equal to
                            // 1. org.json coerces a numeric string, so "1" also passes. A missing
                            // or non-numeric "status" throws and reports "121". The else branch
                            // then reads "Success", and if that key is absent it throws into the
                            // same "121" path.
                            if (jsonObject.getInt("status") == 1) {
                                Gson gson = new Gson();
                                RequestOutputModel requestOutputModel = gson.fromJson(jsonObject.toString(), RequestOutputModel.class);
                                apiResultModel.setAPIOutputModel(requestOutputModel);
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

}
