/*
 * Shows the signed-in user's orders for a chosen date range as a paged list, and lets an order be
 * repeated into the cart. onCreateView builds four range filters, picks the six-month range and
 * calls loadOrders, whose callback appends each page to orderArrayList and hands it to setUpUi.
 * The filter dialog's Apply and Clear reset the paging fields and null orderArrayList and
 * orderAdapter, which loadOrders and setUpUi read as the start of a new query. Repeating an order
 * chains repeatOrderCartItems, checkAddressForCart and loadAddress, which opens the cart, the
 * address book or the location picker.
 */
package com.dornerio.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.adapters.OrderAdapter;
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.custom_helper_classes.EComBaseFragment;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OrderActivity extends EComBaseFragment {

    private View rootView;
    private TextView filters, noDataIV, noDataTV;
    ArrayList<Object> filterArraylist;
    /**
     * Page size sent with every order request; Apply and Clear set it back to 10.
     */
    int limit = 10;
    /**
     * currentPage is the last page requested, starting at 1; totalPages comes from the server and
     * stays 0 until a non-empty page arrives, which holds back paging.
     */
    private int totalPages = 0, currentPage = 1;
    /**
     * True from the moment a page is requested until its own response is handled, so scrolling
     * cannot queue a second request for the same list.
     */
    private boolean isLoading = false;
    /**
     * Range bounds in yyyy-MM-dd form, kept in fields so that paging requests reuse the range of
     * the current filter.
     */
    private String startDate = "", endDate = "";
    public OrderAdapter orderAdapter;
    private TextView periodTextView;
    /**
     * Null marks a new query: loadOrders then resets paging and creates a fresh list, and each
     * request keeps its own list to spot stale responses.
     */
    ArrayList<Object> orderArrayList;
    /**
     * Kept once built so the filters button can show the same dialog again; Clear sets it back to
     * null.
     */
    AlertDialog alertDialog;
    /**
     * The filter that Apply will use; a tap on a dialog row only replaces it here, and nothing
     * loads until Apply is pressed.
     */
    FilterModel offersModel1;
    private RelativeLayout normalLayout;

    public EComListAdapter filterAdapter;

    private LinearLayout noOrderslayout;
    private RecyclerView orderRecyclerView;
    int count = 0;

    LocationServiceModel locationModel;
    /**
     * Holds the saved addresses fetched by checkAddressForCart for loadAddress to compare with the
     * current location.
     */
    private ArrayList<Object> addressBookArrayList;

    /**
     * Setting up the UI
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order, container, false);
        locationModel = Constants.locationServiceModelConstants;
        noOrderslayout = rootView.findViewById(R.id.noOrderslayout);
        normalLayout = rootView.findViewById(R.id.normalLayout);
        noDataTV = rootView.findViewById(R.id.noDataTV);
        noDataIV = rootView.findViewById(R.id.noDataIV);
        periodTextView =  rootView.findViewById(R.id.periodTextView);
        filters = rootView.findViewById(R.id.filters);
        orderRecyclerView = (RecyclerView) rootView.findViewById(R.id.orderRecyclerView);
        // noDataIV is a TextView drawn with the icon font, so the empty state sets its icon as
        // text further down.
        noDataIV.setTypeface(UtilMethods.getFontAwesome(getActivity()));
        filters.setTextColor(getResources().getColor(R.color.appTextColor));
        filterArraylist = new ArrayList<>();

        // The loop body runs once, leaving four filters with ids 0 to 3 in this order; the Apply
        // handler turns each id into a date range.
        for (int i = 0; i < 1; i++) {
            FilterModel filterModel = new FilterModel();
            filterModel.setFilter("This Week");
            filterModel.set_id(0);
            filterArraylist.add(filterModel);

            FilterModel filterModel1 = new FilterModel();
            filterModel1.setFilter("This Month");
            filterModel1.set_id(1);
            filterArraylist.add(filterModel1);

            FilterModel filterModel2 = new FilterModel();
            filterModel2.setFilter("Last 6 month");
            filterModel2.set_id(2);
            filterArraylist.add(filterModel2);

            FilterModel filterModel3 = new FilterModel();
            filterModel3.setFilter("Last year");
            filterModel3.set_id(3);
            filterArraylist.add(filterModel3);
        }
        // Index 2 is the six-month filter, matching the range computed below for the first load,
        // so the label and the query agree.
        offersModel1 = (FilterModel) filterArraylist.get(2);
        periodTextView.setText(offersModel1.getFilter());

        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog built earlier is shown again as it was; after Clear the field is null
                // and a new dialog is built.
                if (alertDialog != null) {
                    alertDialog.show();
                } else {
                    showCustomDialog();
                }

            }
        });

        /**
         * Setting up the RecyclerView layout and paging
         */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(mLayoutManager);
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling fall into the empty branch, so a load is only considered
                // once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                } else {
                    // The next page is requested when scrolling comes to rest at the end of the
                    // list while pages remain and no page is loading. totalPages stays 0 until a
                    // response with items arrives, so nothing is paged before the first page has
                    // loaded or when the range has no orders.
                    if (!isLoading && !recyclerView.canScrollVertically(1) && currentPage < totalPages) {
                        // The page number is raised before the request is sent; with totalPages 3,
                        // reaching the end after page 1 asks for page 2, then page 3, and then
                        // paging stops because 3 is not below 3.
                        currentPage = currentPage + 1;
                        loadOrders(currentPage, limit, startDate, endDate);
                    }
                }
            }
        });
        // The first load covers today back to the same day six months earlier; Calendar.add keeps
        // the day in range, so the 31st becomes the 30th when the earlier month has 30 days.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        endDate = simpleDateFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH,-6);
        startDate = simpleDateFormat.format(calendar.getTime());
        // orderArrayList is still null here, so loadOrders treats this as a new query and shows
        // the progress indicator.
        loadOrders(currentPage, limit, startDate, endDate);
        return rootView;
    }

    /**
     * Method loadOrders() is used to load orders data
     *
     * @param currentPage
     * @param limit
     */
    private void loadOrders(int currentPage, int limit, String startDate, String endDate) {
        // Only the first request of a query gets here: it resets the paging fields and shows
        // progress, while later pages append to the existing list without a progress indicator.
        if (orderArrayList == null) {
            this.currentPage = 1;
            totalPages = 0;
            orderArrayList = new ArrayList<>();
            showProgress();
        }
        // Set for every request, and cleared only by the response that belongs to the current
        // list, so a stale reply cannot clear the flag of a newer request.
        isLoading = true;
        // The list reference is captured so the callback can tell whether Apply or Clear has
        // swapped in a new list since this request went out.
        final ArrayList<Object> requestList = orderArrayList;
        Controller.loadOrders("", getLoggedInModelData(), currentPage, limit, startDate, endDate, getActivity(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                // A response for a list that a newer query has replaced is dropped.
                if (requestList != orderArrayList) {
                    return;
                }
                isLoading = false;
                // Called for every page, though only the first request of a query showed progress.
                dismissProgress();
                if (status) {
                    // A status code of "false" means the server refused the request; its message
                    // is shown and the list stays unchanged.
                    if ("false".equalsIgnoreCase(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage());
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null){
                        OrderOutputModel orderOutputModel = (OrderOutputModel) apiResultModel.getAPIOutputModel();
                        if (orderOutputModel.getSuccess().equalsIgnoreCase("true")) {
                            // Pages are appended in the order their responses arrive, onto the
                            // same list the adapter was built with.
                            orderArrayList.addAll(orderOutputModel.getItems());
                            if (orderArrayList.size() > 0) {
                                // totalPages is only taken from a response once the list holds
                                // items, so an empty range leaves it at 0 and no further page is
                                // requested.
                                totalPages = orderOutputModel.getTotalPages();
                            }
                            // Called for every successful page, so setUpUi decides between
                            // building the adapter and refreshing it.
                            setUpUi(orderOutputModel);
                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                            showErrorMode();
                        } else {
                            showMessageToast(orderOutputModel.getMessage());
                        }
                    }
                } else {
                    // A false status from the controller is shown as the no-internet state; the
                    // list and currentPage keep their values.
                    showNoInternet();
                }

            }
        });
    }

    /**
     * Method setUpUi() is used for set up UI
     *
     * @param orderOutputModel
     */
    public void setUpUi(OrderOutputModel orderOutputModel) {
        // With items present, the first page after a reset builds the adapter, because Apply and
        // Clear null orderAdapter, and later pages only notify it; an empty list shows the
        // no-orders icon and text instead.
        if (orderArrayList != null && orderArrayList.size() > 0) {
            noOrderslayout.setVisibility(View.GONE);
            orderRecyclerView.setVisibility(View.VISIBLE);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            } else {
                // The adapter is built on orderArrayList with the header row layout; its click
                // listener routes each action on an order row.
                orderAdapter = new OrderAdapter(getAppSecondaryColor(),getCurrencyStr(), getActivity(), orderArrayList,R.layout.order_item_details_header_row, Constants.ECOM_ORDER_HEADER,
                        new OrderAdapter.OnEComItemClickListener() {
                            @Override
                            public void onItemClickListener(Object sender) {
                                OrderModel orderModel = (OrderModel) sender;
                                Intent orderIntent = new Intent(getActivity(), OrderDetailsActivity.class);
                                // The details screen receives the order id under the
                                // ORDER_ID_INTENT key.
                                orderIntent.putExtra("ORDER_ID_INTENT",orderModel.get_id());
                                startActivity(orderIntent);
                            }

                            @Override
                            public void onRetryPaymentClickListener(Object sender) {
                                OrderModel orderModel = (OrderModel) sender;
                                repeatOrderCartItems(orderModel);
                            }

                            @Override
                            public void onRepeatOrderClickListener(Object sender) {
                                OrderModel orderModel = (OrderModel) sender;
                                repeatOrderCartItems(orderModel);
                            }

                        });
                orderRecyclerView.setAdapter(orderAdapter);
                // The total result count is set only when the adapter is built, from the first
                // page of the query.
                orderAdapter.setTotalResultCount(orderOutputModel.getTotalCount());
            }
        } else {
            noOrderslayout.setVisibility(View.VISIBLE);
            orderRecyclerView.setVisibility(View.GONE);
            noDataTV.setText(getResources().getString(R.string.no_orders));
            noDataIV.setText(getResources().getString(R.string.nav_item_order_icon));
        }


    }

    /*** Method used to color a rectangle label by its enabled state
     * @param context
     * @param filterName
     */
    public void setRectangleLabelCustomColor(Context context, TextView filterName) {

        if (filterName.isEnabled()) {
            filterName.setBackgroundColor(getResources().getColor(R.color.black));
            filterName.setTextColor(Color.WHITE);
        } else {
            filterName.setBackgroundColor(getResources().getColor(R.color.disabled_color));
            filterName.setTextColor(getResources().getColor(R.color.grey_font));
        }
    }

    /**
     * Showing  custom dialog for filter
     */
    private void showCustomDialog() {

        final ViewGroup nullParent = rootView.findViewById(android.R.id.content);
        // The view is inflated with attachToRoot false, so it is not added to nullParent and is
        // attached to the dialog through setView instead.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.vendor_filter, nullParent, false);
        TextView clearAll = dialogView.findViewById(R.id.clearAll);
        TextView apply = dialogView.findViewById(R.id.apply);
        ImageView closeImage = dialogView.findViewById(R.id.closeImage);
        RecyclerView filterRecyclerview = dialogView.findViewById(R.id.filterRecyclerview);
        View dividerView = dialogView.findViewById(R.id.dividerView);
        setRectangleLabelCustomColor(getActivity(), apply);
        clearAll.setTextColor(Color.RED);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogView);
        // The dialog is stored in the field before the handlers below are set, since each of them
        // dismisses it through alertDialog.
        alertDialog = dialogBuilder.create();

        filterAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "", getCurrencyStr(), getActivity(), filterArraylist,
                R.layout.order_filter_row_layout, Constants.ECOM_ORDER_FILTER, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object sender, int position) {
                // Selecting a row only records the filter in offersModel1; periodTextView and the
                // query change when Apply is pressed.
                FilterModel offersModel = (FilterModel) sender;
                offersModel1 = offersModel;

            }
            @Override
            public void onMinusItemClickListener(Object sender, int qty) {

            }
            @Override
            public void onAddItemClickListener(Object sender, int qty) {

            }
            @Override
            public void onFavoriteClickListener(Object sender, int favStatus) {

            }
            @Override
            public void onOptionsClickListener(Object sender, int type, String optionPrice) {

            }
        });

        filterRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(getActivity()));
        filterRecyclerview.setNestedScrollingEnabled(false);
        filterRecyclerview.setAdapter(filterAdapter);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Apply closes the dialog and, with a filter selected, resets paging and nulls the
                // list and adapter so the request below starts a new query and setUpUi builds a
                // new adapter.
                if (offersModel1 != null) {
                    periodTextView.setText(offersModel1.getFilter());
                    currentPage = 1;
                    limit = 10;
                    totalPages = 0;
                    orderArrayList = null;
                    orderAdapter = null;
                    // Id 0 maps to this week, 1 to this month, 2 to the last six months and 3 to
                    // the last twelve months; an id outside 0 to 3 resets the fields but loads
                    // nothing.
                    if (offersModel1.get_id()==0){
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // With Sunday as the first day, setting DAY_OF_WEEK moves within the
                        // current week: on a Wednesday the start is the Sunday three days earlier
                        // and the end the Saturday three days later.
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
                        startDate = simpleDateFormat.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
                        endDate = simpleDateFormat.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    }else if (offersModel1.get_id()==1){
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startDate = simpleDateFormat.format(calendar.getTime());
                        // getActualMaximum gives the last day of the current month, for example 28
                        // or 29 in February and 31 in a 31-day month, so the range covers the
                        // whole month.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = simpleDateFormat.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    }else if (offersModel1.get_id()==2){
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        endDate = simpleDateFormat.format(calendar.getTime());
                        // Same six-month range as the first load, counted back from today.
                        calendar.add(Calendar.MONTH,-6);
                        startDate = simpleDateFormat.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    }else if (offersModel1.get_id()==3) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        endDate = simpleDateFormat.format(calendar.getTime());
                        // Twelve months back from today, one year of orders ending today.
                        calendar.add(Calendar.MONTH, -12);
                        startDate = simpleDateFormat.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    }
                }

            }
        });
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear returns to the state of a fresh screen: six-month filter, page 1 and a new
                // list and adapter.
                alertDialog.dismiss();
                currentPage = 1;
                limit = 10;
                totalPages = 0;
                orderArrayList = null;
                orderAdapter = null;
                offersModel1 = (FilterModel) filterArraylist.get(2);
                periodTextView.setText(offersModel1.getFilter());
                // Dropping the dialog means the next tap on the filters button builds a new one
                // rather than reshowing this one.
                alertDialog = null;
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                endDate = simpleDateFormat.format(calendar.getTime());
                calendar.add(Calendar.MONTH,-6);
                startDate = simpleDateFormat.format(calendar.getTime());
                loadOrders(currentPage, limit, startDate, endDate);
            }
        });
        alertDialog.show();
    }

    /**
     * Asks the server to put the given order's items back in the cart; on success it keeps
     * progress showing and moves on to the address check, while every failure path dismisses
     * progress.
     */
    public void repeatOrderCartItems(OrderModel orderModel) {
        showProgress();
        String orderId = orderModel.get_id();
        Controller.repeatCartList(orderId, getLoggedInModelData(), getActivity(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel repeatCartList, boolean status) {
                if (status) {
                    // A status code of "false" stops the chain with the server's message.
                    if (repeatCartList.getStatusCode().equalsIgnoreCase("false")) {
                        dismissProgress();
                        showMessageToast(repeatCartList.getMessage());
                    }else if (repeatCartList.getAPIOutputModel() != null) {
                        RepeatOrderOutputModel repeatOrderOutputModel =
                                (RepeatOrderOutputModel) repeatCartList.getAPIOutputModel();
                        if (repeatOrderOutputModel.isSuccess()) {
                            repeatOrderOutputModel = (RepeatOrderOutputModel) repeatCartList.getAPIOutputModel();
                            // The location model is read again so the comparison in loadAddress
                            // uses its value as it stands now rather than when the screen was
                            // created.
                            locationModel = Constants.locationServiceModelConstants;
                            checkAddressForCart();
                        } else {
                            dismissProgress();
                            showMessageToast(repeatCartList.getMessage());
                        }
                    } else {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    private void checkAddressForCart(){
        // A new list for each check, so addresses from an earlier repeat are not counted twice.
        addressBookArrayList = new ArrayList<>();
        showProgress();
        Controller.getAddressDetails(1, getLoggedInModelData(), getActivity(), new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel addressDetailsModel, boolean status) {
                if (status) {
                    if ("false".equalsIgnoreCase(addressDetailsModel.getStatusCode())) {
                        showMessageToast(addressDetailsModel.getMessage());
                        dismissProgress();
                    } else if (addressDetailsModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        dismissProgress();
                        showErrorMode();
                    }else if (addressDetailsModel.getAPIOutputModel() == null){
                        dismissProgress();
                    }else if (addressDetailsModel.getAPIOutputModel() != null){
                        AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) addressDetailsModel.getAPIOutputModel();
                        // When success is not "true" no addresses are added, but loadAddress still
                        // runs and, with an empty list, opens the location picker.
                        if (addressBookOutputModel.getSuccess().equalsIgnoreCase("true")) {
                            addressBookOutputModel = (AddressBookOutputModel) addressDetailsModel.getAPIOutputModel();
                            addressBookArrayList.addAll(addressBookOutputModel.getAddress());
                        }
                        loadAddress();
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Decides where a repeated order goes next: the cart when the current location matches a saved
     * address line, the address book when saved addresses exist but none match, and the location
     * picker when there are none.
     */
    private void loadAddress() {
        dismissProgress();
        if (addressBookArrayList != null && addressBookArrayList.size() > 0){
            AddressBookModel addressBookModel = (AddressBookModel) addressBookArrayList.get(0);
            StringBuilder addressText = new StringBuilder();
            // Joins floor, address line and landmark of the first saved address with ", ",
            // dropping commas inside each part; a floor and landmark alone give "Floor, Landmark".
            if (addressBookModel.getFloor() != null && !addressBookModel.getFloor().matches("")) {
                addressText.append(UtilMethods.capitalize(addressBookModel.getFloor().replace(",", "")));
                if ((addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) ||
                        (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches(""))) {
                    addressText.append(", ");
                }

            }
            if (addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) {
                addressText.append(UtilMethods.capitalize(addressBookModel.getAddressLine1().replace(",", "")));
                // Here the landmark is trimmed before the check, so a landmark of only spaces adds
                // no separator after the address line, though it is still appended below.
                if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().trim().matches("")) {
                    addressText.append(", ");
                }
            }
            if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches("")) {
                addressText.append(UtilMethods.capitalize(addressBookModel.getLandmark().replace(",", "")));

            }
            // The current location's user address is compared, ignoring case, with the first saved
            // address line; a match goes straight to the cart.
            if (locationModel.getUserAddress().equalsIgnoreCase(addressBookModel.getAddressLine1())){
                Intent intent = new Intent(getActivity(), CartActivity.class);
                startActivityForResult(intent, Constants.CART_CHANGES);
                // The host activity is finished right after the cart is started; after 100 ms, if
                // the fragment is still added, the instance returned by CartActivity.getInstance()
                // is finished and the cart is started again with the same intent and request code.
                getActivity().finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The host finished above; once it is gone the cart stays as it was opened.
                        if (!isAdded()) return;
                        CartActivity.getInstance().finish();
                        startActivityForResult(intent, Constants.CART_CHANGES);
                    }
                },100);
            } else {
                StringBuilder builder = new StringBuilder();
                // Every saved address is checked against the current location, and each matching
                // address line is added to builder.
                for (int i = 0; i < addressBookArrayList.size(); i++){
                    AddressBookModel addressBookModel1 = (AddressBookModel) addressBookArrayList.get(i);
                    if (locationModel.getUserAddress().equalsIgnoreCase(addressBookModel1.getAddressLine1())){
                        builder.append(UtilMethods.capitalize(addressBookModel1.getAddressLine1().replace(",", "")));
                    }
                }
                // builder is non-empty only when some address line matched and still has text
                // after its commas are removed; that case opens the cart like the first-address
                // match.
                if (builder.toString() != null && !builder.toString().matches("")){
                    dismissProgress();
                    Intent intent = new Intent(getActivity(), CartActivity.class);
                    startActivityForResult(intent, Constants.CART_CHANGES);
                    getActivity().finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The host finished above; once it is gone the cart stays as it was opened.
                            if (!isAdded()) return;
                            CartActivity.getInstance().finish();
                            startActivityForResult(intent, Constants.CART_CHANGES);
                        }
                    },100);
                }else {
                    // ADDRESS_CART is set before the address book opens, with DATA_INTENT 1, an
                    // empty CART_TYPE_INTENT and CART_ADDRESS as the request code.
                    Constants.ADDRESS_CART = true;
                    Intent intent = new Intent(getActivity(), AddressBookActivity.class);
                    intent.putExtra("DATA_INTENT", 1);
                    intent.putExtra("CART_TYPE_INTENT", "");
                    startActivityForResult(intent, Constants.CART_ADDRESS);
                }
            }
        }else {
            // With no saved addresses the location picker opens instead, with the same flag,
            // DATA_INTENT value and request code.
            Constants.ADDRESS_CART = true;
            Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
            intent.putExtra("DATA_INTENT", 1);
            startActivityForResult(intent, Constants.CART_ADDRESS);
        }

    }

}
