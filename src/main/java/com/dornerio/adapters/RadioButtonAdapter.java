/*
 * A RecyclerView adapter that draws one of three single-choice lists from a list of plain objects:
 * product or service variants with a price, delivery options, or payment methods. Every row uses
 * the layout and view type given to the constructor, so onCreateViewHolder picks one holder class
 * and onBindViewHolder casts each item to the model that type expects. The checked row is the
 * index mSelectedItem, shared by binding and every click handler; a click updates it, tells the
 * listener and rebinds all rows with notifyDataSetChanged. setTimeSelect stores a chosen day and
 * time, which the deliver-later row shows on its next bind.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TintableCompoundButton;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.DeliveryOptionsOutputModel;
import com.dornerio.cart.PaymentRadioButtonModel;
import com.dornerio.custom_helper_classes.VendorVarientsModel;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Single-selection adapter; which of the three row kinds it draws is fixed for its lifetime by the
 * viewType passed in, and secondaryColor is the accent used for radio tints, outlines and
 * highlighted text.
 */
public class RadioButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList<Object> eComListModelArrayList;
    private final OnEComItemClickListener listener;
    int layoutId;
    /**
     * Replaced by the constructor argument; getItemViewType returns this value for every position.
     */
    int viewType=15;
    /**
     * Index of the checked row; starting at 0 means the first row shows as checked before any
     * click. It is public, so callers can read or preset it.
     */
    public int mSelectedItem = 0;
    /**
     * Default currency prefix (the rupee sign), overwritten by the constructor's currencyStr.
     */
    String currencyStr="\u20b9";
    /**
     * timeSelect, dayDate and time are written only through setTimeSelect and read when binding
     * delivery rows.
     */
    boolean timeSelect=false;
    String dayDate,time;
    int colorPrimary,secondaryColor;

    /**
     * Only the list reference is stored, so changes made to it later appear after a notify call.
     * layoutId is inflated for every row, whatever its type.
     */
    public RadioButtonAdapter(int colorPrimary,int secondaryColor,String currencyStr,Context context, ArrayList<Object> eComListModelArrayList, int layoutId, int viewType,
                       final OnEComItemClickListener listener) {
        this.context = context;
        this.eComListModelArrayList = eComListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.currencyStr=currencyStr;
        this.colorPrimary=colorPrimary;
        this.secondaryColor=secondaryColor;
    }

    /**
     * calculateLuminance returns 0 for black and 1 for white; anything below the 0.5 midpoint
     * counts as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    // light or dark mode decide
    public int lightTextColor(int colorPrimary) {
        // Picks a contrasting text colour, e.g. pure blue has a luminance of about 0.07, so it
        // gets white text, while yellow, at about 0.93, gets black.
        int textColor;
        if (isDark(colorPrimary)) {

            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }

        return textColor;
    }

    /**
     * The button background must be a GradientDrawable, or the cast throws ClassCastException.
     * Enabled buttons get accent text; disabled ones get a grey-tinted background and grey text.
     */
    public void setButtonCancelCustomColor(Context context,Button button) {
        GradientDrawable cancelDrawable = (GradientDrawable) button.getBackground();
        Drawable wrapDrawable = DrawableCompat.wrap(cancelDrawable);
        // The 2 px accent outline is set on the original drawable before any tint is applied to
        // its wrapper.
        cancelDrawable.setStroke(2, secondaryColor);
        if (button.isEnabled()) {
            button.setTextColor(secondaryColor);
        } else {
            DrawableCompat.setTint(wrapDrawable, context.getResources().getColor(R.color.disabled_color));
            button.setTextColor(context.getResources().getColor(R.color.grey_font));
        }
        button.setBackground(wrapDrawable);

    }

    /**
     * Rebinding every row is what makes the deliver-later row swap its message for the chosen day
     * and time.
     */
    public void setTimeSelect(boolean timeSelect,String dayDate,String time) {
        this.timeSelect = timeSelect;
        this.dayDate=dayDate;
        this.time=time;
        notifyDataSetChanged();
    }

    public boolean getTimeSelect() {
       return timeSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case Constants.ECOM_RADIO_BUTTON: // radio button with text and price view
                viewHolder = new RadioButtonViewHolder(view);
                break;

            case Constants.ECOM_DELIVERY_OPTIONS: // delivery option view
                viewHolder = new DeliveryOptionsViewHolder(view);
                break;

            case Constants.ECOM_PAYMENT_OPTIONS: // payment options radio buttons view
                viewHolder = new PaymentOptionsRadioButtonViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not put it back in the pool to
        // be rebound for another position.
        holder.setIsRecyclable(false);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case Constants.ECOM_RADIO_BUTTON: // radio button with text and price view
                // Variant rows may hold either VendorVarientsModel or ServiceVariantDetails; an
                // item of any other class leaves the row unbound.
                if(eComListModelArrayList.get(position) instanceof VendorVarientsModel)
                {
                    final VendorVarientsModel vendorVarientsModel = ((VendorVarientsModel) eComListModelArrayList.get(position));

                    RadioButtonViewHolder radioButtonViewHolder = ((RadioButtonViewHolder) holder);

                    radioButtonViewHolder.itemTextView.setText(vendorVarientsModel.getSize());
                    // Price is the prefix joined to the sell price with two decimals, e.g. "₹" and
                    // 49.5 give "₹49.50"; String.format follows the default locale, so the decimal
                    // separator can vary.
                    radioButtonViewHolder.priceTextView.setText(currencyStr+String.format("%.2f",vendorVarientsModel.getInventory().getSellPrice()));
                    radioButtonViewHolder.radioButton.setButtonTintList(ColorStateList.valueOf(secondaryColor));

                    // product type images indicator veg or non-veg
                    if (vendorVarientsModel.getType()!=null && (!vendorVarientsModel.getType().matches(""))) {
                        radioButtonViewHolder.vegTypeimageIndicator.setVisibility(View.VISIBLE);
                        // Unrecognised types keep none_color. Comparison trims and ignores case,
                        // so " Veg " picks veg_color.
                        int colorCode = context.getResources().getColor(R.color.none_color);
                        if (vendorVarientsModel.getType().trim().equalsIgnoreCase("veg"))
                            colorCode = context.getResources().getColor(R.color.veg_color);
                        else if (vendorVarientsModel.getType().trim().equalsIgnoreCase("non-veg"))
                            colorCode = context.getResources().getColor(R.color.non_veg_color);
                        else if (vendorVarientsModel.getType().trim().equalsIgnoreCase("egg"))
                            colorCode = context.getResources().getColor(R.color.egg_color);
                        else if (vendorVarientsModel.getType().trim().equalsIgnoreCase("jain"))
                            colorCode = context.getResources().getColor(R.color.jain_color);
                        else if (vendorVarientsModel.getType().trim().equalsIgnoreCase("none"))
                            colorCode = context.getResources().getColor(R.color.none_color);
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other drawables loaded from the same resource.
                        Drawable indicatorIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.indicator).mutate());
                        DrawableCompat.setTint(indicatorIcon, colorCode);
                        radioButtonViewHolder.vegTypeimageIndicator.setImageDrawable(indicatorIcon);
                    } else
                        radioButtonViewHolder.vegTypeimageIndicator.setVisibility(View.GONE);

                    // The checked state and the accent text colour both come from comparing the
                    // row with mSelectedItem, so only one row is highlighted.
                    radioButtonViewHolder.radioButton.setChecked(position == mSelectedItem);

                    if (position == mSelectedItem) {
                        radioButtonViewHolder.itemTextView.setTextColor(secondaryColor);
                        radioButtonViewHolder.priceTextView.setTextColor(secondaryColor);
                    } else {
                        radioButtonViewHolder.itemTextView.setTextColor(context.getResources().getColor(R.color.appTextColor));
                        radioButtonViewHolder.priceTextView.setTextColor(context.getResources().getColor(R.color.appTextColor));
                    }
                }
                else if(eComListModelArrayList.get(position) instanceof ServiceVariantDetails)
                {
                    // Service variants are drawn like vendor variants, but without the type
                    // indicator.
                    final ServiceVariantDetails vendorVarientsModel = ((ServiceVariantDetails) eComListModelArrayList.get(position));

                    RadioButtonViewHolder radioButtonViewHolder = ((RadioButtonViewHolder) holder);

                    radioButtonViewHolder.itemTextView.setText(vendorVarientsModel.getSize());
                    radioButtonViewHolder.priceTextView.setText(currencyStr+String.format("%.2f",vendorVarientsModel.getInventory().getSellPrice()));
                    radioButtonViewHolder.radioButton.setButtonTintList(ColorStateList.valueOf(secondaryColor));


                    radioButtonViewHolder.radioButton.setChecked(position == mSelectedItem);

                    if (position == mSelectedItem) {
                        radioButtonViewHolder.itemTextView.setTextColor(secondaryColor);
                        radioButtonViewHolder.priceTextView.setTextColor(secondaryColor);
                    } else {
                        radioButtonViewHolder.itemTextView.setTextColor(context.getResources().getColor(R.color.appTextColor));
                        radioButtonViewHolder.priceTextView.setTextColor(context.getResources().getColor(R.color.appTextColor));
                    }
                }
                break;

            case Constants.ECOM_DELIVERY_OPTIONS: // delivery option view
                final DeliveryOptionsOutputModel deliveryOptionModel = (DeliveryOptionsOutputModel) eComListModelArrayList.get(position);
                final DeliveryOptionsViewHolder deliveryOptionsViewHolder = (DeliveryOptionsViewHolder) holder;

                // The accent tint is applied first and overridden with grey just below when the
                // option is unavailable.
                deliveryOptionsViewHolder.deliveryOptionRadioButton.setButtonTintList(ColorStateList.valueOf(secondaryColor));
                deliveryOptionsViewHolder.deliveryOptionsMsg.setTextColor(secondaryColor);

                // An unavailable option is greyed, unchecked and unclickable, and the selection
                // moves to the other row: disabled at 0 sets 1, disabled anywhere else sets 0.
                // This runs during binding, so it affects this row's checked state set below and
                // every row bound after it.
                if (!deliveryOptionModel.isDeliveryOptionButton()) {
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey_font)));
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setTextColor(context.getResources().getColor(R.color.grey_font));
                    deliveryOptionsViewHolder.deliveryOptionTextView.setTextColor(context.getResources().getColor(R.color.grey_font));
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setEnabled(false);
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setClickable(false);
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setChecked(false);
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setEnabled(false);
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setClickable(false);
                    if (deliveryOptionsViewHolder.getAdapterPosition() == 0) // this option is disabled, so select the other one
                        mSelectedItem = 1;
                    else
                        mSelectedItem = 0;
                }

                deliveryOptionsViewHolder.deliveryOptionTextView.setText(deliveryOptionModel.getDeliveryOption());
                // The whole message is bold; getDeliveryOptionMsg must not be null, since its
                // length is taken.
                String msgString = deliveryOptionModel.getDeliveryOptionMsg();
                SpannableStringBuilder SS = new SpannableStringBuilder();
                SpannableString sp = new SpannableString(msgString);
                final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                sp.setSpan(boldSpan, 0, msgString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Row 0 reads as the estimate_delivery string, one space, then the bold message;
                // other rows show the bold message alone.
                if (deliveryOptionsViewHolder.getAdapterPosition() == 0) { // for delivery option 0
                    SS.clear();
                    String estimate = context.getResources().getString(R.string.estimate_delivery);
                    SS.append(estimate).append(" ").append(sp);
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setText(SS, TextView.BufferType.SPANNABLE);
                } else { // for select time delivery option 1
                    SS.clear();
                    SS.append(sp);
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setText(SS, TextView.BufferType.SPANNABLE);
                }

                deliveryOptionsViewHolder.deliveryOptionRadioButton.setChecked(position == mSelectedItem);

                // Besides the checked state, only the selected row shows backgroundLayout.
                if (position == mSelectedItem) {
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setChecked(true);
                    deliveryOptionsViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
                } else {
                    deliveryOptionsViewHolder.deliveryOptionRadioButton.setChecked(false);
                    deliveryOptionsViewHolder.backgroundLayout.setVisibility(View.GONE);
                }

                // When a time is chosen and this row's label equals the deliver_later string
                // (ignoring case), the message becomes the bold "dayDate  time", with two spaces,
                // and both values are also stored in static fields of Constants, which outlive
                // this adapter.
                if (timeSelect && deliveryOptionModel.getDeliveryOption().equalsIgnoreCase(context.getResources().getString(R.string.deliver_later))) {
                    String msg = dayDate + "  " + time;
                    Constants.DAY_DATE_SELECTED=dayDate;
                    Constants.TIME_SELECTED=time;
                    SpannableString sp1 = new SpannableString(msg);
                    sp1.setSpan(boldSpan, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SS.clear();
                    SS.append(sp1);
                    deliveryOptionsViewHolder.deliveryOptionsMsg.setText(SS, TextView.BufferType.SPANNABLE);
                } else {
                    // Without a chosen time, row 1 gets its bold delivery message set again from
                    // sp.
                    if (deliveryOptionsViewHolder.getAdapterPosition() == 1) { // deliver later option without a selected time
                        String selectTime = context.getResources().getString(R.string.select_time);
                        SpannableStringBuilder SS1 = new SpannableStringBuilder();
                        SpannableString sp1 = new SpannableString(selectTime);
                        final StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
                        sp1.setSpan(boldSpan1, 0, selectTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SS1.clear();
                        SS1.append(sp);
                        deliveryOptionsViewHolder.deliveryOptionsMsg.setText(SS1, TextView.BufferType.SPANNABLE);
                    }
                }

        // Row position is read at click time. Tapping the message opens time selection only on row
        // 1, only while its radio is checked and only if the option is available.
        deliveryOptionsViewHolder.deliveryOptionsMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deliveryOptionsViewHolder.getAdapterPosition() == 1) { // for select time option
                    if (deliveryOptionsViewHolder.deliveryOptionRadioButton.isChecked()) {
                        if ((listener != null) && deliveryOptionModel.isDeliveryOptionButton())
                            listener.onSelectTimeClickListener(deliveryOptionModel);

                    }
                }
            }
        });

                // Selection follows the current adapter position; the listener is told only for an
                // available option, and every row is then rebound so the old choice clears.
                deliveryOptionsViewHolder.deliveryOptionRadioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSelectedItem = deliveryOptionsViewHolder.getAdapterPosition();
                        if ((listener != null) && deliveryOptionModel.isDeliveryOptionButton())
                            listener.onItemClickListener(eComListModelArrayList.get(deliveryOptionsViewHolder.getAdapterPosition()), deliveryOptionsViewHolder.getAdapterPosition());

                        notifyDataSetChanged();
                    }
                });

                break;

            case Constants.ECOM_PAYMENT_OPTIONS: // payment options radio buttons view
                final PaymentRadioButtonModel paymentRadioButtonModel = (PaymentRadioButtonModel) eComListModelArrayList.get(position);
                final PaymentOptionsRadioButtonViewHolder paymentOptionsRadioButtonViewHolder = (PaymentOptionsRadioButtonViewHolder) holder;
                // paymentView is shown again on every bind.
                paymentOptionsRadioButtonViewHolder.paymentView.setVisibility(View.VISIBLE);
                paymentOptionsRadioButtonViewHolder.paymentRadioButton.setChecked(position == mSelectedItem);
                paymentOptionsRadioButtonViewHolder.paymentTextView.setText(paymentRadioButtonModel.getPaymentMethodName());
                paymentOptionsRadioButtonViewHolder.paymentMethodMsg.setText(paymentRadioButtonModel.getPaymentMethodMsg());

                // Gives the add-wallet button the accent outline, or the grey look if it is
                // disabled.
                setButtonCancelCustomColor(context,paymentOptionsRadioButtonViewHolder.addWalletButton);

                // Wallet rows show the wallet message and balance with a space after the prefix,
                // e.g. "₹" and 120.0 give "₹ 120.00"; other rows hide all three wallet views.
                if (paymentRadioButtonModel.isWallet()) {
                    paymentOptionsRadioButtonViewHolder.amountWallet.setVisibility(View.VISIBLE);
                    paymentOptionsRadioButtonViewHolder.availableText.setVisibility(View.VISIBLE);
                    paymentOptionsRadioButtonViewHolder.addWalletButton.setVisibility(View.VISIBLE);

                    paymentOptionsRadioButtonViewHolder.availableText.setText(paymentRadioButtonModel.getWalletMessage());
                    paymentOptionsRadioButtonViewHolder.amountWallet.setText(currencyStr + " " + String.format("%.2f", paymentRadioButtonModel.getWalletValue() ));
                } else {
                    paymentOptionsRadioButtonViewHolder.addWalletButton.setVisibility(View.GONE);
                    paymentOptionsRadioButtonViewHolder.amountWallet.setVisibility(View.GONE);
                    paymentOptionsRadioButtonViewHolder.availableText.setVisibility(View.GONE);
                }
                if (paymentRadioButtonModel.isPayOnline())
                    paymentOptionsRadioButtonViewHolder.paymentArrowImage.setVisibility(View.GONE);
                else
                    paymentOptionsRadioButtonViewHolder.paymentArrowImage.setVisibility(View.GONE);

                // SRC_IN keeps the arrow's shape and replaces its colours with the accent.
                paymentOptionsRadioButtonViewHolder.paymentArrowImage.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);

                // The arrow and the add-wallet button both send the payment model to
                // onSelectTimeClickListener, so the listener must tell the cases apart by the
                // model it receives.
                paymentOptionsRadioButtonViewHolder.paymentArrowImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (listener != null) {
                            listener.onSelectTimeClickListener(paymentRadioButtonModel);
                        }
                    }
                });

                // A row is disabled only when it has a wallet message and that message is
                // "Insufficient" (ignoring case) or the wallet value is below the grand total,
                // e.g. 80 against 100. With a null message the row stays enabled whatever the
                // values.
                if (paymentRadioButtonModel.getWalletMessage()!=null && ((paymentRadioButtonModel.getWalletMessage().equalsIgnoreCase("Insufficient")) ||
                        ((paymentRadioButtonModel.getWalletValue() )<(paymentRadioButtonModel.getGrandTotal())))) {
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setEnabled(false);
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setClickable(false);
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey_font)));
                    paymentOptionsRadioButtonViewHolder.itemView.setEnabled(false);
                    paymentOptionsRadioButtonViewHolder.itemView.setClickable(false);
                    paymentOptionsRadioButtonViewHolder.paymentTextView.setTextColor(context.getResources().getColor(R.color.grey_font));
                    paymentOptionsRadioButtonViewHolder.paymentMethodMsg.setTextColor(context.getResources().getColor(R.color.grey_font));
                    paymentOptionsRadioButtonViewHolder.availableText.setTextColor(context.getResources().getColor(R.color.grey_font));
                    paymentOptionsRadioButtonViewHolder.amountWallet.setTextColor(context.getResources().getColor(R.color.grey_font));
                } else {
                    // Enabled and colour states are set on both branches, so each bind leaves the
                    // row fully determined by its model.
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setEnabled(true);
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setClickable(true);
                    paymentOptionsRadioButtonViewHolder.paymentRadioButton.setButtonTintList(ColorStateList.valueOf(secondaryColor));
                    paymentOptionsRadioButtonViewHolder.itemView.setEnabled(true);
                    paymentOptionsRadioButtonViewHolder.itemView.setClickable(true);
                    paymentOptionsRadioButtonViewHolder.paymentTextView.setTextColor(context.getResources().getColor(R.color.appTextColor));
                    paymentOptionsRadioButtonViewHolder.paymentMethodMsg.setTextColor(context.getResources().getColor(R.color.description_color));
                    paymentOptionsRadioButtonViewHolder.availableText.setTextColor(context.getResources().getColor(R.color.appTextColor));
                    paymentOptionsRadioButtonViewHolder.amountWallet.setTextColor(context.getResources().getColor(R.color.appTextColor));
                }

                // The button text is drawn in the typeface returned by UtilMethods.getFontAwesome.
                paymentOptionsRadioButtonViewHolder.addWalletButton.setTypeface(UtilMethods.getFontAwesome(context));
                paymentOptionsRadioButtonViewHolder.addWalletButton.setText(context.getResources().getString(R.string.add_wallet));

                paymentOptionsRadioButtonViewHolder.addWalletButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if (listener != null) {
                            listener.onSelectTimeClickListener(paymentRadioButtonModel);
                        }
                    }
                });

                // Selects the row unless its wallet message equals "Insufficient Balance"
                // (ignoring case); a null message always selects. The position is read at click
                // time, then the listener is told and all rows are rebound.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentRadioButtonModel.getWalletMessage() != null) {
                            if (!paymentRadioButtonModel.getWalletMessage().equalsIgnoreCase("Insufficient Balance")) {

                                mSelectedItem = paymentOptionsRadioButtonViewHolder.getAdapterPosition();
                                if ((listener != null))
                                    listener.onItemClickListener(paymentRadioButtonModel, paymentOptionsRadioButtonViewHolder.getAdapterPosition());

                                notifyDataSetChanged();
                            }
                        } else {
                            mSelectedItem = paymentOptionsRadioButtonViewHolder.getAdapterPosition();
                            if ((listener != null))
                                listener.onItemClickListener(paymentRadioButtonModel, paymentOptionsRadioButtonViewHolder.getAdapterPosition());

                            notifyDataSetChanged();
                        }
                    }
                };
                // The same handler goes on the radio and the whole row, so a tap on either selects
                // the method.
                paymentOptionsRadioButtonViewHolder.paymentRadioButton.setOnClickListener(clickListener);
                paymentOptionsRadioButtonViewHolder.itemView.setOnClickListener(clickListener);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list draws nothing.
        return eComListModelArrayList.size();
    }

    /**
     * Colour is chosen by the first matching state set: the negated attribute matches unchecked
     * buttons, which get primaryColor, and checked buttons get secondaryColor.
     */
    public static void setAppCompatRadioButtonColor(RadioButton radioButton , int primaryColor , int secondaryColor)
    {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                }, new int[]{
                primaryColor, secondaryColor
        });
        // The cast needs a RadioButton that implements TintableCompoundButton, such as
        // AppCompatRadioButton; a plain one throws ClassCastException.
        TintableCompoundButton tintableCompoundButton = (TintableCompoundButton)radioButton;
        tintableCompoundButton.setSupportButtonTintList(colorStateList);
    }

    /**
     * onItemClickListener receives the selected item and its position. onSelectTimeClickListener
     * receives the row model, both for time selection on delivery row 1 and for the arrow and
     * add-wallet taps on payment rows.
     */
    public interface OnEComItemClickListener {
        void onItemClickListener(Object eComListModel, int position);
        void onSelectTimeClickListener(Object deliveryOptionsOutputModel);
    }

    /**
     * Holder for variant rows; its click handling is set once here and reads the position at click
     * time, so it stays correct as rows move.
     */
    public class RadioButtonViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView,priceTextView;
        RadioButton radioButton;
        ImageView vegTypeimageIndicator;

        public RadioButtonViewHolder(View view) {
            super(view);
            itemTextView = view.findViewById(R.id.itemTextView);
            priceTextView = view.findViewById(R.id.priceTextView);
            radioButton = view.findViewById(R.id.radioButton);
            vegTypeimageIndicator=view.findViewById(R.id.vegTypeimageIndicator);

            // Shared by the row and its radio: it stores the clicked position, passes the item to
            // the listener and rebinds every row so only this one shows as checked.
            View.OnClickListener onClickListener = viewClick -> {
                mSelectedItem = getAdapterPosition();
                if ((listener != null))
                    listener.onItemClickListener(eComListModelArrayList.get(getAdapterPosition()), getAdapterPosition());

                notifyDataSetChanged();
            };
            view.setOnClickListener(onClickListener);
            radioButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Holder for delivery rows; it only finds the views, and onBindViewHolder attaches the click
     * listeners.
     */
    public class DeliveryOptionsViewHolder extends RecyclerView.ViewHolder {
        TextView deliveryOptionTextView;
        TextView deliveryOptionsMsg;
        RadioButton deliveryOptionRadioButton;
        View backgroundLayout;

        public DeliveryOptionsViewHolder(View view) {
            super(view);
            deliveryOptionTextView = (TextView) view.findViewById(R.id.deliveryOptionTextView);
            deliveryOptionsMsg = (TextView) view.findViewById(R.id.deliveryOptionsMsg);
            deliveryOptionRadioButton = (RadioButton) view.findViewById(R.id.deliveryOptionRadioButton);
            backgroundLayout = view.findViewById(R.id.backgroundLayout);
        }
    }

    /**
     * Holder for payment rows; text, visibility, enabled state and listeners are all set in
     * onBindViewHolder.
     */
    public class PaymentOptionsRadioButtonViewHolder extends RecyclerView.ViewHolder {
        TextView availableText, amountWallet, paymentTextView, paymentMethodMsg;
        RadioButton paymentRadioButton;
        ImageView paymentArrowImage;
        Button addWalletButton;
        View paymentView;

        public PaymentOptionsRadioButtonViewHolder(View view) {
            super(view);
            availableText = (TextView) view.findViewById(R.id.availableText);
            amountWallet = (TextView) view.findViewById(R.id.amountWallet);
            paymentTextView = (TextView) view.findViewById(R.id.paymentTextView);
            paymentMethodMsg = (TextView) view.findViewById(R.id.paymentMethodMsg);
            paymentArrowImage = (ImageView) view.findViewById(R.id.paymentArrowImage);
            paymentRadioButton = (RadioButton) view.findViewById(R.id.paymentRadioButton);
            addWalletButton = (Button) view.findViewById(R.id.addWalletButton);
            paymentView = view.findViewById(R.id.paymentView);
        }
    }

}
