package com.dornerio.api_controller;

import android.content.Context;

import com.dornerio.R;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.GetCartDataModel;
import com.dornerio.cart.GetCartModel;
import com.dornerio.custom_helper_classes.VendorProductListModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.main_activity.AddCartOutputModel;
import com.dornerio.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.order.OrderModel;
import com.dornerio.order.OrderProductModel;
import com.dornerio.otp_login.LoginOutputModel;
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.servicelist.ServiceListModel;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.servicelist.ServiceVarientListModel;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductCartDetailsModel;
import com.dornerio.vendor.ProductDetailsListModel;
import com.dornerio.vendor.VendorProductV2Model;
import com.dornerio.vendor.VendorVarientListModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the backend calls. Each method checks connectivity, attaches the token
 * header, sends the request and reports exactly once through ApiControllerCallback.
 */
public class Controller {


    /**
     * Single result channel for every call in this class.
     */
    public interface ApiControllerCallback {
        /**
         * isDataAvialbale is false only when the device is offline. Every server reply, parse
         * failure and request-building failure is passed with true, so callers must also check the
         * status code.
         */
        void getDataFromApi(APIResultModel mAPIOutput, boolean isDataAvialbale);
    }


    /**
     * Posts {"type": type} to the subcategory endpoint. vendorID and subCategoryID are appended
     * unencoded as path segments, so they must not contain '/', '?' or '#'.
     */
    public static void getVendorProductListPerSubcategory(String type, String vendorID, String subCategoryID, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            // loginData must be non-null, or this throws before the callback is reached.
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpHelper.enqueuePOST(jsonObj, requestHeaders, ApiMethodClasses.vendorProductListSubcategory() + '/' + vendorID + '/' + subCategoryID, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int responseStatusCode) {
                    String outputmsg = "";
                    // The HTTP status is stored only on this shared result, and that result is
                    // used only on the success branch. The error results built below carry "121",
                    // "false" or the server's Success text instead.
                    mAPIOutput.setStatusCode(String.valueOf(responseStatusCode));
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when "Success" is absent, which lands
                            // in the catch below and reports "121". The comparison ignores letter
                            // case.
                            if (obj.getString("Success").equalsIgnoreCase("true")) {
                                VendorProductV2Model vendorModel = new Gson().fromJson(obj.toString(), VendorProductV2Model.class);
                                mAPIOutput.setAPIOutputModel(vendorModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                // The failure result repeats the Success value as its message
                                // rather than reading a server message field.
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Success")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            // "121" marks an empty response or a body that is not the expected
                            // JSON. The user sees the generic API error string.
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            // When offline, this reports at once on the calling thread with status "false", before
            // any request is built.
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }


    /**
     * Posts an empty JSON body. The product id in value is the last path segment and is appended
     * unencoded.
     */
    public static void getVariantsByProduct(String value, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");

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
                                // Unlike the product list calls, this failure path passes the
                                // server's "message" field, which must be present or the catch
                                // reports "121".
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("message")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Same flow as getVariantsByProduct, for services, parsing into ServiceVarientListModel.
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
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * There are two modes. A non-empty id fetches that vendor's products with an empty body and
     * ignores search, start and limit. Otherwise the top-products endpoint is paged and optionally
     * filtered.
     */
    public static void getVendorProductList(final String id, final String searchKey, final String searchValue,final int start,final int limit, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {
            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            JSONObject jsonObject = new JSONObject();
            String apiUrl="";
            // matches("") with an empty pattern is true only for the empty string, so this is a
            // plain non-empty check.
            if (id!=null && !id.matches("")){
                apiUrl= ApiMethodClasses.vendorProductList()+'/'+id;
            }else
            {
                if (searchKey != null && !searchKey.matches("")) {
                    JSONObject search = new JSONObject();
                    try {
                        // A null searchValue makes JSONObject.put remove the key, so the body then
                        // carries "search": {}.
                        search.put(searchKey, searchValue);
                        jsonObject.put("search", search);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Paging goes in the query string, e.g. start=20 and limit=10 give
                // "?start=20&limit=10". No bounds are checked here.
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
                                // Both modes parse into VendorProductListModel, so both endpoints
                                // must return the same shape.
                                VendorProductListModel vendorModel = new Gson().fromJson(obj.toString(), VendorProductListModel.class);
                                mAPIOutput.setAPIOutputModel(vendorModel);
                                mApiControllerCallback.getDataFromApi(mAPIOutput, true);
                            } else {
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Success")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Builds one cartItem from whichever model the caller holds and posts {"cartItem": {...}}. Any
     * failure while reading ids reports "false" synchronously and sends nothing.
     */
    public static void addCartList(String cart_type, ArrayList<AddOnDetailsModel> addOnDetailsModels, Object object, LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
            // The cart item's ids are read from whichever model type the caller passed in
            JSONObject cartItem = new JSONObject();
            // Branches are tested in order and the first matching type wins. If object is null or
            // none of these types, cartItem stays empty and {"cartItem": {}} is still posted.
            if (object instanceof ProductDetailsListModel) {
                ProductDetailsListModel productDetailsListModel = (ProductDetailsListModel) object;
                try {
                    cartItem.put("itemID", productDetailsListModel.get_id());
                    cartItem.put("variantID", productDetailsListModel.getVariantDetails().get_id());
                    cartItem.put("inventoryID", productDetailsListModel.getInventory().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                    if (addOnDetailsModels != null && addOnDetailsModels.size() > 0) {
                        // Gson's JsonArray is not an org.json type, so it is turned into text and
                        // parsed again to embed a real array in the body. A null or empty list
                        // leaves "addOns" out.
                        JsonArray addOnArray = new Gson().toJsonTree(addOnDetailsModels).getAsJsonArray();
                        cartItem.put("addOns", new JSONArray(addOnArray.toString()));
                    }
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }

            } else if (object instanceof ServiceListModel) {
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
                VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
                try {
                    cartItem.put("itemID", vendorVarientsModel.getProductID());
                    cartItem.put("variantID", vendorVarientsModel.get_id());
                    cartItem.put("inventoryID", vendorVarientsModel.getInventory().get_id());
                    // Only this branch sends the model's own cart count as quantity. Every other
                    // branch sends 1.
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
                    // All three ids come from the nested inventory object, so a cart row without
                    // it fails in the catch below.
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
                    // Only the first product of the order is added. An empty product list throws
                    // here and is reported as a failure.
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
                    // This branch takes add-ons from the model itself and ignores the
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
                    cartItem.put("itemID", serviceCartDetailsModel.getServiceID());
                    // The variant id is read from the inventory, not from the service variant
                    // itself.
                    cartItem.put("variantID", serviceCartDetailsModel.getInventory().getVariantID());
                    cartItem.put("inventoryID", serviceCartDetailsModel.getInventory().get_id());
                    cartItem.put("quantity", 1);
                    cartItem.put("type", cart_type);
                } catch (Exception e) {
                    mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }

            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("cartItem", cartItem);
            } catch (Exception e) {
                mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.exception_api_message)), true);
                return;
            }

            // This is reached only when cartItem was built without an exception.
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
                                // The failure message comes from the "Data" field here.
                                mApiControllerCallback.getDataFromApi(new APIResultModel(obj.getString("Success"), null, obj.getString("Data")), true);
                            }
                        } else {
                            outputmsg = context.getResources().getString(R.string.exception_api_message);
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }

    /**
     * Fetches the current cart with a GET and no body, and parses it into GetCartModel.
     */
    public static void loadCartList(LoginOutputModel loginData, Context context, ApiControllerCallback mApiControllerCallback) {
        final APIResultModel mAPIOutput = new APIResultModel();
        if (ConnectivityAndInternetAccessCheck.isConnected(context)) {

            LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
            requestHeaders.put("x-access-token", loginData.getToken());
            requestHeaders.put("x-app-name", "example-app-id");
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
                            mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        outputmsg = context.getResources().getString(R.string.exception_api_message);
                        mApiControllerCallback.getDataFromApi(new APIResultModel("121", null, outputmsg), true);
                    }
                }
            });
        } else {
            mApiControllerCallback.getDataFromApi(new APIResultModel("false", null, context.getResources().getString(R.string.check_internet_message)), false);
        }
    }
}
