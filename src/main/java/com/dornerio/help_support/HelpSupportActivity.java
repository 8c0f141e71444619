/*
 * onCreate wires the views, the two navigation links and the search watcher, then getQuestions
 * loads the FAQs through Controller. Only a successful response builds faqArrayList and
 * faqSearchAdapter, so the watcher does nothing until then. Searching swaps the adapter between
 * its filter and the full kept list. Tapping a question passes that question's id to
 * HelpLiveChatActivity under FAQ_ID_INTENT.
 */
package com.dornerio.help_support;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.FAQSearchAdapter;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

/**
 * The help and support screen (profile menu): the FAQs with a search, a question opening the live
 * chat for it, and the ways to a callback request and the previous requests.
 */
public class HelpSupportActivity extends EComBaseActivity {

    private RecyclerView faqRecyclerView;
    private EditText faqSearchEditText;
    /**
     * The full FAQ list, kept apart from the adapter so that an emptied search box can put every
     * question back.
     */
    private ArrayList<Object> faqArrayList;
    private FAQSearchAdapter faqSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.help_support_title));

        faqRecyclerView = findViewById(R.id.faqRecyclerView);
        faqSearchEditText = findViewById(R.id.faqSearchEditText);
        findViewById(R.id.callbackLayout).setOnClickListener(v -> startActivity(new Intent(this, CallBackRequestActivity.class)));
        findViewById(R.id.previousRequestsLayout).setOnClickListener(v -> startActivity(new Intent(this, PreviousRequestsActivity.class)));

        faqSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the FAQs arrive, or after a load that failed, is ignored, because
                // the adapter exists only after a successful response.
                if (faqSearchAdapter == null) {
                    return;
                }
                // Empty text brings the whole list back.
                if (s.toString().trim().isEmpty()) {
                    faqSearchAdapter.setUiData(faqArrayList);
                } else {
                    // Leading and trailing spaces are trimmed, so "  refund " filters as "refund".
                    faqSearchAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getQuestions();
    }

    private void getQuestions() {
        showProgress();
        // The branches are checked in order. An offline result shows the no-internet state first.
        // A status code of the string "false" shows the server message before the failure code is
        // tested.
        Controller.getQuestions(getLoggedInModelData(), this, (result, online) -> {
            dismissProgress();
            if (!online) {
                showNoInternet();
            } else if ("false".equals(result.getStatusCode())) {
                showMessageToast(result.getMessage(), true);
            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(result.getStatusCode())) {
                showErrorMode();
            } else if (result.getAPIOutputModel() != null) {
                // Copies the response list into an ArrayList of Object, the element type the
                // adapter takes.
                faqArrayList = new ArrayList<>(((FaqOutputModel) result.getAPIOutputModel()).getData());
                faqSearchAdapter = new FAQSearchAdapter(this, getAppIconColor(), faqArrayList, R.layout.faq_row_layout, Constants.ECOM_HELP_SUPPORT,
                        (model, position) -> startActivity(new Intent(this, HelpLiveChatActivity.class)
                                .putExtra("FAQ_ID_INTENT", ((FaqModel) model).get_id())));
                faqRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(this));
                faqRecyclerView.setAdapter(faqSearchAdapter);
            }
        });
    }
}
