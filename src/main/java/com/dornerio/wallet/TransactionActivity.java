/*
 * Shows the user's wallet transactions for a date range in a paged list, with a dialog to pick the
 * range. onCreate wires the views, defaults to the last six months and requests page 1.
 * loadTransactionList appends each returned page to transactionArrayList, and setUpUi attaches or
 * refreshes the list adapter. Stopping at the bottom of the list requests the next page while
 * currentPage is below totalPages. Applying or clearing a filter sets transactionArrayList and
 * transactionAdapter to null, which marks the next load as a new query and makes responses still
 * in flight for the old range be ignored.
 */
package com.dornerio.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.EComListAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.order.FilterModel;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Calendar;

public class TransactionActivity extends EComBaseActivity {
    private RecyclerView transactionRecyclerView;
    private EComListAdapter transactionAdapter;
    /**
     * Rows of the current query across all pages loaded so far. Null means the next
     * loadTransactionList call starts a new query, and this list's identity is what late responses
     * are checked against.
     */
    private ArrayList<Object> transactionArrayList;
    /**
     * currentPage is the last page requested. totalPages stays 0 until a non-empty response
     * reports the real count, so the scroll listener cannot request page 2 before page 1 has
     * arrived.
     */
    private int currentPage = 1, totalPages = 0;
    /**
     * True from a request until its response is handled, so a second stop at the list end does not
     * request the same page twice.
     */
    private boolean isLoadingPage = false;
    private TextView noTransactions, periodTextView;
    /**
     * The yyyy-MM-dd bounds of the current query, reused for every later page so all pages cover
     * the same range.
     */
    private String startDate = "", endDate = "";
    private TextView filters;
    private ArrayList<Object> filterArraylist;
    /**
     * Built on the first filter click and reused after that. clearAll sets it to null so the next
     * click builds a new one.
     */
    private AlertDialog filterDialog;
    /**
     * Range chosen in the dialog. It only changes the query once Apply is pressed.
     */
    private FilterModel filterModel;
    public EComListAdapter filterAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        setToolbar(this,
                true,
                true,
                true,
                false,
                true,
                true,
                false,
                false,
                false
        );

        setToolbarSmallMessage(getResources().getString(R.string.transaction));

        transactionRecyclerView = findViewById(R.id.transactionRecyclerView);
        periodTextView = findViewById(R.id.periodTextView);
        filters = findViewById(R.id.filters);
        noTransactions = findViewById(R.id.noTransactions);

        filters.setTextColor(getResources().getColor(R.color.appTextColor));

        // Four range choices whose _id values 0 to 3 select the branch in the Apply handler; the
        // loop body runs once.
        filterArraylist = new ArrayList<Object>();
        for (int i = 0; i < 1; i++) {
            FilterModel todayFilter = new FilterModel();
            todayFilter.setFilter("This Week");
            todayFilter.set_id(0);
            filterArraylist.add(todayFilter);
            FilterModel thisMonth = new FilterModel();
            thisMonth.setFilter("This Month");
            thisMonth.set_id(1);
            filterArraylist.add(thisMonth);
            FilterModel sixMonthFilter = new FilterModel();
            sixMonthFilter.setFilter("Last 6 month");
            sixMonthFilter.set_id(2);
            filterArraylist.add(sixMonthFilter);
            FilterModel lastYearFilter = new FilterModel();
            lastYearFilter.setFilter("Last year");
            lastYearFilter.set_id(3);
            filterArraylist.add(lastYearFilter);
        }
        // Index 2, the six month choice, is the default because the first load below uses a six
        // month range; clearAll returns to the same index.
        filterModel = (FilterModel) filterArraylist.get(2);
        periodTextView.setText(filterModel.getFilter());

        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on first use only, and later clicks reopen the same
                // instance.
                if (filterDialog != null)
                    filterDialog.show();
                else
                    showCustomDialog();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        transactionRecyclerView.setLayoutManager(linearLayoutManager);
        transactionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires whenever scrolling comes to rest. A stop at the end of the list, with
                // no page loading, loads the next page until currentPage reaches totalPages.
                if ((newState != recyclerView.SCROLL_STATE_DRAGGING) && (newState != recyclerView.SCROLL_STATE_SETTLING)
                        && !recyclerView.canScrollVertically(1) && !isLoadingPage) {
                    // Example: with totalPages 3, stops at the end load page 2, then page 3, and
                    // further stops do nothing.
                    if (currentPage < totalPages) {
                        currentPage = currentPage + 1;
                        loadTransactionList(currentPage, startDate, endDate);
                    }
                }
            }
        });

        // Date.toString text is reformatted to yyyy-MM-dd. The end is today and the start is the
        // same day six months earlier; from 31 August, Calendar clamps the start to the last day
        // of February.
        Calendar c = Calendar.getInstance();
        endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
        c.add(Calendar.MONTH, -6);
        startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
        loadTransactionList(currentPage, startDate, endDate);
    }

    public void loadTransactionList(int page, String startDate, String endDate) {
        // A null list marks a new query, so paging restarts and only this first page shows the
        // progress indicator.
        if (transactionArrayList == null) {
            currentPage = 1;
            totalPages = 0;
            transactionArrayList = new ArrayList<>();
            showProgress();
        }
        // Pages hold 15 rows. Every response for the current query dismisses the progress
        // indicator, including later pages that never showed it.
        isLoadingPage = true;
        // Records which query this request belongs to. If Apply or clearAll replaced the list
        // before the response arrives, the callback returns at once and rows from the old range
        // never mix into the new one.
        final ArrayList<Object> requestList = transactionArrayList;
        Controller.loadWalletList(getLoggedInModelData(), page, 15, startDate, endDate, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean status) {
                if (requestList != transactionArrayList)
                    return;
                isLoadingPage = false;
                dismissProgress();
                // A false status is handled as no connection. Otherwise the status code is checked
                // for a plain failure message, then for the API failure code, before the output
                // model is read.
                if (status) {
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase(ApiMethodClasses.API_FAILED_ERROR_CODE)) {
                        showErrorMode();
                    } else if (resultModel.getAPIOutputModel() != null) {
                        WalletOutputModel walletOutputModel = (WalletOutputModel) resultModel.getAPIOutputModel();
                        if (walletOutputModel.getStatus() == ApiMethodClasses.API_SUCCESS_CODE) {
                            // A non-empty page is appended and totalPages refreshed from it. An
                            // empty page hides the list and shows the no-transaction text instead.
                            if (walletOutputModel.getData().size() > 0) {
                                transactionArrayList.addAll(walletOutputModel.getData());
                                totalPages = walletOutputModel.getTotalPages();
                                transactionRecyclerView.setVisibility(View.VISIBLE);
                                noTransactions.setVisibility(View.GONE);

                                // Called only after rows exist, so the adapter for a query is
                                // created on its first non-empty page.
                                setUpUi(walletOutputModel);
                                setToolbarSmallMessage(walletOutputModel.getMessage());
                            } else {
                                transactionRecyclerView.setVisibility(View.GONE);
                                noTransactions.setVisibility(View.VISIBLE);
                                noTransactions.setText(getResources().getString(R.string.no_transaction));
                            }
                        } else {
                            showMessageToast(walletOutputModel.getMessage(), true);
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    public void setUpUi(WalletOutputModel walletOutputModel) {
        // Later pages were already appended to transactionArrayList before this call, so an
        // existing adapter only needs a refresh. The total result count is set only when the
        // adapter is created.
        if (transactionAdapter != null)
            transactionAdapter.notifyDataSetChanged();
        else {
            // Wallet rows are display only, so every click callback is left empty.
            transactionAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "",
                    getCurrencyStr(), this, transactionArrayList, R.layout.wallet_row_layout, Constants.ECOM_WALLET, new EComListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(Object object, int position) {

                }

                @Override
                public void onOptionsClickListener(Object object, int position, String optionsName) {

                }

                @Override
                public void onAddItemClickListener(Object object, int pos) {

                }

                @Override
                public void onMinusItemClickListener(Object object, int pos) {

                }

                @Override
                public void onFavoriteClickListener(Object object, int pos) {

                }
            });

            // The layout manager is set again with each new adapter, which happens after every
            // filter reset.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            transactionRecyclerView.setLayoutManager(linearLayoutManager);
            transactionRecyclerView.setAdapter(transactionAdapter);
            transactionAdapter.setTotalResultCount(walletOutputModel.getTotalCount());
        }
    }

    /**
     * Builds the range dialog and stores it in filterDialog. Its buttons share filterModel, the
     * paging fields and the date fields with the rest of the activity.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(TransactionActivity.this).inflate(R.layout.vendor_filter, viewGroup, false);

        TextView clearAll, apply;
        ImageView closeImage;
        RecyclerView filterRecyclerview;
        View dividerView;

        clearAll = dialogView.findViewById(R.id.clearAll);
        apply = dialogView.findViewById(R.id.apply);
        closeImage = dialogView.findViewById(R.id.closeImage);
        filterRecyclerview = dialogView.findViewById(R.id.filterRecyclerview);
        dividerView = dialogView.findViewById(R.id.dividerView);

        setRectangleLabelCustomColor(this, apply);
        clearAll.setTextColor(Color.RED);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        filterDialog = builder.create();

        filterAdapter = new EComListAdapter(getAppPrimaryColor(), getAppIconColor(), getAppImage(), "",
                getCurrencyStr(), this, filterArraylist, R.layout.order_filter_row_layout, Constants.ECOM_ORDER_FILTER, new EComListAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object object, int position) {
                // Tapping a row only records the choice, and nothing reloads until Apply.
                filterModel = (FilterModel) object;
            }

            @Override
            public void onOptionsClickListener(Object object, int position, String optionsName) {

            }

            @Override
            public void onAddItemClickListener(Object object, int pos) {

            }

            @Override
            public void onMinusItemClickListener(Object object, int pos) {

            }

            @Override
            public void onFavoriteClickListener(Object object, int pos) {

            }

        });

        filterRecyclerview.setLayoutManager(UtilMethods.getVerticalLayout(this));
        filterRecyclerview.setNestedScrollingEnabled(false);
        filterRecyclerview.setAdapter(filterAdapter);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
                if (filterModel != null) {
                    periodTextView.setText(filterModel.getFilter());

                    // The paging fields reset and the list and adapter are set to null before
                    // loading, so loadTransactionList starts a new query and callbacks for the
                    // previous range are dropped.
                    currentPage = 1;
                    totalPages = 0;
                    transactionArrayList = null;
                    transactionAdapter = null;

                    // Week runs Sunday to Saturday of the current week, with Sunday as the first
                    // day. On Wednesday the 10th this gives Sunday the 7th to Saturday the 13th.
                    if (filterModel.get_id() == 0) {
                        Calendar c = Calendar.getInstance();
                        c.setFirstDayOfWeek(Calendar.SUNDAY);
                        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        loadTransactionList(currentPage, startDate, endDate);
                    }
                    else if (filterModel.get_id() == 1) {
                        // Month runs from day 1 to the month's actual last day, for example the
                        // 28th for February in a non-leap year.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        loadTransactionList(currentPage, startDate, endDate);
                    } else if (filterModel.get_id() == 2) {
                        // Six months back from today, the same range as the default load in
                        // onCreate.
                        Calendar c = Calendar.getInstance();
                        endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        c.add(Calendar.MONTH, -6);
                        startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        loadTransactionList(currentPage, startDate, endDate);
                    } else if (filterModel.get_id() == 3) {
                        // Twelve months back from today, using the same month arithmetic and day
                        // clamping as the six month range.
                        Calendar c = Calendar.getInstance();
                        endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        c.add(Calendar.MONTH, -12);
                        startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                        loadTransactionList(currentPage, startDate, endDate);
                    }

                }
            }
        });

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();

                // Same reset as Apply, so a response for the old range that is still pending is
                // ignored.
                currentPage = 1;
                totalPages = 0;
                transactionArrayList = null;
                transactionAdapter = null;

                // Clear restores the default six month choice and range. It also drops the cached
                // dialog so the next filter click builds a fresh one.
                filterModel = (FilterModel) filterArraylist.get(2);
                periodTextView.setText(filterModel.getFilter());
                filterDialog = null;

                Calendar c = Calendar.getInstance();
                endDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                c.add(Calendar.MONTH, -6);
                startDate = UtilMethods.changeDateFormat(c.getTime().toString(), "EEE MMM dd HH:mm:ss zzzz yyyy", "yyyy-MM-dd");
                loadTransactionList(currentPage, startDate, endDate);

            }
        });

        filterDialog.show();

    }
}
