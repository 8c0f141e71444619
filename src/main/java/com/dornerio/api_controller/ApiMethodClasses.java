/*
 * Builds the full request URLs for the shop backend and holds the key names and status values used
 * to read its JSON replies. Each endpoint method joins BASE_URL() with a fixed path, so every
 * address follows the same base and nothing is cached between calls. Many paths end in "/", "?" or
 * "name=", and the caller must append the identifier or query text itself. Only the gateway retry
 * address skips BASE_URL().
 */
package com.dornerio.api_controller;

/**
 * It is responsible for handling all api related data.
 */
public class ApiMethodClasses {

    /*** API RESPONSE CODES START ****/
    public static final String API_SUCCESS_STATUS_CODE = "true";
    /**
     * Held as an int, unlike the failure code, which is a String, so each is compared against a
     * value of its own type.
     */
    public static final int API_SUCCESS_CODE = 200;
    /**
     * Key whose value is compared with API_SUCCESS_STATUS_CODE or API_FAILED_ERROR_STATUS_CODE;
     * these are the texts "true" and "false", not booleans, so a check compares strings.
     */
    public static final String STATUS_API_KEY = "status";
    /**
     * Keys are case-sensitive: "Success" and "Data" are capitalised while "status" and "message"
     * are not.
     */
    public static final String SUCCESS_API_KEY = "Success";
    public static final String MESSAGE_API_KEY = "message";
    public static final String API_FAILED_ERROR_STATUS_CODE = "false";
    /**
     * A String, so it is matched against response text and not against a numeric HTTP code.
     */
    public static final String API_FAILED_ERROR_CODE = "121";
    public static final String DATA_API_KEY = "Data";

    /*** API RESPONSE CODES END ****/

    public static final String WEBVIEW_RETRY_URL() {
        // Fixed in full rather than built from BASE_URL(), so setting shop.backend.url does not
        // move it.
        return "http://checkout.gateway-host.example/payment/";
    }

    /**
     * Every path below is appended without a leading slash, so this base must keep its trailing
     * slash or host and path run together. The system property shop.backend.url points the app at
     * another backend (a run or test on this machine).
     */
    public static final String BASE_URL() {
        // The property is read on every call, so a value set after startup applies to every URL
        // built afterwards; when the property is unset the default is returned.
        return System.getProperty("shop.backend.url", "https://api.shop-backend.example/");
    }

    public static String WEBVIEW_RESPONSE_BACK_URL() {
        // The trailing slash lets a caller add one more path segment to this return address.
        return ApiMethodClasses.BASE_URL() + "order/addPaymentDetailsFromGateway/";
    }
    public static String WALLET_WEB_VIEW_RESPONSE_BACK_URL() {
        // The wallet top-up return address is built from the same base as the order one, so both
        // follow a backend override together.
        return ApiMethodClasses.BASE_URL() + "customer/addMoney/";
    }

    /*** API METHODS START ****/
    public static String previousRequestHistory() {
        // Like every endpoint method below, this adds a path with no leading slash to BASE_URL().
        return ApiMethodClasses.BASE_URL() + "callbackRequest/listRequest";
    }
    public static String updatePassword() {
        return ApiMethodClasses.BASE_URL() + "customer/updatePassword";
    }
    public static String forgotPassword() {
        return ApiMethodClasses.BASE_URL() + "customer/forgotPassword";
    }
    /**
     * passwordLogin() and login() return the same address, so the two are interchangeable.
     */
    public static String passwordLogin() {
        return ApiMethodClasses.BASE_URL() + "customer/login";
    }
    /**
     * The capitalised names GuestCartSwitch and GuestLogin are the ones callers must use.
     */
    public static String GuestCartSwitch() {
        return ApiMethodClasses.BASE_URL() + "cart/guestCartSwitch";
    }
    public static String GuestLogin() {
        return ApiMethodClasses.BASE_URL() + "customer/guestLogin";
    }
    public static String supportHistoryDetails() {
        // The trailing slash means the caller appends the item to look up, e.g. base +
        // "customerSupport/listCustomerSupport/" + "42".
        return ApiMethodClasses.BASE_URL() + "customerSupport/listCustomerSupport/";
    }
    public static String getRequest() {
        return ApiMethodClasses.BASE_URL() + "callbackRequest/getRequest/";
    }
    public static String getPlatformConfig() {
        // Shares the aggregator/deliveryRadius prefix with getHomePageConfig() and differs only in
        // the last segment.
        return ApiMethodClasses.BASE_URL() + "aggregator/deliveryRadius/getPlatformConfig";
    }
    public static String checkExistingUser() {
        // Despite the method name, this returns the token-validation path.
        return ApiMethodClasses.BASE_URL() + "customer/validateToken";
    }
    public static String getOffersList() {
        return ApiMethodClasses.BASE_URL() + "offers/getOfferDetails/";
    }
    public static String getBottombanner() {
        return ApiMethodClasses.BASE_URL() + "banners/bannerList/";
    }
    public static String login() {
        return ApiMethodClasses.BASE_URL() + "customer/login";
    }
    public static String logout() {
        return ApiMethodClasses.BASE_URL() + "customer/logout";
    }

    public static String loginOtp() {
        // Ends at "contactNumber=", so the phone number is concatenated straight on; any "+" or
        // space in it must be URL-encoded first, or the server receives it altered.
        return ApiMethodClasses.BASE_URL() + "smsService/otpService/sendOTP?contactNumber=";
    }

    public static String placeOrder() {
        return ApiMethodClasses.BASE_URL() + "order/placeOrder";
    }

    public static String dashboardCategory() {
        // Ends with "?", so the caller appends "name=value" pairs without their own leading "?".
        return ApiMethodClasses.BASE_URL() + "inventory/getCategories?";
    }

    public static String productCategory() {
        return ApiMethodClasses.BASE_URL() + "inventory/getCategoriesSeller/";
    }

    public static String productSubCategory() {
        return ApiMethodClasses.BASE_URL() + "inventory/getSubCategoriesSeller/";
    }

    public static String sellerByLocation() {
        return ApiMethodClasses.BASE_URL() + "seller/sellersByLocation";
    }

    public static String getSellerDetails() {
        return ApiMethodClasses.BASE_URL() + "seller/sellerDetails";
    }
    public static String searchService() {
        // The service name goes right after "="; more parameters need a leading "&".
        return ApiMethodClasses.BASE_URL() + "service/getServices?serviceName=";
    }

    public static String vendorProductList() {
        return ApiMethodClasses.BASE_URL() + "inventory/getProductBySellerNew";
    }

    public static String vendorProductListV2() {
        // A separate path from vendorProductList(); the caller picks which one to use.
        return ApiMethodClasses.BASE_URL() + "inventory/getProductBySellerV2Test";
    }

    public static String getProductsByCategories() {
        return ApiMethodClasses.BASE_URL() + "inventory/getProductByCategory";
    }
    public static String getServicesByCategory() {
        return ApiMethodClasses.BASE_URL() + "service/getServicesByCategory";
    }

    public static String vendorProductListSubcategory() {
        return ApiMethodClasses.BASE_URL() + "inventory/getProductBySubCategory";
    }

    public static String getVariantsByProduct() {
        return ApiMethodClasses.BASE_URL() + "inventory/getVariantsByProductV2";
    }
    public static String getVariantsByService() {
        return ApiMethodClasses.BASE_URL() + "service/getVariantsByService";
    }

    public static String register() {
        return ApiMethodClasses.BASE_URL() + "customer/createNewUser";
    }

    public static String profileCustomer() {
        return ApiMethodClasses.BASE_URL() + "customer/profile";
    }

    public static String updateProfileCustomer() {
        return ApiMethodClasses.BASE_URL() + "customer/updateProfile";
    }

    public static String updateFCMToken() {
        return ApiMethodClasses.BASE_URL() + "deviceManagement/updateDeviceRegistration";
    }

    public static String changeProfilePic() {
        // The profile picture goes through the general file-upload path rather than a customer
        // path.
        return ApiMethodClasses.BASE_URL() + "cloudStorage/uploadFile";
    }

    public static String searchItems() {
        // Search text is appended raw after "SearchString=", so spaces and "&" must be encoded by
        // the caller.
        return ApiMethodClasses.BASE_URL() + "inventory/searchProduct?SearchString=";
    }

    public static String otpLogin() {
        return ApiMethodClasses.BASE_URL() + "customer/otpBasedLogin?contactNumber=";
    }

    public static String addCart() {
        return ApiMethodClasses.BASE_URL() + "cart/addCartItem";
    }

    public static String getCart() {
        return ApiMethodClasses.BASE_URL() + "cart/getCartItems";
    }

    public static String getUserCart() {
        return ApiMethodClasses.BASE_URL() + "inventory/getUserCart";
    }

    public static String repeatOrder() {
        // The order identifier goes after the trailing slash as a path segment.
        return ApiMethodClasses.BASE_URL() + "order/reorder/";
    }

    public static String removeCartItem() {
        // removeCartItem() and updateCartItem() both end at "cartItemID=", so the cart item id is
        // the first query value.
        return ApiMethodClasses.BASE_URL() + "cart/removeCartItem?cartItemID=";
    }

    public static String removeCart() {
        return ApiMethodClasses.BASE_URL() + "cart/removeCart";
    }

    public static String updateCartItem() {
        return ApiMethodClasses.BASE_URL() + "cart/updateCartItem?cartItemID=";
    }

    public static String getAddress() {
        return ApiMethodClasses.BASE_URL() + "customer/address";
    }

    public static String loadOrders() {
        // Only "start=" is included; the caller supplies the offset and any further parameters
        // joined with "&".
        return ApiMethodClasses.BASE_URL() + "order/getCustomerOrders?start=";
    }

    public static String getLatestOrder() {
        return ApiMethodClasses.BASE_URL() + "order/getLatestOrder";
    }

    public static String getCustomerOrderApp() {
        return ApiMethodClasses.BASE_URL() + "order/getCustomerOrderApp";
    }

    public static String orderDetails() {
        // orderDetails() and orderTrackingDetails() take the order id as a query value, while
        // cancelOrder() takes it as a path segment.
        return ApiMethodClasses.BASE_URL() + "order/getOrderDetailsComplete?orderID=";
    }

    public static String cancelOrder() {
        // The identifier is appended after "cancel/" as a path segment.
        return ApiMethodClasses.BASE_URL() + "order/cancel/";
    }

    public static String orderTrackingDetails() {
        return ApiMethodClasses.BASE_URL() + "order/getOrderLocation?orderID=";
    }

    public static String getTaxBucket() {
        return ApiMethodClasses.BASE_URL() + "inventory/getCharges";
    }

    public static String removeAddress() {
        // removeAddress() and updateAddress() both end at "addressID=", so the address id comes
        // first in the query.
        return ApiMethodClasses.BASE_URL() + "customer/removeAddress?addressID=";
    }

    public static String addAddress() {
        return ApiMethodClasses.BASE_URL() + "customer/createAddressNew";
    }

    public static String updateAddress() {
        return ApiMethodClasses.BASE_URL() + "customer/updateAddressNew?addressID=";
    }

    public static String addOrderRating() {
        return ApiMethodClasses.BASE_URL() + "ratingsAndFeedback/addOrderRating";
    }

    public static String createSupport() {
        return ApiMethodClasses.BASE_URL() + "customerSupport/createSupport";
    }

    public static String createRequest() {
        return ApiMethodClasses.BASE_URL() + "callbackRequest/createRequest";
    }

    public static String updateSupport() {
        return ApiMethodClasses.BASE_URL() + "customerSupport/updateSupport";
    }

    public static String addStoreOrderRating() {
        return ApiMethodClasses.BASE_URL() + "ratingsAndFeedback/addSellerRating";
    }

    public static String addProductRating() {
        return ApiMethodClasses.BASE_URL() + "ratingsAndFeedback/addProductRating";
    }

    public static String getSellerRating() {
        return ApiMethodClasses.BASE_URL() + "ratingsAndFeedback/sellerRatings";
    }

    public static String getFavoriteListing() {
        return ApiMethodClasses.BASE_URL() + "cart/getFavouriteItem";
    }

    public static String removeFavoriteProduct() {
        // The favourite item id is appended straight after "=".
        return ApiMethodClasses.BASE_URL() + "cart/removeFavouriteItem?favouriteItemID=";
    }

    public static String addFavoriteProduct() {
        return ApiMethodClasses.BASE_URL() + "cart/addFavouriteItem";
    }

    public static String addFavoriteStores() {
        return ApiMethodClasses.BASE_URL() + "customer/addFavouriteShop";
    }

    public static String getFavoriteStores() {
        return ApiMethodClasses.BASE_URL() + "customer/getFavouriteShop";
    }


    public static String searchCustomer() {
        return ApiMethodClasses.BASE_URL() + "customer/searchCustomer";
    }

    public static String getTopProducts() {
        return ApiMethodClasses.BASE_URL() + "inventory/getTopProducts";
    }

    public static String getFaqQuestions() {
        return ApiMethodClasses.BASE_URL() + "faq/getFaq";
    }

    public static String getNotification() {
        return ApiMethodClasses.BASE_URL() + "deviceManagement/listNotificationCustomer";
    }

    public static String getOffers() {
        return ApiMethodClasses.BASE_URL() + "offers/getOfferPlatform";
    }

    public static String getOffersCart() {
        return ApiMethodClasses.BASE_URL() + "coupon/availableCoupons";
    }

    public static String getValidCoupon() {
        return ApiMethodClasses.BASE_URL() + "coupon/getDiscount";
    }

    public static String getCouponDetails() {
        // The coupon is named by a segment appended after "details/".
        return ApiMethodClasses.BASE_URL() + "coupon/details/";
    }

    public static String loadWalletTransactions() {
        return ApiMethodClasses.BASE_URL() + "customer/transactions";
    }

    public static String getFeaturedStores() {
        return ApiMethodClasses.BASE_URL() + "seller/getFeaturedStores";
    }

    public static String addWallet() {
        return ApiMethodClasses.BASE_URL() + "customer/addWallet";
    }
    public static String walletBalance() {
        return ApiMethodClasses.BASE_URL() + "customer/balance";
    }
    public static String searchMenuProductItems() {
        // Like dashboardCategory(), this ends with "?" and expects the whole query string from the
        // caller.
        return ApiMethodClasses.BASE_URL() + "inventory/searchProductForSeller?";
    }
    public static String getHomePageConfig() {
        return ApiMethodClasses.BASE_URL() + "aggregator/deliveryRadius/get";
    }
    public static String getServices() {
        return ApiMethodClasses.BASE_URL() + "service/category/listCategories";
    }
    public static String getCategoryDetails() {
        // The category is identified by a path segment appended after the slash.
        return ApiMethodClasses.BASE_URL() + "service/category/getDetails/";
    }
    public static String deleteAccount() {
        // The trailing slash expects the caller to add a segment, as with the other paths that end
        // in "/".
        return ApiMethodClasses.BASE_URL() + "customer/deleteUserRecords/";
    }
    /*** API METHODS END ****/
}
