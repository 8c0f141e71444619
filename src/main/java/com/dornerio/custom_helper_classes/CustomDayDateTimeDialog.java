/*
 * Two constructors take different listener types, so each instance holds exactly one of them, and
 * OK picks its call by which one is set. onCreate inflates the layout, puts a horizontal date list
 * over a vertical slot list, and shows the first date's slots. selectedDate and selectedSlot are
 * the shared state: showSlots sets the date and clears the slot, and the slot adapter's callback
 * sets or clears the slot.
 */
package com.dornerio.custom_helper_classes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.DateSlotsModel;
import com.dornerio.cart.SlotModel;
import com.dornerio.serviceadapter.SlotAdapter;
import com.dornerio.serviceadapter.SlotDateAdapter;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a date and one of its time slots from the cart's date slots. OK reports the date
 * (yyyy-MM-dd) and the slot name to the listener; the caller dismisses the dialog.
 */
public class CustomDayDateTimeDialog extends Dialog {
    private final int color;
    /**
     * Copied from the caller's list, so later changes to that list do not show here; a null list
     * throws NullPointerException in the constructor.
     */
    private final ArrayList<DateSlotsModel> dateSlots;
    /**
     * Not final because only one constructor sets each listener; the other stays null.
     */
    private CustomDayDateTimeDialogButtonClickListener buttonClickListener;
    private OnCustomTimeDialogListener timeDialogListener;
    private RecyclerView slotRecyclerView;
    /**
     * Both null until a date is shown; the slot goes back to null on every date change.
     */
    private String selectedDate, selectedSlot;

    /**
     * Called only once both a date and a slot are picked.
     */
    public interface CustomDayDateTimeDialogButtonClickListener {
        void onItemClick(String date, String timeSlotId);
    }

    /**
     * Called on every OK; the slot is null while none is picked.
     */
    public interface OnCustomTimeDialogListener {
        void onOkClickListener(String date, String givenTime);
    }

    public CustomDayDateTimeDialog(Context context, int color, List<DateSlotsModel> dateSlots,
                                   CustomDayDateTimeDialogButtonClickListener listener) {
        super(context);
        this.color = color;
        this.dateSlots = new ArrayList<>(dateSlots);
        this.buttonClickListener = listener;
    }

    public CustomDayDateTimeDialog(Context context, int color, List<DateSlotsModel> dateSlots,
                                   OnCustomTimeDialogListener listener) {
        super(context);
        this.color = color;
        this.dateSlots = new ArrayList<>(dateSlots);
        this.timeDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_day_date_time_dialog);
        // Called after setContentView so the window is stretched to full width once content
        // exists.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView dateRecyclerView = findViewById(R.id.dateRecyclerView);
        slotRecyclerView = findViewById(R.id.slotRecyclerView);
        TextView okButton = findViewById(R.id.okButton);
        okButton.setBackgroundColor(color);

        dateRecyclerView.setLayoutManager(UtilMethods.getHorizontalLayout(getContext()));
        slotRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
        // the first date starts selected
        dateRecyclerView.setAdapter(new SlotDateAdapter(getContext(), color, dateSlots, R.layout.slot_date_row_layout, Constants.ECOM_DATE_SLOT, 0,
                (model, position) -> showSlots((DateSlotsModel) model)));
        // With no dates, selectedDate stays null; OK then sends (null, null) to the time listener
        // and nothing to the item listener.
        if (dateSlots.size() > 0) {
            showSlots(dateSlots.get(0));
        }

        // The time listener is checked first and fires even with no slot picked; the item listener
        // waits for both values.
        okButton.setOnClickListener(v -> {
            if (timeDialogListener != null) {
                timeDialogListener.onOkClickListener(selectedDate, selectedSlot);
            } else if (buttonClickListener != null && selectedDate != null && selectedSlot != null) {
                buttonClickListener.onItemClick(selectedDate, selectedSlot);
            }
        });
    }

    private void showSlots(DateSlotsModel dateSlotsModel) {
        selectedDate = dateSlotsModel.getDate();
        // Clearing here stops a slot picked under one date being reported with another: pick date
        // A and slot "10-12", tap date B, and the slot is null until one is picked on B.
        selectedSlot = null;
        // Copied into a List<Object> for the adapter; a null slot list becomes an empty one.
        ArrayList<Object> slots = new ArrayList<>();
        if (dateSlotsModel.getSlots() != null) {
            slots.addAll(dateSlotsModel.getSlots());
        }
        // A new adapter for each date also drops any selection from the previous date's list; the
        // callback sets the slot name when selected and null when deselected.
        slotRecyclerView.setAdapter(new SlotAdapter(getContext(), color, slots, R.layout.slot_time_row_layout, Constants.ECOM_TIME_SLOT, -1,
                (model, position, isSelection) -> selectedSlot = isSelection ? ((SlotModel) model).getName() : null));
    }
}
