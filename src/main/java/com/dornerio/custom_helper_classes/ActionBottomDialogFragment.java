/*
 * Shows a bottom-sheet dialog for picking a product variant, a quantity and add-ons, then reports
 * the choice to the hosting activity. Its inputs are static fields set by newInstance, so every
 * instance reads the values of the latest call. onCreateView runs in one of two modes. If any
 * variant already has cart entries, it lists those entries with their own step buttons. Otherwise
 * it shows a variant radio list, add-on checkboxes and a quantity stepper. Each change rebuilds
 * the Add button label from the shown count times the variant's sell price plus the ticked add-on
 * prices, and results go out through the ItemClickListener that the host must implement.
 */
package com.dornerio.custom_helper_classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.adapters.CheckBoxAdapter;
import com.dornerio.adapters.ItemsBottomAdapter;
import com.dornerio.adapters.RadioButtonAdapter;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;
import com.dornerio.vendor.ProductCartDetailsModel;

import java.util.ArrayList;

/**
 * The dialog owns no data of its own: variants, colours and currency come from static fields, and
 * the running selection lives in vendorVarients, i and selectedcheckBoxArrayList.
 */
public class ActionBottomDialogFragment extends DialogFragment {

    public static final String TAG = "ActionBottomDialog";
    private LinearLayout sizeLayout, firstLayout;
    private ImageView closeImage;
    private TextView itemName, optionTextView;
    /**
     * Static, like the other newInstance arguments, so it is shared by all instances and outlives
     * any one dialog.
     */
    static String productName;
    private RecyclerView checkboxLayout, radioLayout, itemRecyclerView;
    private CheckBoxAdapter checkboxRecyclerViewAdapter;
    /**
     * The first list holds the add-ons of the current variant, the second holds every variant for
     * the radio list, and the third holds the cart detail entries of all variants flattened
     * together.
     */
    private ArrayList<Object> checkBoxArrayList, radioButtonArrayList, eComArrayList;
    /**
     * The variant currently chosen: the first of productModel at creation, then whichever radio
     * item was clicked last. Quantity updates are written into its inventory, and it is the object
     * handed to onAddItemClick.
     */
    VendorVarientsModel vendorVarients;
    private static ArrayList<VendorVarientsModel> productModel;
    private RadioButtonAdapter radioAdapter;
    private ItemsBottomAdapter itemsAdapter;
    private AddButton addViewButton;
    private RelativeLayout linearLayout, addItemLayout;
    private TextView addButton, addCustomization;
    /**
     * These colours tint the buttons, the stepper and the adapters; lightTextColor derives a
     * readable text colour from secondaryColor.
     */
    private static int customPrimaryColor, secondaryColor;
    private LinearLayout toppingLayout;
    static Activity activity;
    private static String currency;
    /**
     * i is the working quantity shared by the stepper handlers; plus and minus hold the value each
     * handler last computed. The displayed stepper text, not these fields, is what each handler
     * reads first.
     */
    int i = 0, plus = 1, customQuantity, minus = 1;
    /**
     * Add-ons the user has ticked for the current variant; their prices are summed into every
     * total, and the list is passed to onAddItemClick. A variant change replaces it with a new
     * empty list.
     */
    ArrayList<AddOnDetailsModel> selectedcheckBoxArrayList;

    /**
     * calculateLuminance returns 0 for black and 1 for white, so anything under the midpoint 0.5
     * counts as dark. For example, a navy blue counts as dark and a pale yellow does not.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Returns a text colour that contrasts with the given background: white on dark colours, black
     * on light ones.
     */
    public int lightTextColor(int colorSecondary) {
        if (isDark(colorSecondary)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * setStyle only takes effect if called before the dialog is built, which is why it sits in
     * onCreate rather than onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    /**
     * The host activity, set in onAttach and cleared in onDetach; every callback checks it for
     * null, so clicks after detach are dropped.
     */
    private ItemClickListener mListener;

    /**
     * The arguments go into static fields instead of a Bundle, and the returned fragment reads
     * them in onCreateView. A second call before the first sheet is built overwrites what that
     * sheet will show.
     */
    public static ActionBottomDialogFragment newInstance(Activity act, int customPrimaryColorChange, int secondaryColor,
                                                         String productNameOrig, ArrayList<VendorVarientsModel> productModelOrig, String currencyNew) {
        productModel = productModelOrig;
        currency = currencyNew;
        activity = act;
        productName = productNameOrig;
        customPrimaryColor = customPrimaryColorChange;
        ActionBottomDialogFragment.secondaryColor = secondaryColor;
        return new ActionBottomDialogFragment();
    }

    /**
     * The shared button background is wrapped and tinted per call. It reads isEnabled at call
     * time: enabled gives secondaryColor with contrasting text, disabled gives the disabled colour
     * with grey text, so it must be called again after the enabled state changes.
     */
    public void setButtonCustomColor(Context context, TextView textView) {
        Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources
                .getDrawable(context, R.drawable.button_background));
        if (textView.isEnabled()) {
            DrawableCompat.setTint(wrappedDrawable, secondaryColor);
            textView.setTextColor(lightTextColor(secondaryColor));
        } else {
            DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.disabled_color));
            textView.setTextColor(getResources().getColor(R.color.grey_font));
        }
        textView.setBackground(wrappedDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the DialogFragment puts the returned view into its own
        // dialog window.
        View v = inflater.inflate(R.layout.bottom_sheet, container, false);
        // A sheet that the system restores after the process was killed has lost the static
        // arguments, so it closes instead of showing nothing to choose from.
        if (productModel == null) {
            dismissAllowingStateLoss();
            return v;
        }
        // Pins the dialog window to the bottom edge and gives it the sheet's enter and exit
        // animation.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        checkboxLayout = v.findViewById(R.id.checkboxLayout);
        radioLayout = v.findViewById(R.id.radioLayout);
        sizeLayout = v.findViewById(R.id.sizeLayout);
        toppingLayout = v.findViewById(R.id.toppingLayout);
        closeImage = v.findViewById(R.id.closeImage);
        itemName = v.findViewById(R.id.itemName);
        optionTextView = v.findViewById(R.id.optionTextView);
        addViewButton = v.findViewById(R.id.addViewButton);
        // Looked up inside addViewButton rather than the root view, so the id belongs to the
        // stepper's own layout.
        linearLayout = addViewButton.findViewById(R.id.linearLayout);
        addButton = v.findViewById(R.id.addButton);
        addCustomization = v.findViewById(R.id.addCustomization);
        itemRecyclerView = v.findViewById(R.id.itemRecyclerView);
        firstLayout = v.findViewById(R.id.firstLayout);
        addItemLayout = v.findViewById(R.id.addItemLayout);
        optionTextView.setTextColor(secondaryColor);

        radioButtonArrayList = new ArrayList<>();
        checkBoxArrayList = new ArrayList<>();
        eComArrayList = new ArrayList<>();
        selectedcheckBoxArrayList = new ArrayList<>();
        // The first variant is the default selection until a radio item is clicked.
        if (productModel != null && productModel.size() > 0) {
            vendorVarients = productModel.get(0);
        }
        // Flattens cart entries across variants into one list for itemRecyclerView. For example, a
        // variant with two entries and one with one entry give three rows.
        if (productModel != null && productModel.size() > 0) {
            for (int i = 0; i < productModel.size(); i++) {
                VendorVarientsModel vendorVarientsModel = productModel.get(i);
                if (vendorVarientsModel.getCartDetails() != null && vendorVarientsModel.getCartDetails().size() > 0) {
                    eComArrayList.addAll(vendorVarientsModel.getCartDetails());
                }
            }
        }
        itemName.setText(productName);
        // Label format is "Add", a space, the currency, then the price to two decimals: a sell
        // price of 4.5 with currency "$" shows "Add $4.50". String.format uses the default locale,
        // so the decimal separator may be a comma.
        addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                vendorVarients.getInventory().getSellPrice()));
        setButtonCustomColor(getActivity(), addButton);

        // Callbacks for the cart-entry rows: plus is passed straight to the host with the entry's
        // active flag, and minus may also shrink the list.
        itemsAdapter = new ItemsBottomAdapter(customPrimaryColor, secondaryColor, productName, currency,
                getContext(), eComArrayList, R.layout.bottom_variants_row_layout, Constants.ECOM_ITEM_FOOTER_VIEW,
                new ItemsBottomAdapter.OnEComItemClickListener() {
                    @Override
                    public void onAddItemClickListener(Object object, int quantity) {
                        // The cast holds because eComArrayList is filled only with getCartDetails
                        // entries.
                        ProductCartDetailsModel model = (ProductCartDetailsModel) object;
                        if (mListener != null) {
                            mListener.onPlusClick(model, model.isActive());
                        }
                    }

                    @Override
                    public void onMinusItemClickListener(Object object, int quantity) {
                        ProductCartDetailsModel model = (ProductCartDetailsModel) object;
                        // The entry is removed only once its quantity has already reached 0, and
                        // the whole list is then refreshed.
                        if (model.getQuantity() == 0) {
                            eComArrayList.remove(object);
                            itemsAdapter.notifyDataSetChanged();
                        }
                        if (mListener != null) {
                            mListener.onMinusClick(model, model.isActive());
                        }
                        // When the last entry has been removed there is nothing left to show, so
                        // the sheet closes after the host has been told about the minus.
                        if (eComArrayList.size() == 0) {
                            dismiss();
                        }
                    }
                });
        itemRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(itemsAdapter);
        // With cart entries, the sheet opens in list mode with an "add customization" link. With
        // none, it opens in picker mode with the stepper at 1, and the default variant's inventory
        // quantity is set to 1 to match.
        if (eComArrayList != null && eComArrayList.size() > 0) {
            addItemLayout.setVisibility(View.GONE);
            itemRecyclerView.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.GONE);
            addCustomization.setVisibility(View.VISIBLE);
        } else {
            i = 1;
            addViewButton.setItemText(String.valueOf(1), secondaryColor, lightTextColor(secondaryColor));
            vendorVarients.getInventory().setQuantity(i);
            addItemLayout.setVisibility(View.VISIBLE);
            itemRecyclerView.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            addCustomization.setVisibility(View.GONE);
        }
        // Switches from list mode to picker mode, resetting the stepper text to 1; customQuantity
        // takes the first variant's cart count, or 0 when it has none.
        addCustomization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addViewButton.setItemText("1", secondaryColor, lightTextColor(secondaryColor));
                if (productModel.get(0).getCart() > 0) {
                    customQuantity = productModel.get(0).getCart();
                } else {
                    customQuantity = 0;
                }
                addItemLayout.setVisibility(View.VISIBLE);
                itemRecyclerView.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                addCustomization.setVisibility(View.GONE);
            }
        });
        // Decrement handler. The displayed count is the source of truth: it is parsed, lowered by
        // one, and at 0 the sheet closes without calling the host. Otherwise the total becomes
        // count × (sell price + add-ons). For example, 3 → 2 with price 5.00 and add-ons 1.00 and
        // 0.50 gives 2 × 6.50 = 13.00.
        addViewButton.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseInt requires the stepper text to be a plain integer, as setItemText always
                // writes.
                minus = Integer.parseInt(addViewButton.getItemTextView().getText().toString());
                i = minus;
                i--;
                minus = i;
                if (minus == 0) {
                    dismiss();
                } else {
                    double addonCartPrice = 0;
                    if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                        for (AddOnDetailsModel addOnDetailsModel : selectedcheckBoxArrayList) {
                            addonCartPrice = addonCartPrice + addOnDetailsModel.getPrice();
                        }
                    }
                    addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                            (minus * (vendorVarients.getInventory().getSellPrice() + addonCartPrice))));
                    addViewButton.setItemText(String.valueOf(i), secondaryColor, lightTextColor(secondaryColor));
                    vendorVarients.getInventory().setQuantity(i);
                }
            }
        });
        // Confirms the choice only when a host is attached. It stores the shown count as the
        // variant's cart value, passes the variant, count and ticked add-ons, then closes; with no
        // listener the click does nothing and the sheet stays open.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    int cartQuantity = Integer.parseInt(addViewButton.getItemTextView().getText().toString());
                    vendorVarients.setCart(cartQuantity);
                    mListener.onAddItemClick(vendorVarients, cartQuantity, selectedcheckBoxArrayList);
                    dismiss();
                }
            }
        });
        // Increment handler with no upper bound. It also reveals the decrement button; for
        // example, 2 → 3 at a price of 4.00 with no add-ons shows 12.00.
        addViewButton.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plus = Integer.parseInt(addViewButton.getItemTextView().getText().toString());
                i = plus;
                i++;
                plus = i;
                vendorVarients.getInventory().setQuantity(i);
                addViewButton.setItemText(String.valueOf(i), secondaryColor, lightTextColor(secondaryColor));
                addViewButton.setLeftVisibility(View.VISIBLE);
                double addonCartPrice = 0;
                if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                    for (AddOnDetailsModel addOnDetailsModel : selectedcheckBoxArrayList) {
                        addonCartPrice = addonCartPrice + addOnDetailsModel.getPrice();
                    }
                }
                addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                        (plus * (vendorVarients.getInventory().getSellPrice() + addonCartPrice))));
            }
        });
        // Closing this way sends no callback to the host.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The radio list offers every variant, and the size section is shown whenever there is at
        // least one.
        radioButtonArrayList.addAll(productModel);
        if (radioButtonArrayList != null && radioButtonArrayList.size() != 0) {
            sizeLayout.setVisibility(View.VISIBLE);
        } else {
            sizeLayout.setVisibility(View.GONE);
        }
        radioAdapter = new RadioButtonAdapter(customPrimaryColor, secondaryColor, currency,
                getContext(), radioButtonArrayList, R.layout.bottom_radio_layout, Constants.ECOM_RADIO_BUTTON,
                new RadioButtonAdapter.OnEComItemClickListener() {
                    @Override
                    public void onItemClickListener(Object object, int quantity) {
                        // On a variant pick the stepper resets to 1, and a variant already in the
                        // cart gets its inventory quantity set to that cart count. The variant
                        // then becomes current and the host is told. The new label is 1 × sell
                        // price, with no add-ons, because the selection is reset just below.
                        VendorVarientsModel vendorVarientsModel = (VendorVarientsModel) object;
                        i = 1;
                        addViewButton.setItemText(String.valueOf(i), secondaryColor, lightTextColor(secondaryColor));
                        if (vendorVarientsModel.getCart() > 0) {
                            vendorVarientsModel.getInventory().setQuantity(vendorVarientsModel.getCart());
                        }
                        vendorVarients = vendorVarientsModel;
                        if (vendorVarientsModel.isAdded()) {
                            customQuantity = vendorVarients.getInventory().getQuantity();
                        } else {
                            customQuantity = 0;
                        }
                        if (mListener != null) {
                            mListener.onRadioItemClick(vendorVarientsModel);
                        }
                        addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                                (Double.parseDouble(addViewButton.getItemTextView().getText().toString())
                                        * vendorVarients.getInventory().getSellPrice())));
                        // New lists are built so the previous variant's add-ons and ticks do not
                        // carry over to the newly chosen variant.
                        checkBoxArrayList = new ArrayList<>();
                        checkBoxArrayList.clear();
                        selectedcheckBoxArrayList = new ArrayList<>();
                        selectedcheckBoxArrayList.clear();
                        if (vendorVarients.getAddons() != null && vendorVarients.getAddons().size() > 0) {
                            checkBoxArrayList.addAll(vendorVarients.getAddons());
                        }
                        // A variant with add-ons gets a fresh CheckBoxAdapter bound to its list;
                        // without add-ons the topping section is simply hidden.
                        if (checkBoxArrayList != null && checkBoxArrayList.size() != 0) {
                            toppingLayout.setVisibility(View.VISIBLE);
                            checkboxRecyclerViewAdapter = new CheckBoxAdapter(customPrimaryColor, secondaryColor, currency,
                                    getContext(), checkBoxArrayList, R.layout.bottom_check_box_header, Constants.ECOM_BOTTOM_CHECKBOX,
                                    new CheckBoxAdapter.OnEComItemClickListener() {
                                        @Override
                                        public void onItemClickListener(Object obj, boolean isSelected) {
                                            // The adapter reports one toggle at a time; the stored
                                            // selection follows it. The total is then recomputed
                                            // from the displayed count.
                                            ArrayList<AddOnDetailsModel> selectedcheckBoxArrayList = ActionBottomDialogFragment.this.selectedcheckBoxArrayList;
                                            // remove relies on equals, so it removes the first
                                            // matching add-on. The price below uses the variant
                                            // clicked when this adapter was built.
                                            if (isSelected) {
                                                selectedcheckBoxArrayList.add((AddOnDetailsModel) obj);
                                            } else {
                                                selectedcheckBoxArrayList.remove(obj);
                                            }
                                            ActionBottomDialogFragment.this.selectedcheckBoxArrayList = selectedcheckBoxArrayList;
                                            double addonCartPrice = 0;
                                            if (ActionBottomDialogFragment.this.selectedcheckBoxArrayList != null && ActionBottomDialogFragment.this.selectedcheckBoxArrayList.size() > 0) {
                                                for (AddOnDetailsModel addOnDetailsModel : ActionBottomDialogFragment.this.selectedcheckBoxArrayList) {
                                                    addonCartPrice = addonCartPrice + addOnDetailsModel.getPrice();
                                                }
                                            }
                                            addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                                                    (Double.parseDouble(addViewButton.getItemTextView().getText().toString())
                                                            * (vendorVarientsModel.getInventory().getSellPrice() + addonCartPrice))));
                                        }
                                    });
                            checkboxLayout.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
                            checkboxLayout.setNestedScrollingEnabled(false);
                            checkboxLayout.setAdapter(checkboxRecyclerViewAdapter);
                        } else {
                            toppingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSelectTimeClickListener(Object object) {

                    }
                });
        radioLayout.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
        radioLayout.setNestedScrollingEnabled(false);
        radioLayout.setAdapter(radioAdapter);
        // Prepares the default variant's add-ons with an empty selection, mirroring what a radio
        // click does.
        if (vendorVarients.getAddons() != null && vendorVarients.getAddons().size() > 0) {
            checkBoxArrayList = new ArrayList<>();
            selectedcheckBoxArrayList = new ArrayList<>();
            selectedcheckBoxArrayList.clear();
            checkBoxArrayList.clear();
            checkBoxArrayList.addAll(vendorVarients.getAddons());
        }
        if (checkBoxArrayList != null && checkBoxArrayList.size() != 0) {
            toppingLayout.setVisibility(View.VISIBLE);
            // Same toggle-and-reprice logic as in the radio handler, but the price is read from
            // vendorVarients at click time. For example, a count of 2, a price of 3.00 and ticked
            // add-ons of 0.50 give 2 × 3.50 = 7.00.
            checkboxRecyclerViewAdapter = new CheckBoxAdapter(customPrimaryColor, secondaryColor, currency,
                    getContext(), checkBoxArrayList, R.layout.bottom_check_box_header, Constants.ECOM_BOTTOM_CHECKBOX,
                    new CheckBoxAdapter.OnEComItemClickListener() {
                        @Override
                        public void onItemClickListener(Object obj, boolean isSelected) {
                            ArrayList<AddOnDetailsModel> selectedcheckBoxArrayList = ActionBottomDialogFragment.this.selectedcheckBoxArrayList;
                            if (isSelected) {
                                selectedcheckBoxArrayList.add((AddOnDetailsModel) obj);
                            } else {
                                selectedcheckBoxArrayList.remove(obj);
                            }
                            ActionBottomDialogFragment.this.selectedcheckBoxArrayList = selectedcheckBoxArrayList;
                            double addonCartPrice = 0;
                            if (ActionBottomDialogFragment.this.selectedcheckBoxArrayList != null && ActionBottomDialogFragment.this.selectedcheckBoxArrayList.size() > 0) {
                                for (AddOnDetailsModel addOnDetailsModel : ActionBottomDialogFragment.this.selectedcheckBoxArrayList) {
                                    addonCartPrice = addonCartPrice + addOnDetailsModel.getPrice();
                                }
                            }
                            addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency + String.format("%.2f",
                                    (Double.parseDouble(addViewButton.getItemTextView().getText().toString())
                                            * (vendorVarients.getInventory().getSellPrice() + addonCartPrice))));
                        }
                    });
            checkboxLayout.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
            checkboxLayout.setNestedScrollingEnabled(false);
            checkboxLayout.setAdapter(checkboxRecyclerViewAdapter);
        } else {
            toppingLayout.setVisibility(View.GONE);
        }
        // The option label is hidden in both modes, after its colour was set.
        optionTextView.setVisibility(View.GONE);
        return v;
    }

    /**
     * The host context must implement ItemClickListener, or attaching throws, so the sheet can
     * only be shown from such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemClickListener) {
            mListener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    /**
     * Dropping the reference keeps callbacks from reaching a host the fragment has left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callbacks to the host: the chosen variant, the final add with quantity and add-ons, and plus
     * and minus on existing cart entries with their active flag.
     */
    public interface ItemClickListener {
        void onRadioItemClick(Object object);

        void onAddItemClick(Object object, int quantity, ArrayList<AddOnDetailsModel> addonArray);

        void onPlusClick(Object object, boolean isActive);

        void onMinusClick(Object object, boolean isActive);

        void onMinusItemClick(Object object);
    }
}
