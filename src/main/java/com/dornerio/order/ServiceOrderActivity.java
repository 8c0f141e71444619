/*
 * Lists the user's service orders in a paged, scrollable list filtered by a date range, and lets a
 * past order be repeated into the service cart. Startup builds the filter options, picks a default
 * range of the last six months, and requests page 1. The list, page counters, loading flag and
 * date range are shared by the scroll listener, the filter dialog and the API callback. Setting
 * the list to null is the reset signal: the next loadOrders starts over from page 1, and replies
 * from the old request are ignored. Repeating an order runs three steps in order (repeat cart,
 * fetch addresses, pick a destination screen), each started from the previous one's callback.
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
import com.dornerio.address_book.AddressBookActivity;
import com.dornerio.address_book.AddressBookModel;
import com.dornerio.address_book.AddressBookOutputModel;
import com.dornerio.address_book.LocationPickerActivity;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseFragment;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.serviceadapter.ServiceOrderAdapter;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ServiceOrderActivity extends EComBaseFragment {

    private View rootView;

    private RelativeLayout normalLayout;
    public ServiceOrderAdapter orderAdapter;
    public EComListAdapter filterAdapter;
    private LinearLayout noOrderslayout;
    private TextView noDataTV, noDataIV, filters, periodTextView;

    private RecyclerView orderRecyclerView;

    /**
     * Backing list shared with the order adapter, and filled page by page. Null means "start
     * over". Its object identity also tells a callback whether its request is still current.
     */
    ArrayList<Object> orderArrayList;

    /**
     * Replaced with an empty list on each checkAddressForCart call, so addresses from an earlier
     * attempt never carry over.
     */
    private ArrayList<Object> addressBookArrayList;
    ArrayList<Object> filterArraylist;

    /**
     * Filter the user has selected. A row tap in the dialog updates it, but dates change only when
     * Apply is pressed.
     */
    FilterModel offersModel1;
    /**
     * Page size sent with each request. Pages are 1-based, and totalPages stays 0 until a reply
     * with items arrives, which blocks further paging.
     */
    int limit = 10;
    private int totalPages = 0;
    private int currentPage = 1;
    private boolean isLoading = false;

    /**
     * Range sent with every page request, in yyyy-MM-dd form. Paging reuses it, so later pages
     * stay in the same range as page 1.
     */
    private String startDate = "", endDate = "";
    LocationServiceModel locationModel;
    int count = 0;
    /**
     * Kept after its first build, so later taps reshow the same dialog and keep the last
     * selection. Clear sets it back to null so the next tap builds a fresh one.
     */
    AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order, container, false);
        // Snapshot of the shared location model. repeatOrderCartItems reads it again before
        // comparing addresses, because it may change while this screen is open.
        locationModel = Constants.locationServiceModelConstants;
        initComponents();
        return rootView;
    }

    private void initComponents() {

        noOrderslayout = rootView.findViewById(R.id.noOrderslayout);
        normalLayout = rootView.findViewById(R.id.normalLayout);
        periodTextView = rootView.findViewById(R.id.periodTextView);
        noDataIV = rootView.findViewById(R.id.noDataIV);
        filters = rootView.findViewById(R.id.filters);
        noDataTV = rootView.findViewById(R.id.noDataTV);
        noDataIV = rootView.findViewById(R.id.noDataIV);
        orderRecyclerView = rootView.findViewById(R.id.orderRecyclerView);
        noDataIV.setTypeface(UtilMethods.getFontAwesome(getActivity()));
        filters.setTextColor(getResources().getColor(R.color.appTextColor));
        // Ids 0 to 3 must match the branches in the Apply handler. An id with no branch would
        // reset the list without loading anything.
        filterArraylist = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            FilterModel filterModel1 = new FilterModel();
            filterModel1.setFilter("This Week");
            filterModel1.set_id(0);
            filterArraylist.add(filterModel1);

            FilterModel filterModel2 = new FilterModel();
            filterModel2.setFilter("This Month");
            filterModel2.set_id(1);

            filterArraylist.add(filterModel2);

            FilterModel filterModel3 = new FilterModel();
            filterModel3.setFilter("Last 6 month");
            filterModel3.set_id(2);

            filterArraylist.add(filterModel3);

            FilterModel filterModel4 = new FilterModel();
            filterModel4.setFilter("Last year");
            filterModel4.set_id(3);
            filterArraylist.add(filterModel4);
        }
        // Index 2 is "Last 6 month", which matches the range computed below, so the label and the
        // data agree on first load.
        offersModel1 = (FilterModel) filterArraylist.get(2);
        periodTextView.setText(offersModel1.getFilter());
        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing the dialog keeps its adapter and the selection made last time.
                if (alertDialog != null) {
                    alertDialog.show();
                } else {
                    showCustomDialog();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling has come to rest at the end of the list and no page is loading
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING
                        && !isLoading && !recyclerView.canScrollVertically(1))
                    if (currentPage < totalPages) {
                        currentPage += 1;
                        loadOrders(currentPage, limit, startDate, endDate);
                    }
            }
        });
        // Calendar.add clamps the day when needed. The 31st minus six months, landing in a 30-day
        // month, gives the 30th, not a rolled-over date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        endDate = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -6);
        startDate = format.format(calendar.getTime());


        loadOrders(currentPage, limit, startDate, endDate);
    }

    /**
     * The request uses the page parameter, not the field. So a caller that has reset the list must
     * also pass 1, as every caller here does after a reset.
     */
    private void loadOrders(int currentPage, int limit, String startDate, String endDate) {

        if (orderArrayList == null) {
            this.currentPage = 1;
            totalPages = 0;
            orderArrayList = new ArrayList<>();
            // The progress indicator appears only for a fresh first load. Later pages load without
            // it.
            showProgress();
        }
        isLoading = true;
        // Captures which list this request belongs to. If Apply or Clear replaces the list before
        // the reply arrives, the reply is dropped below. Its items never mix with the new range,
        // and it does not clear the new request's isLoading flag.
        final ArrayList<Object> requestList = orderArrayList;
        Controller.loadOrders("service", getLoggedInModelData(), currentPage, limit, startDate, endDate,
                getActivity(), new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                        if (requestList != orderArrayList) {
                            return;
                        }
                        isLoading = false;
                        dismissProgress();
                        if (isSuccess) {
                            // A status of "false" means a server-side message, shown as a toast.
                            // The failure code switches to error mode. Any other status falls
                            // through to parsing the output model.
                            if (apiResultModel.getStatusCode().equalsIgnoreCase("false")) {
                                showMessageToast(apiResultModel.getMessage());
                            }
                            else if(apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)){
                                showErrorMode();
                            }
                            else if (apiResultModel.getAPIOutputModel() != null) {
                                OrderOutputModel apiOutputModel = (OrderOutputModel) apiResultModel.getAPIOutputModel();
                                if (apiOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                    // Each page is appended, so the adapter sees the whole list so
                                    // far. If the list is still empty, totalPages is left alone
                                    // and stays 0.
                                    orderArrayList.addAll(apiOutputModel.getItems());
                                    if (orderArrayList.size() > 0) {
                                        totalPages = apiOutputModel.getTotalPages();

                                    }
                                    setUpUi(apiOutputModel);
                                } else {
                                    if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                        showErrorMode();
                                    } else {
                                        showMessageToast(apiOutputModel.getMessage());
                                    }
                                }
                            }
                        } else {
                            // isSuccess false is treated as a connectivity failure, whatever the
                            // cause.
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * Builds the adapter once per list and only notifies it for later pages. Because of this, the
     * total count is set only from the first page's reply. After a filter reset, orderAdapter is
     * null, so a new adapter is bound to the new list.
     */
    public void setUpUi(final OrderOutputModel apiOutputModel) {

        if (orderArrayList != null && orderArrayList.size() > 0) {
            noOrderslayout.setVisibility(View.GONE);
            orderRecyclerView.setVisibility(View.VISIBLE);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter = new ServiceOrderAdapter(getAppIconColor(), getCurrencyStr(), getActivity(),
                        orderArrayList, R.layout.order_item_details_header_row, Constants.ECOM_ORDER_HEADER,
                        new ServiceOrderAdapter.OnEComItemClickListener() {
                            @Override
                            public void onItemClickListener(Object item) {
                                OrderModel orderItem = (OrderModel) item;
                                // Passes only the order id. The details screen loads the rest
                                // itself.
                                Intent iObj = new Intent(getActivity(), ServiceDetailsActivity.class);
                                iObj.putExtra("ORDER_ID_INTENT", orderItem.get_id());
                                startActivity(iObj);
                            }

                            @Override
                            public void onRepeatOrderClickListener(Object item) {
                                OrderModel model = (OrderModel) item;
                                // Repeat and retry-payment both go through the same repeat-cart
                                // flow.
                                repeatOrderCartItems(model);

                            }

                            @Override
                            public void onRetryPaymentClickListener(Object item) {
                                OrderModel model = (OrderModel) item;
                                repeatOrderCartItems(model);
                            }
                        });
                orderRecyclerView.setAdapter(orderAdapter);
                orderAdapter.setTotalResultCount(apiOutputModel.getTotalCount());
            }
        } else {
            // Shown when the first reply for a range has no items. Icon and text come from string
            // resources, and the icon font was set on noDataIV during init.
            noOrderslayout.setVisibility(View.VISIBLE);
            orderRecyclerView.setVisibility(View.GONE);
            noDataTV.setText(getResources().getString(R.string.no_orders));
            noDataIV.setText(getResources().getString(R.string.nav_item_order_icon));

        }
    }

    /**
     * Builds the filter dialog and stores it in alertDialog for reuse. The list adapter shares
     * filterArraylist, and tapping a row only records the choice in offersModel1.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.vendor_filter, viewGroup, false);
        TextView clearTV = dialogView.findViewById(R.id.clearAll);
        TextView applyBtn = dialogView.findViewById(R.id.apply);
        ImageView closeImage = dialogView.findViewById(R.id.closeImage);
        RecyclerView recyclerView = dialogView.findViewById(R.id.filterRecyclerview);
        View vendorDivider = dialogView.findViewById(R.id.dividerView);

        setRectangleLabelCustomColor(getActivity(), applyBtn);
        clearTV.setTextColor(Color.RED);
        vendorDivider.setBackgroundColor(getResources().getColor(R.color.black));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);


        alertDialog = builder.create();
        filterAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(),
                getAppImage(), "", getCurrencyStr(), getActivity(),
                filterArraylist, R.layout.order_filter_row_layout,
                Constants.ECOM_ORDER_FILTER, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object item, int position) {
                // Closing the dialog with the close icon does not undo this choice. A later Apply
                // will still use it.
                offersModel1 = (FilterModel) item;

            }

            @Override
            public void onAddItemClickListener(Object item, int position) {

            }

            @Override
            public void onMinusItemClickListener(Object item, int position) {

            }

            @Override
            public void onFavoriteClickListener(Object item, int position) {

            }

            @Override
            public void onOptionsClickListener(Object item, int position, String type) {

            }
        });
        recyclerView.setLayoutManager(UtilMethods.getVerticalLayout(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(filterAdapter);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Resets paging and drops both the list and the adapter. loadOrders then starts
                // from page 1, any in-flight reply for the old range is ignored, and setUpUi
                // builds a new adapter.
                if (offersModel1 != null) {
                    periodTextView.setText(offersModel1.getFilter());
                    currentPage = 1;
                    limit = 10;
                    totalPages = 0;
                    orderArrayList = null;
                    orderAdapter = null;
                    if (offersModel1.get_id() == 0) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // Moves to this week's Sunday. Day-of-week 7 is Saturday, so the range
                        // covers Sunday to Saturday of the current week.
                        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        startDate = format.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_WEEK, 7);
                        endDate = format.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    } else if (offersModel1.get_id() == 1) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startDate = format.format(calendar.getTime());
                        // getActualMaximum gives the real length of the current month (28 to 31),
                        // so February ends on the 28th or 29th.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = format.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    } else if (offersModel1.get_id() == 2) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endDate = format.format(calendar.getTime());
                        calendar.add(Calendar.MONTH, -6);
                        startDate = format.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    } else if (offersModel1.get_id() == 3) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        endDate = format.format(calendar.getTime());
                        calendar.add(Calendar.MONTH, -12);
                        startDate = format.format(calendar.getTime());
                        loadOrders(currentPage, limit, startDate, endDate);
                    }
                }
            }
        });
        // Restores the startup state: default filter, six-month range, page 1. alertDialog is
        // nulled so the next tap builds a new dialog instead of reshowing this one with its old
        // selection.
        clearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                currentPage = 1;
                limit = 10;
                totalPages = 0;
                orderArrayList = null;
                orderAdapter = null;
                offersModel1 = (FilterModel) filterArraylist.get(2);
                periodTextView.setText(offersModel1.getFilter());
                alertDialog = null;
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                endDate = format.format(calendar.getTime());
                calendar.add(Calendar.MONTH, -6);
                startDate = format.format(calendar.getTime());
                loadOrders(currentPage, limit, startDate, endDate);
            }
        });
        // Shown right after the first build. Later taps reshow the same dialog through the cached
        // reference.
        alertDialog.show();
    }

    /**
     * The enabled state decides the colours: black with white text when enabled, otherwise the
     * disabled background with grey text.
     */
    public void setRectangleLabelCustomColor(Context context, TextView rectangleText) {
        if (rectangleText.isEnabled()) {
            rectangleText.setBackgroundColor(getResources().getColor(R.color.black));
            rectangleText.setTextColor(Color.WHITE);
        } else {
            // Same as above, but disable everything
            rectangleText.setBackgroundColor(getResources().getColor(R.color.disabled_color));
            rectangleText.setTextColor(getResources().getColor(R.color.grey_font));
        }
    }

    public void repeatOrderCartItems(OrderModel orderModel) {
        // The progress indicator stays up through the whole chain on success. Each failure branch
        // below dismisses it itself.
        showProgress();
        Controller.repeatCartList(orderModel.get_id(), getLoggedInModelData(),
                getActivity(), new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                        if (isSuccess) {
                            if (apiResultModel.getStatusCode().equalsIgnoreCase("false")) {
                                dismissProgress();
                                showMessageToast(apiResultModel.getMessage());
                            } else {
                                RepeatOrderOutputModel repeatOrderOutputModel;
                                if (apiResultModel.getAPIOutputModel() != null) {
                                    if (((RepeatOrderOutputModel) apiResultModel.getAPIOutputModel()).isSuccess()) {
                                        repeatOrderOutputModel = (RepeatOrderOutputModel) apiResultModel.getAPIOutputModel();
                                        // Reads the current location again so the address check
                                        // below compares against the latest selection.
                                        locationModel = Constants.locationServiceModelConstants;
                                        checkAddressForCart();

                                    } else {
                                        dismissProgress();
                                        showMessageToast(apiResultModel.getMessage());
                                    }
                                } else {
                                    dismissProgress();
                                }
                            }
                        } else {
                            dismissProgress();
                            showNoInternet();
                        }
                    }
                });
    }

    /**
     * Requests page 1 of the address book only. Matches are searched only among these results.
     */
    private void checkAddressForCart() {
        addressBookArrayList = new ArrayList<>();
        showProgress();
        Controller.getAddressDetails(1, getLoggedInModelData(),
                getActivity(), new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                        if (isSuccess) {
                            if (apiResultModel.getStatusCode().equalsIgnoreCase("false")) {
                                showMessageToast(apiResultModel.getMessage());
                                dismissProgress();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                                dismissProgress();
                                showErrorMode();
                            } else if (apiResultModel.getAPIOutputModel() != null) {
                                if (((AddressBookOutputModel) apiResultModel.getAPIOutputModel()).getSuccess().equalsIgnoreCase("true")) {
                                    AddressBookOutputModel addressBookOutputModel = (AddressBookOutputModel) apiResultModel.getAPIOutputModel();
                                    addressBookArrayList.addAll(addressBookOutputModel.getAddress());
                                }
                                // Runs even when the reply's success flag is not "true". In that
                                // case the list stays empty, and loadAddress sends the user to the
                                // location picker.
                                loadAddress();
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

    /**
     * Chooses where to go after a repeat. If the first address, or any address, has a first line
     * matching the current location address (ignoring case), the cart opens. If addresses exist
     * but none match, the address book opens. With no addresses, the location picker opens.
     */
    private void loadAddress() {
        dismissProgress();
        if (addressBookArrayList != null && addressBookArrayList.size() > 0) {
            AddressBookModel addressBookModel = (AddressBookModel) addressBookArrayList.get(0);
            // Joins floor, first line and landmark with ", ", after stripping commas from each. A
            // separator is added only when a later part is present, so two empty parts never leave
            // a trailing comma.
            StringBuilder builder1 = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();
            if (addressBookModel.getFloor() != null && !addressBookModel.getFloor().matches("")) {
                builder1.append(UtilMethods.capitalize(addressBookModel.getFloor().replace(",", "")));
                if ((addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) ||
                        (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches(""))) {
                    builder1.append(", ");
                }
            }

            if (addressBookModel.getAddressLine1() != null && !addressBookModel.getAddressLine1().matches("")) {
                builder1.append(UtilMethods.capitalize(addressBookModel.getAddressLine1().replace(",", "")));
                if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().trim().matches("")) {
                    builder1.append(", ");
                }
            }
            if (addressBookModel.getLandmark() != null && !addressBookModel.getLandmark().matches("")) {
                builder1.append(UtilMethods.capitalize(addressBookModel.getLandmark().replace(",", "")));
            }
            if (locationModel.getUserAddress().equalsIgnoreCase(addressBookModel.getAddressLine1())) {
                Intent intent = new Intent(getActivity(), ServicesCartActivity.class);
                // The cart is started before the host activity finishes, so the user lands on the
                // cart rather than on the previous screen.
                startActivityForResult(intent, Constants.CART_CHANGES);
                getActivity().finish();
                // After 100 ms, the cart instance is closed and reopened from this fragment, if
                // the fragment is still attached.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The host finished above; once it is gone the cart stays as it was opened.
                        if (!isAdded()) return;
                        ServicesCartActivity.getInstance().finish();
                        startActivityForResult(intent, Constants.CART_CHANGES);
                    }
                }, 100);
            } else {
                // Scans all fetched addresses. builder2 stays empty unless at least one first line
                // matches the location address.
                for (int i = 0; i < addressBookArrayList.size(); i++) {
                    AddressBookModel model = (AddressBookModel) addressBookArrayList.get(i);
                    if (locationModel.getUserAddress().equalsIgnoreCase(model.getAddressLine1())) {
                        builder2.append(UtilMethods.capitalize(model.getAddressLine1().replace(",", "")));
                    }
                }
                // toString never returns null, so only the empty check decides this branch.
                if (builder2.toString() != null && !builder2.toString().matches("")) {
                    dismissProgress();
                    Intent intent = new Intent(getActivity(), ServicesCartActivity.class);
                    startActivityForResult(intent, Constants.CART_CHANGES);
                    getActivity().finish();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The host finished above; once it is gone the cart stays as it was opened.
                            if (!isAdded()) return;
                            ServicesCartActivity.getInstance().finish();
                            startActivityForResult(intent, Constants.CART_CHANGES);
                        }
                    }, 100);
                } else {
                    // The global flag is set before the address book opens with DATA_INTENT 1 and
                    // the "service" cart type. The result comes back under the CART_ADDRESS
                    // request code.
                    Constants.ADDRESS_CART = true;
                    Intent intent = new Intent(getActivity(), AddressBookActivity.class);
                    intent.putExtra("DATA_INTENT", 1);
                    intent.putExtra("CART_TYPE_INTENT", "service");
                    startActivityForResult(intent, Constants.CART_ADDRESS);
                }
            }
        } else {
            // No saved addresses, so the user picks a location instead, with the same flag and
            // extras as the address-book path.
            Constants.ADDRESS_CART = true;
            Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
            intent.putExtra("DATA_INTENT", 1);
            intent.putExtra("CART_TYPE_INTENT", "service");
            startActivityForResult(intent, Constants.CART_ADDRESS);
        }
    }
}
