package com.dornerio.custom_helper_classes;

import android.content.Context;

import com.dornerio.cart.DateSlotsModel;

import java.util.List;

/**
 * The date and slot picker of the service cart: OK reports the date and slot (null while none is
 * picked); the caller checks them and dismisses the dialog.
 */
public class ServiceDayDateTimeDialog extends CustomDayDateTimeDialog {

    public interface OnServiceDateTimeListener extends OnCustomTimeDialogListener {
    }

    public ServiceDayDateTimeDialog(Context context, int color, List<DateSlotsModel> dateSlots,
                                    OnServiceDateTimeListener listener) {
        super(context, color, dateSlots, listener);
    }
}
