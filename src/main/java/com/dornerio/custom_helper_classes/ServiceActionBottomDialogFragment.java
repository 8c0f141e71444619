/*
 * Shows a dialog anchored to the bottom of the screen where the user picks a service variant, sets
 * a quantity and confirms it, and reports each choice to the host activity through
 * ItemClickListener. newInstance stores its arguments in static fields, and onCreateView reads
 * them to fill three lists: the variants as radio rows, the cart entries already attached to any
 * variant as item rows, and add-on checkboxes. When cart entries exist, the sheet opens on the
 * item list with a customization link; otherwise it opens on the variant picker with a quantity of
 * one. The quantity lives as text in the AddButton counter and is parsed back on every plus, minus
 * or add press, so the displayed number drives all pricing.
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
import com.dornerio.servicelist.ServiceCartDetailsModel;
import com.dornerio.servicelist.ServiceVariantDetails;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.AddOnDetailsModel;

import java.util.ArrayList;

public class ServiceActionBottomDialogFragment extends DialogFragment {
    public static final String TAG = "ServiceActionBottomDialogFragment";
    /**
     * Shared by every instance and set in newInstance; onDestroy clears it only when it still
     * refers to this fragment's own activity.
     */
    static Activity activity;
    static String productName;
    /**
     * Held statically, so each instance reads the list given to the most recent newInstance call.
     */
    private static ArrayList<ServiceVariantDetails> serviceVarientListModelArrayList;
    private static int customPrimaryColor, secondaryColor;
    private static String currency;
    /**
     * i is the working quantity, and plus and minus copy it after each step; all three are rebuilt
     * from the counter text on each press rather than trusted across clicks.
     */
    int i = 0, plus = 1, minus = 1;
    /**
     * Add-ons currently ticked; their prices are summed into every price shown on the add button,
     * and the list is handed to onAddItemClick on confirm.
     */
    ArrayList<AddOnDetailsModel> selectedcheckBoxArrayList;
    /**
     * The variant being configured: the first in the list at start, replaced on each radio pick.
     * Its inventory quantity is kept equal to the counter.
     */
    ServiceVariantDetails vendorVarients;
    private ItemClickListener mListener;
    private ImageView closeImage;
    private TextView itemName, optionTextView, addButton, addCustomization;
    private AddButton addViewButton;
    private RelativeLayout linearLayout, addItemLayout;
    /**
     * radioButtonArrayList holds the variants, checkBoxArrayList the add-on rows, and
     * eComArrayList the cart entries gathered from all variants.
     */
    private ArrayList<Object> radioButtonArrayList, checkBoxArrayList, eComArrayList;
    private RecyclerView radioLayout, checkboxLayout, itemRecyclerView;
    private LinearLayout sizeLayout, toppingLayout, firstLayout;
    private RadioButtonAdapter radioAdapter;
    private CheckBoxAdapter checkboxRecyclerViewAdapter;
    private ItemsBottomAdapter itemsAdapter;
    int customQuantity;

    public ServiceActionBottomDialogFragment() {
    }

    /**
     * Luminance runs from 0 to 1, so pure black (0) counts as dark and pure white (1) does not.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Picks readable text for a background of the given color: white on dark colors, black on
     * light ones.
     */
    public int lightTextColor(int color) {
        if (isDark(color)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Puts the arguments in static fields instead of a Bundle, so every instance shares them and
     * they last only as long as the process.
     */
    public static ServiceActionBottomDialogFragment newInstance(Activity activity, int customPrimaryColor,
                                                                int secondaryColor, String productName,
                                                                ArrayList<ServiceVariantDetails> serviceVarientListModels,
                                                                String currency) {

        serviceVarientListModelArrayList = serviceVarientListModels;
        ServiceActionBottomDialogFragment.currency = currency;
        ServiceActionBottomDialogFragment.activity = activity;
        ServiceActionBottomDialogFragment.productName = productName;
        ServiceActionBottomDialogFragment.customPrimaryColor = customPrimaryColor;
        ServiceActionBottomDialogFragment.secondaryColor = secondaryColor;
        return new ServiceActionBottomDialogFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the title-less BottomDialog style is in place before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    /**
     * Tints a wrapped button_background with the secondary color and a contrasting text color when
     * the button is enabled, or with the disabled and grey colors otherwise. The button's enabled
     * state therefore has to be set before this is called.
     */
    public void setButtonCustomColor(Context context, TextView button) {
        Drawable addToCartIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.button_background));
        if (button.isEnabled()) {
            DrawableCompat.setTint(addToCartIcon, secondaryColor);
            button.setTextColor(lightTextColor(secondaryColor));
        } else {
            DrawableCompat.setTint(addToCartIcon, getResources().getColor(R.color.disabled_color));
            button.setTextColor(getResources().getColor(R.color.grey_font));

        }
        button.setBackground(addToCartIcon);
    }


    @Override
    public View onCreateView(@Nullable LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet, container, false);
        // A sheet that the system restores after the process was killed has lost the static
        // arguments, so it closes instead of showing nothing to choose from.
        if (serviceVarientListModelArrayList == null) {
            dismissAllowingStateLoss();
            return v;
        }

        // The window gravity and animation make the dialog slide in as a bottom sheet.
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
        // This id is looked up inside the AddButton view rather than the inflated root.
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
        if (serviceVarientListModelArrayList != null && serviceVarientListModelArrayList.size() > 0) {
            vendorVarients = serviceVarientListModelArrayList.get(0);
        }
        // Flattens the cart entries of every variant into one list. For example, two variants
        // holding two and one entries give three item rows.
        if (serviceVarientListModelArrayList != null && serviceVarientListModelArrayList.size() > 0) {
            for (int i = 0; i < serviceVarientListModelArrayList.size(); i++) {
                ServiceVariantDetails vendorVarientsModel = serviceVarientListModelArrayList.get(i);
                if (vendorVarientsModel.getCartDetails() != null && vendorVarientsModel.getCartDetails().size() > 0) {
                    eComArrayList.addAll(vendorVarientsModel.getCartDetails());
                }
            }
        }

        itemName.setText(productName);
        // The starting price is one unit of the first variant. With currency "$" and a sell price
        // of 4.5, it reads the add label followed by "$4.50". String.format uses the default
        // locale, so the decimal separator may differ.
        addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency +
                String.format("%.2f", vendorVarients.getInventory().getSellPrice()));
        setButtonCustomColor(getActivity(), addButton);
        itemsAdapter = new ItemsBottomAdapter(customPrimaryColor, secondaryColor, productName, currency, getContext(), eComArrayList,
                R.layout.bottom_variants_row_layout, Constants.ECOM_ITEM_FOOTER_VIEW, new ItemsBottomAdapter.OnEComItemClickListener() {
            // A plus on an existing cart row forwards the entry and its active flag to the host.
            @Override
            public void onAddItemClickListener(Object object, int position) {
                ServiceCartDetailsModel serviceCartDetailsModel = (ServiceCartDetailsModel) object;
                if (mListener != null) {
                    mListener.onPlusClick(serviceCartDetailsModel, serviceCartDetailsModel.isActive());
                }
            }

            @Override
            public void onMinusItemClickListener(Object object, int position) {
                // A row whose quantity has reached zero leaves the list before the host is told.
                // Once the last row is gone, the sheet closes.
                ServiceCartDetailsModel serviceCartDetailsModel = (ServiceCartDetailsModel) object;
                if (serviceCartDetailsModel.getQuantity() == 0) {
                    eComArrayList.remove(object);
                    itemsAdapter.notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onMinusClick(serviceCartDetailsModel, serviceCartDetailsModel.isActive());
                }

                if (eComArrayList.size() == 0) {
                    dismiss();
                }
            }
        });


        itemRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(itemsAdapter);

        // Existing cart entries open the item list with the customization link; otherwise the
        // variant picker opens directly.
        if (eComArrayList != null && eComArrayList.size() > 0) {
            addItemLayout.setVisibility(View.GONE);
            itemRecyclerView.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.GONE);
            addCustomization.setVisibility(View.VISIBLE);
        } else {


            // With no cart entries the counter starts at 1, mirrored into the first variant's
            // inventory quantity so both agree before any press.
            i = 1;
            addViewButton.setItemText(String.valueOf(1), secondaryColor, lightTextColor(secondaryColor));
            vendorVarients.getInventory().setQuantity(i);
            addItemLayout.setVisibility(View.VISIBLE);
            itemRecyclerView.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            addCustomization.setVisibility(View.GONE);
        }
        addCustomization.setOnClickListener(new View.OnClickListener() {
            // Switches to the variant picker with the counter reset to 1, and remembers the first
            // variant's existing cart count in customQuantity, or 0 if it has none.
            @Override
            public void onClick(View v) {
                addViewButton.setItemText("1", secondaryColor, lightTextColor(secondaryColor));
                if (serviceVarientListModelArrayList.get(0).getCart() > 0) {
                    customQuantity = serviceVarientListModelArrayList.get(0).getCart();
                } else {
                    customQuantity = 0;
                }
                addItemLayout.setVisibility(View.VISIBLE);
                itemRecyclerView.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                addCustomization.setVisibility(View.GONE);
            }
        });
        // Minus decrements the counter shown on screen. Reaching zero closes the sheet without
        // calling the host. Otherwise the price is count × (sell price + add-on sum): going from 3
        // to 2 with a sell price of 10 and add-ons of 2.5 shows 25.00.
        addViewButton.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minus = Integer.parseInt(addViewButton.getItemTextView().getText().toString());
                i = minus;
                i--;
                minus = i;
                if (minus == 0) {
                    dismiss();
                } else {
                    double total = 0;
                    if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                        for (AddOnDetailsModel toppingDetails : selectedcheckBoxArrayList) {
                            double price = toppingDetails.getPrice();
                            total = (total + price);
                        }
                    }
                    addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency +
                            String.format("%.2f", minus * (vendorVarients.getInventory().getSellPrice() + total)));
                    addViewButton.setItemText(String.valueOf(i), secondaryColor, lightTextColor(secondaryColor));
                    vendorVarients.getInventory().setQuantity(i);
                }
            }
        });
        // Confirms the choice: the counter value becomes the variant's cart count and is passed,
        // with the selected add-ons, to onAddItemClick before the sheet closes. Without a listener
        // the press does nothing.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    int itemPosition = Integer.parseInt(addViewButton.getItemTextView().getText().toString());
                    vendorVarients.setCart(itemPosition);
                    mListener.onAddItemClick(vendorVarients, itemPosition, selectedcheckBoxArrayList);
                    dismiss();
                }
            }
        });
        // Plus has no upper bound. It syncs the inventory quantity, reveals the minus side and
        // recomputes the price; going from 1 to 2 with a sell price of 10 and no add-ons shows
        // 20.00.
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
                double total = 0;
                if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                    for (AddOnDetailsModel toppingDetails : selectedcheckBoxArrayList) {
                        double price = toppingDetails.getPrice();
                        total = total + price;
                    }
                }
                addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency +
                        String.format("%.2f", plus * (vendorVarients.getInventory().getSellPrice() + total)));
            }
        });

        // Closing this way calls no listener method.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        // Every variant becomes a radio row, and the size section is shown only when there is at
        // least one.
        radioButtonArrayList.addAll(serviceVarientListModelArrayList);

        if (radioButtonArrayList != null && radioButtonArrayList.size() != 0) {
            sizeLayout.setVisibility(View.VISIBLE);
        } else {
            sizeLayout.setVisibility(View.GONE);
        }

        radioAdapter = new RadioButtonAdapter(customPrimaryColor, secondaryColor, currency, getContext(), radioButtonArrayList,
                R.layout.bottom_radio_layout, Constants.ECOM_RADIO_BUTTON, new RadioButtonAdapter.OnEComItemClickListener() {
            @Override
            public void onItemClickListener(Object object, int position) {
                ServiceVariantDetails vendorVarientsModel = (ServiceVariantDetails) object;

                i = 1;

                addViewButton.setItemText(String.valueOf(i), secondaryColor, lightTextColor(secondaryColor));
                if (vendorVarientsModel.getCart() > 0) {
                    vendorVarientsModel.getInventory().setQuantity(vendorVarientsModel.getCart());
                }

                vendorVarients = vendorVarientsModel;
                if (vendorVarientsModel.isAdded()) {
                    // customQuantity takes the inventory quantity only for a variant already
                    // marked as added, and 0 otherwise.
                    customQuantity = vendorVarients.getInventory().getQuantity();
                } else {
                    customQuantity = 0;
                }
                if (mListener != null) {
                    mListener.onRadioItemClick(vendorVarientsModel);
                }
                // This price uses only the counter times the sell price, because the add-on
                // selection is emptied just below.
                addButton.setText(getContext().getResources().getString(R.string.add) + " " + currency +
                        String.format("%.2f", Double.parseDouble(addViewButton.getItemTextView().getText().toString()) * vendorVarients.getInventory().getSellPrice()));

                // The add-on lists are rebuilt on every variant change, so add-ons from the
                // previous variant cannot leak into the price or into onAddItemClick.
                checkBoxArrayList = new ArrayList<>();
                checkBoxArrayList.clear();

                selectedcheckBoxArrayList = new ArrayList<>();
                selectedcheckBoxArrayList.clear();


                if (checkBoxArrayList != null && checkBoxArrayList.size() != 0) {
                    toppingLayout.setVisibility(View.VISIBLE);
                    checkboxRecyclerViewAdapter = new CheckBoxAdapter(customPrimaryColor, secondaryColor, currency, getContext(), checkBoxArrayList,
                            R.layout.bottom_check_box_header, Constants.ECOM_BOTTOM_CHECKBOX, new CheckBoxAdapter.OnEComItemClickListener() {
                        @Override
                        public void onItemClickListener(Object obj, boolean isSelected) {
                            // Toggling a checkbox adds or removes that add-on and then re-sums all
                            // selected prices. The price is the counter times (the picked
                            // variant's sell price + the sum): 2 units at 10 with add-ons 1 and
                            // 1.5 give 25.00.
                            ArrayList<AddOnDetailsModel> selectedcheckBoxList = selectedcheckBoxArrayList; if (isSelected) selectedcheckBoxList.add((AddOnDetailsModel) obj); else selectedcheckBoxList.remove(obj);
                            double total = 0;
                            selectedcheckBoxArrayList = selectedcheckBoxList;
                            if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                                for (AddOnDetailsModel toppingDetails : selectedcheckBoxArrayList) {
                                    double price = toppingDetails.getPrice();
                                    total = total + price;
                                }
                            }
                            addButton.setText(
                                    getContext().getResources().getString(R.string.add) + " " + currency +
                                            String.format("%.2f", (Double.parseDouble(addViewButton.getItemTextView().getText().toString()) *
                                                    (vendorVarientsModel.getInventory().getSellPrice() + total)))
                            );
                        }
                    });
                    // Vertical layout with nested scrolling off, so the list scrolls with the
                    // sheet instead of on its own.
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

        // Same checkbox wiring as for a radio pick, but pricing against the current vendorVarients
        // field rather than a captured variant.
        if (checkBoxArrayList != null && checkBoxArrayList.size() != 0) {
            toppingLayout.setVisibility(View.VISIBLE);
            checkboxRecyclerViewAdapter = new CheckBoxAdapter(customPrimaryColor, secondaryColor, currency, getContext(), checkBoxArrayList, R.layout.bottom_check_box_header, Constants.ECOM_BOTTOM_CHECKBOX, new CheckBoxAdapter.OnEComItemClickListener() {
                @Override
                public void onItemClickListener(Object obj, boolean isSelected) {
                    ArrayList<AddOnDetailsModel> selectedcheckBoxList = selectedcheckBoxArrayList; if (isSelected) selectedcheckBoxList.add((AddOnDetailsModel) obj); else selectedcheckBoxList.remove(obj);

                    double total = 0;
                    selectedcheckBoxArrayList = selectedcheckBoxList;
                    if (selectedcheckBoxArrayList != null && selectedcheckBoxArrayList.size() > 0) {
                        for (AddOnDetailsModel toppingDetails : selectedcheckBoxArrayList) {
                            double price = toppingDetails.getPrice();
                            total = total + price;
                        }
                    }
                    addButton.setText(
                            getContext().getResources().getString(R.string.add) + " " + currency +
                                    String.format("%.2f", (Double.parseDouble(addViewButton.getItemTextView().getText().toString()) *
                                            (vendorVarients.getInventory().getSellPrice() + total)))
                    );
                }
            });
            checkboxLayout.setLayoutManager(UtilMethods.getVerticalLayout(getContext()));
            checkboxLayout.setNestedScrollingEnabled(false);
            checkboxLayout.setAdapter(checkboxRecyclerViewAdapter);
        } else {
            toppingLayout.setVisibility(View.GONE);
        }
        // The option label is hidden whichever starting screen was chosen.
        optionTextView.setVisibility(View.GONE);
        return v;
    }

    /**
     * The host implements this interface. onRadioItemClick fires on a variant pick, onAddItemClick
     * on confirm, and onPlusClick and onMinusClick on the cart-row buttons with the entry's active
     * flag.
     */
    public interface ItemClickListener {
        void onMinusItemClick(Object object);

        void onRadioItemClick(Object object);

        void onAddItemClick(Object object, int itemPosition, ArrayList<AddOnDetailsModel> selectedToppingArrayList);

        void onMinusClick(Object object, boolean status);

        void onPlusClick(Object object, boolean status);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemClickListener) {
            mListener = (ServiceActionBottomDialogFragment.ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
