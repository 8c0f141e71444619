/*
 * Builds a home dashboard as one vertical RecyclerView whose rows are search, offers, banners,
 * product categories, services, featured sections and stores. The row kind for each position comes
 * from the id of the matching SectionListMain entry, read in getItemViewType. Row content arrives
 * later through the load and visibleSearch methods. Each of them stores its model in a field
 * shared by all binds and calls notifyItemChanged on the index the caller passes. onBindViewHolder
 * then builds nested horizontal, grid or vertical adapters from those fields and opens activities
 * on taps. Banner taps go back to the caller through DashboardMainBannerItemClickListener.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;
import com.dornerio.R;
import com.dornerio.category.CategoryActivity;
import com.dornerio.category.ServicesCategoryActivity;
import com.dornerio.category.TabcategoryActivity;
import com.dornerio.main_activity.BottomBannerModel;
import com.dornerio.main_activity.BottomBannerOutputModel;
import com.dornerio.main_activity.BrowserProductModel;
import com.dornerio.main_activity.BrowserProductOutputCategoryModel;
import com.dornerio.main_activity.StoresListModel;
import com.dornerio.main_activity.StoresModel;
import com.dornerio.my_account.SectionListMain;
import com.dornerio.offers.OffersActivity;
import com.dornerio.search.SearchActivity;
import com.dornerio.servicecart.ServiceItemListActivity;
import com.dornerio.servicelist.ServicesCategoryModel;
import com.dornerio.servicelist.ServicesOutputCategoryModel;
import com.dornerio.servicesearch.SearchServicesActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.OffersDetailsModel;
import com.dornerio.vendor.OffersOutputModel;
import com.dornerio.vendor.VendorActivity;
import com.tans.horizontalnestedscrollview.HorizontalNestedScrollView;

import java.util.ArrayList;

/**
 * Row order and count come only from the SectionListMain list given to the constructor. Row
 * content comes from fields filled by the load methods, so a row bound before its data arrives
 * sets only its static parts (titles, search hint, listeners) and leaves the rest as the layout
 * inflated it.
 */
public class DashboardMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType when a section id matches none of the ids it knows.
     */
    private int viewType = 41;
    private Context context;
    /**
     * Stores for the finite stores row, set by loadFiniteStoresData; while it is null that row
     * skips all binding.
     */
    private ArrayList<Object> finiteStoresList;
    /**
     * Built again on every bind of the finite stores row; loadFiniteStoresData sets it to null
     * before asking for a rebind.
     */
    private EComListAdapter finiteStoresAdapter;
    private ArrayList<Object> storesNearbyArrayList;
    private String vendorType = "";
    /**
     * Default overwritten by the constructor argument; passed to every nested adapter this class
     * creates.
     */
    private String currencyStr = "\u20b9";
    /**
     * One entry per dashboard row; getItemViewType maps each entry's id to a row kind and
     * getItemCount returns its size.
     */
    private ArrayList<SectionListMain> eComListModelArrayList;
    /**
     * Together they choose the search hint and the search screen that opens on tap.
     */
    private boolean hasProduct, hasService;
    /**
     * Set by visibleSearch; shows or hides the search container on the next bind of the search
     * row.
     */
    private boolean isSearch = false;
    /**
     * Fresh copy of the stores from the last loadFeaturedSectionsData call; while it is null or
     * empty the featured row sets only its title colour.
     */
    private ArrayList<Object> featuredSectionList;
    private FeaturedSectionsListAdapter featuredSectionsAdapter;

    /**
     * Typed as Object but only assigned by loadOffersData, which casts to OffersOutputModel first,
     * so the cast in the offers bind branch holds.
     */
    private Object offersOutputModel;
    private BottomBannerOutputModel bottomBannerOutputModel;
    /**
     * Offers adapter kept between binds; loadOffersData sets it to null so the next bind builds a
     * new one from the new items.
     */
    private DashboardCategoryListAdapter offerHorizontalAdapter;


    /**
     * Product categories model set by loadCategoryData; null until then, which leaves the category
     * grid unbound.
     */
    private BrowserProductOutputCategoryModel browserProductOutputCategoryModel;
    /**
     * Cached like the offers adapter and cleared by loadCategoryData for the same reason.
     */
    private DashboardCategoryListAdapter browserProductsAdapter;

    /**
     * Unlike the products adapter, this one is replaced on every bind of the services row.
     */
    private DashboardCategoryListAdapter browserServicesAdapter;

    private ServicesOutputCategoryModel browserServicesOutputCategoryModel;

    /**
     * colorPrimary fills enabled buttons and decides lightTextColor; iconColor fills selected
     * rating chips and the featured row background, and decides secondaryLightTextColor.
     */
    int colorPrimary, iconColor;
    /**
     * Handed to each finite stores adapter built in onBindViewHolder.
     */
    Drawable defalultDrawable;

    /**
     * Receives the banner behind a tapped slide; if it is null, slide taps do nothing.
     */
    private final DashboardMainBannerItemClickListener dashboardMainBannerItemClickListener;

    /**
     * Stores settings and the section list only; no row data is loaded here, so each data-driven
     * row stays empty until its load method is called.
     */
    public DashboardMainAdapter(boolean hasProduct, boolean hasService, int colorPrimary, int iconColor, Drawable defalultDrawable, String currencyStr, Context context, String vendorType, ArrayList<SectionListMain> eComListModelArrayList
            , DashboardMainBannerItemClickListener dashboardMainBannerItemClickListener) {
        this.context = context;
        this.vendorType = vendorType;
        this.currencyStr = currencyStr;
        this.eComListModelArrayList = eComListModelArrayList;
        this.colorPrimary = colorPrimary;
        this.iconColor = iconColor;
        this.hasProduct = hasProduct;
        this.hasService = hasService;
        this.defalultDrawable = defalultDrawable;
        this.dashboardMainBannerItemClickListener = dashboardMainBannerItemClickListener;
    }

    /**
     * Styles a rating chip by its selection state. A selected chip gets the selected background
     * filled with iconColor and text that contrasts with iconColor. An unselected chip gets the
     * plain rating background, with a 1 pixel outline and text both in appTextColor.
     */
    private void setRatingButtonCustomColor(Context context, TextView button) {

        if (button.isSelected()) {
            // The drawable is cast to GradientDrawable because setColor, used two lines below,
            // exists only on that type.
            GradientDrawable constantDrawable = (GradientDrawable) context.getDrawable(R.drawable.review_selected_rating_background);
            button.getBackground().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            constantDrawable.setColor(iconColor);
            button.setTextColor(secondaryLightTextColor());
            button.setBackground(constantDrawable);
        } else {
            // setting custom color
            GradientDrawable constantDrawable = (GradientDrawable) context.getDrawable(R.drawable.review_rating_background);
            // wrapDrawable draws constantDrawable, so the stroke set on constantDrawable on the
            // next line is what the button shows.
            Drawable wrapDrawable = DrawableCompat.wrap(constantDrawable);
            constantDrawable.setStroke(1, context.getResources().getColor(R.color.appTextColor));
            button.setTextColor(context.getResources().getColor(R.color.appTextColor));
            button.setBackground(wrapDrawable);
        }

    }

    /**
     * Gives a button the shared button_background tinted by enabled state: colorPrimary with
     * lightTextColor text when enabled, disabled_color with grey_font text when not. Tinting goes
     * through the DrawableCompat wrapper so it also works on platform versions without native
     * drawable tint.
     */
    public void setButtonCustomColor(Context context, TextView button) {

        Drawable buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.button_background);
        Drawable wrapDrawable = DrawableCompat.wrap(buttonDrawable);

        if (button.isEnabled()) {
            DrawableCompat.setTint(wrapDrawable, colorPrimary);
            button.setTextColor(lightTextColor());
        } else {
            DrawableCompat.setTint(wrapDrawable, context.getResources().getColor(R.color.disabled_color));
            button.setTextColor(context.getResources().getColor(R.color.grey_font));
        }
        button.setBackground(wrapDrawable);
    }

    /**
     * Uses relative luminance from 0 (black) to 1 (white). For example, mid grey 0x808080 has a
     * luminance of about 0.22, which is below 0.5, so it counts as dark.
     */
    public boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Text colour readable on colorPrimary: white on dark primaries, black on light ones. A
     * primary of 0x808080 therefore gets white text.
     */
    public int lightTextColor() {
        if (isDark(colorPrimary)) {
            return Color.WHITE;
        }
        return Color.BLACK;
    }

    /**
     * Same rule against iconColor; used for selected rating chips and for the featured section
     * title drawn over an iconColor background.
     */
    public int secondaryLightTextColor() {
        if (isDark(iconColor)) {
            return Color.WHITE;
        }
        return Color.BLACK;
    }

    /**
     * Inflates the layout for a type produced by getItemViewType. Category and services rows share
     * category_list_row but use different holders. Both store row types share
     * DashStoresListViewHolder with different layouts, so both layouts are read through the same
     * view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == Constants.ECOM_OFFER_LIST) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offer_image_row, parent, false);
            return new OffersViewHolder(itemView);
        }else if (viewType == Constants.ECOM_HOME_SEARCH) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_search_view, parent, false);
            return new SearchViewHolder(itemView);
        }else if (viewType == Constants.ECOM_BANNER_LIST) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_slider_row, parent, false);
            return new BannersViewHolder(itemView);
        } else if (viewType == Constants.ECOM_CATEGORY_LIST_UI) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list_row, parent, false);
            return new CategoryListViewHolder(itemView);
        } else if (viewType == Constants.ECOM_STORES_LIST_DASHBOARD_UI) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_store_list_row, parent, false);
            return new DashStoresListViewHolder(itemView);
        } else if (viewType == Constants.ECOM_FINITE_STORES_LIST_DASHBOARD_UI) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_finite_store_list_row, parent, false);
            return new DashStoresListViewHolder(itemView);
        }  else if (viewType == Constants.ECOM_SECTIONS_LIST_DASHBOARD_UI) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.featured_section_home_list_row, parent, false);
            return new FeaturedSectionsListViewHolder(itemView);
        } else if (viewType == Constants.ECOM_SERVICES_LIST_UI) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list_row, parent, false);
            return new ServicesListViewHolder(itemView);
        } else {
            return null;
        }
    }

    /**
     * Maps section ids to row kinds: 1 search, 2 offers, 3 product categories, 4 stores, 5
     * services, 6 featured sections, 7 finite stores, 8 banners. The ids are distinct, so the
     * order of the checks does not change the result.
     */
    @Override
    public int getItemViewType(final int position) {
        if (eComListModelArrayList.get(position).getId() == 1) {
            return Constants.ECOM_HOME_SEARCH;
        } else if (eComListModelArrayList.get(position).getId() == 2) {
            return Constants.ECOM_OFFER_LIST;
        }else if (eComListModelArrayList.get(position).getId() == 8) {
            return Constants.ECOM_BANNER_LIST;
        } else if (eComListModelArrayList.get(position).getId() == 3) {
            return Constants.ECOM_CATEGORY_LIST_UI;
        } else if (eComListModelArrayList.get(position).getId() == 4) {
            return Constants.ECOM_STORES_LIST_DASHBOARD_UI;
        } else if (eComListModelArrayList.get(position).getId() == 7) {
            return Constants.ECOM_FINITE_STORES_LIST_DASHBOARD_UI;
        }  else if (eComListModelArrayList.get(position).getId() == 6) {
            return Constants.ECOM_SECTIONS_LIST_DASHBOARD_UI;
        }   else if (eComListModelArrayList.get(position).getId() == 5) {
            return Constants.ECOM_SERVICES_LIST_UI;
        } else {
            // Any other id falls back to the field's value.
            return viewType;
        }
    }

    /**
     * Dispatches on the holder's view type. Each branch reads only the adapter's fields and never
     * the SectionListMain entry at position, so position matters only through the type it
     * selected.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Keeps this holder out of the recycle pool, so it is not handed to another position with
        // its nested adapter still attached.
        holder.setIsRecyclable(false);

        if (holder.getItemViewType() == Constants.ECOM_HOME_SEARCH) {

            final SearchViewHolder searchViewHolder = (SearchViewHolder) holder;

            // Reflects the last visibleSearch call; before any call, isSearch is false and the
            // container is hidden.
            if(isSearch)
            {
                searchViewHolder.searchCustomView.setVisibility(View.VISIBLE);
            }
            else
            {
                searchViewHolder.searchCustomView.setVisibility(View.GONE);
            }

            // Hint by catalogue: both kinds use the general hint, services only uses the services
            // hint, and products only or neither uses the product hint.
            if (hasService && hasProduct) {
                searchViewHolder.edt_search_text.setHint(context.getResources().getString(R.string.search_hint));
            } else if (hasService && !hasProduct) {
                searchViewHolder.edt_search_text.setHint(context.getResources().getString(R.string.search_services_hint));
            } else if (!hasService && hasProduct) {
                searchViewHolder.edt_search_text.setHint(context.getResources().getString(R.string.search_product_hint));
            } else {
                searchViewHolder.edt_search_text.setHint(context.getResources().getString(R.string.search_product_hint));
            }
            // The search text is a tap target that opens a search screen, not a field typed into
            // here.
            searchViewHolder.edt_search_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open Search Activity
                    if (hasService && hasProduct) {
                        // Only the services-only case opens SearchServicesActivity; every other
                        // combination of flags, including neither, opens SearchActivity.
                        Intent searchIntent = new Intent(context, SearchActivity.class);
                        context.startActivity(searchIntent);
                    } else if (hasService && !hasProduct) {
                        Intent searchIntent = new Intent(context, SearchServicesActivity.class);
                        context.startActivity(searchIntent);
                    } else if (!hasService && hasProduct) {
                        Intent searchIntent = new Intent(context, SearchActivity.class);
                        context.startActivity(searchIntent);
                    } else {
                        Intent searchIntent = new Intent(context, SearchActivity.class);
                        context.startActivity(searchIntent);
                    }

                }
            });
        }
        else if (holder.getItemViewType() == Constants.ECOM_OFFER_LIST) {

            final OffersViewHolder offersViewHolder = (OffersViewHolder) holder;

            // The row is shown even before offers data arrives, in which case its strip stays
            // empty.
            offersViewHolder.mainlayout.setVisibility(View.VISIBLE);

            // With no offers loaded yet, nothing is attached to the strip.
            if (offersOutputModel != null) {
                // The offers adapter is kept while this row's list still shows it. Later binds of
                // that row only call notifyDataSetChanged on it instead of building a new one.
                if (offerHorizontalAdapter != null && offersViewHolder.offerRecyclerView.getAdapter() == offerHorizontalAdapter) {
                    // Reached only when the same RecyclerView still holds the cached adapter. A
                    // fresh holder has no adapter yet, and loadOffersData clears the cache, so
                    // both cases fall to the rebuild branch.
                    offerHorizontalAdapter.notifyDataSetChanged();
                } else {
                    OffersOutputModel offersOutputModel1 = (OffersOutputModel) offersOutputModel;
                    // The items are copied into a new Object list, which is the type the nested
                    // adapter takes; later changes to the model's own list do not reach the strip
                    // unless loadOffersData is called again.
                    ArrayList<Object> eComListModelArrayList = new ArrayList<>(offersOutputModel1.getItems());

                    offerHorizontalAdapter = new DashboardCategoryListAdapter(currencyStr, context, eComListModelArrayList, R.layout.offer_row_list_ui, Constants.ECOM_OFFER_LIST_DASHBOARD_UI, new DashboardCategoryListAdapter.OnEComItemClickListener() {
                        @Override
                        public void onEComItemClickListener(Object eComListModel, int position) {

                            // A tap opens OffersActivity with the tapped offer under the
                            // "OFFERS_MODEL" extra.
                            OffersDetailsModel offersDetailsModel = (OffersDetailsModel) eComListModel;
                            Intent i = new Intent(context, OffersActivity.class);
                            i.putExtra("OFFERS_MODEL", offersDetailsModel);
                            context.startActivity(i);

                        }

                        // The offers strip reacts only to item taps; the add, options, favourite
                        // and minus callbacks do nothing.
                        @Override
                        public void onAddItemClickListener(Object eComListModel, int position) {

                        }

                        @Override
                        public void onOptionsClickListener(Object eComListModel, int position) {

                        }

                        @Override
                        public void onFavoriteClickListener(Object eComListModels, int position) {

                        }

                        @Override
                        public void onMinusItemClickListener(Object eComListModels, int position) {

                        }
                    });

                    offersViewHolder.mainlayout.setVisibility(View.VISIBLE);

                    // Horizontal, not reversed, so offers run left to right in list order.
                    LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    offersViewHolder.offerRecyclerView.setLayoutManager(manager);
                    offersViewHolder.offerRecyclerView.setAdapter(offerHorizontalAdapter);
                    // Nested scrolling is turned off so drags on the strip are not passed on as
                    // nested scrolling to the enclosing dashboard list.
                    offersViewHolder.offerRecyclerView.setNestedScrollingEnabled(false);

                    if (offersOutputModel != null) {
                        // The total is the number of offers copied above.
                        offerHorizontalAdapter.setTotalResultCount(eComListModelArrayList.size());
                    }
                }
            }
        }
        else if (holder.getItemViewType() == Constants.ECOM_BANNER_LIST) {

            final BannersViewHolder bannersViewHolder = (BannersViewHolder) holder;
            // imageList and bottomBannerModelArrayList are filled together, so slide i and banner
            // i are always the same entry.
            ArrayList<SlideModel> imageList = new ArrayList<>();
            ArrayList<BottomBannerModel> bottomBannerModelArrayList = new ArrayList<>();

            if (bottomBannerOutputModel != null
                    && bottomBannerOutputModel.getData() != null && bottomBannerOutputModel.getData().size() > 0) {

                // keep the banner list in step with the slides so a click index maps to its banner
                for (BottomBannerModel bottomBannerModel : bottomBannerOutputModel.getData()) {
                    // A banner is kept only if its media string is non-null, non-empty and the
                    // banner is active; matches("") is true only for the empty string.
                    if (bottomBannerModel.getMedia() != null && !bottomBannerModel.getMedia().matches("") && bottomBannerModel.isActive()) {
                        String imageUrl = bottomBannerModel.getMedia();
                        imageList.add(new SlideModel(imageUrl, ScaleTypes.FIT));
                        bottomBannerModelArrayList.add(bottomBannerModel);
                    }
                }

                // If every banner was filtered out, the row is hidden just as when no data has
                // loaded.
                if (imageList.size() > 0) {
                    bannersViewHolder.imageSlider.setImageList(imageList);
                    bannersViewHolder.mainLayout.setVisibility(View.VISIBLE);
                    bannersViewHolder.imageSlider.setVisibility(View.VISIBLE);
                    bannersViewHolder.imageSlider.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemSelected(int position) {

                            if (dashboardMainBannerItemClickListener != null) {
                                // The slider's position indexes the filtered list, not the raw
                                // data. For example, data [A inactive, B, C] gives slides [B, C],
                                // and tapping slide 1 reports C.
                                dashboardMainBannerItemClickListener.onBannerClicked(bottomBannerModelArrayList.get(position));
                            }
                        }
                    });
                } else {
                    // hide everything
                    bannersViewHolder.imageSlider.setVisibility(View.GONE);
                    bannersViewHolder.mainLayout.setVisibility(View.GONE);
                }
            } else {
                // hide everything
                bannersViewHolder.imageSlider.setVisibility(View.GONE);
                bannersViewHolder.mainLayout.setVisibility(View.GONE);
            }
        }
        else if (holder.getItemViewType() == Constants.ECOM_CATEGORY_LIST_UI) {

            final CategoryListViewHolder categoryListViewHolder = (CategoryListViewHolder) holder;

            // The title is set on every bind, even before any category data arrives.
            categoryListViewHolder.browseCategoryTitleTextView.setText(context.getResources().getString(R.string.browser_products));

            if (browserProductOutputCategoryModel != null
                    && browserProductOutputCategoryModel.getData() != null) {

                ArrayList<BrowserProductModel> browserProductModelArrayList1 = browserProductOutputCategoryModel.getData();
                // Two views of the same data: the typed list drives the size checks and the grid
                // width, and the Object copy is handed to the nested adapter.
                ArrayList<Object> browserProductModelArrayList = new ArrayList<>(browserProductOutputCategoryModel.getData());
                if (browserProductModelArrayList1 != null
                        && browserProductModelArrayList1.size() > 0) {
                    categoryListViewHolder.mainLayout.setVisibility(View.VISIBLE);

                    // View all appears only when there are 20 or more categories.
                    if (browserProductModelArrayList1.size() > 19) {
                        categoryListViewHolder.viewAll.setVisibility(View.VISIBLE);
                    } else {
                        categoryListViewHolder.viewAll.setVisibility(View.GONE);
                    }
                    // As with offers, the product categories adapter is kept while this row's grid
                    // shows it, and later binds of that row only notify it.
                    if (browserProductsAdapter != null && categoryListViewHolder.categoryRecyclerView.getAdapter() == browserProductsAdapter) {
                        // Same identity check as the offers row: rebuilt when the holder is new or
                        // loadCategoryData cleared the cache.
                        browserProductsAdapter.notifyDataSetChanged();
                    } else {
                        browserProductsAdapter = new DashboardCategoryListAdapter(currencyStr, context, browserProductModelArrayList, R.layout.dashboard_browers_product_row_layout, Constants.ECOM_BROWSER_PRODUCT, new DashboardCategoryListAdapter.OnEComItemClickListener() {
                            @Override
                            public void onEComItemClickListener(Object eComListModel, int position) {

                                BrowserProductModel browserProductModel = (BrowserProductModel) eComListModel;
                                Intent i = new Intent(context, CategoryActivity.class);
                                // A tap opens CategoryActivity with the id of the tapped category
                                // under "CATEGORY_INTENT".
                                i.putExtra("CATEGORY_INTENT", browserProductModel.getCategoryDetails().get_id());
                                context.startActivity(i);
                            }

                            @Override
                            public void onAddItemClickListener(Object eComListModel, int position) {

                            }

                            @Override
                            public void onOptionsClickListener(Object eComListModel, int position) {

                            }

                            @Override
                            public void onFavoriteClickListener(Object eComListModels, int position) {

                            }

                            @Override
                            public void onMinusItemClickListener(Object eComListModels, int position) {

                            }
                        });

                        if (browserProductModelArrayList1 != null) {

                            if (browserProductModelArrayList1.size() > 0) {
                                if (browserProductModelArrayList1.size() < 10) {
                                    // Span count is the item count capped at 10, so 4 categories
                                    // give 4 columns and 25 give 10. GridLayoutManager lays out
                                    // vertically by default, so spans are columns.
                                    categoryListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, browserProductModelArrayList1.size()));
                                } else {
                                    categoryListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                                }
                            } else {
                                categoryListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                            }
                        } else {
                            categoryListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                        }
                        categoryListViewHolder.categoryRecyclerView.setAdapter(browserProductsAdapter);
                        categoryListViewHolder.categoryRecyclerView.setNestedScrollingEnabled(false);
                        if (browserProductOutputCategoryModel != null) {
                            // The count shown comes from the model's total count rather than from
                            // the size of the list bound to the grid.
                            browserProductsAdapter.setTotalResultCount(browserProductOutputCategoryModel.getTotalCount());
                        }
                    }
                } else {
                    // An empty list hides View all but leaves mainLayout as it is.
                    categoryListViewHolder.viewAll.setVisibility(View.GONE);
                }
            }

            // Set on every bind whatever the data, so View all opens TabcategoryActivity whenever
            // it is visible.
            categoryListViewHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, TabcategoryActivity.class));
                }
            });
        }
        else if (holder.getItemViewType() == Constants.ECOM_FINITE_STORES_LIST_DASHBOARD_UI) {

            final DashStoresListViewHolder dashStoresListViewHolder = (DashStoresListViewHolder) holder;

            if (finiteStoresList != null) {
                dashStoresListViewHolder.mainLayout.setVisibility(View.VISIBLE);

                // A new adapter is built on every bind of this row; the empty string is passed in
                // the slot where the finite stores row needs no value.
                finiteStoresAdapter = new EComListAdapter(colorPrimary, iconColor, defalultDrawable, "", currencyStr, context,
                        finiteStoresList, R.layout.popular_stories_row_layout, Constants.ECOM_POPULAR_STORIES, new EComListAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object eComListModel, int position) {

                        // A tap opens VendorActivity with the tapped store's seller id under
                        // "STORES_INTENT".
                        StoresListModel storeUniqueID = (StoresListModel) eComListModel;
                        Intent i = new Intent(context, VendorActivity.class);
                        i.putExtra("STORES_INTENT", storeUniqueID.getSellerID());
                        context.startActivity(i);
                    }

                    @Override
                    public void onAddItemClickListener(Object eComListModel, int position) {

                    }

                    @Override
                    public void onOptionsClickListener(Object eComListModel, int position, String type) {

                    }

                    @Override
                    public void onFavoriteClickListener(Object eComListModel, int position) {

                    }

                    @Override
                    public void onMinusItemClickListener(Object eComListModel, int position) {

                    }
                });

                // Stores are stacked vertically inside this single dashboard row.
                dashStoresListViewHolder.storesNearbyRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(context));
                dashStoresListViewHolder.storesNearbyRecyclerView.setAdapter(finiteStoresAdapter);
                dashStoresListViewHolder.storesNearbyRecyclerView.setNestedScrollingEnabled(false);

                if (finiteStoresList != null && finiteStoresList.size() > 0) {
                    dashStoresListViewHolder.storesNearByTitleTextView.setVisibility(View.VISIBLE);
                    dashStoresListViewHolder.plz_select_outlet.setVisibility(View.GONE);
                    dashStoresListViewHolder.sorryLayout.setVisibility(View.GONE);
                } else {
                    dashStoresListViewHolder.storesNearByTitleTextView.setVisibility(View.VISIBLE);
                    dashStoresListViewHolder.plz_select_outlet.setVisibility(View.GONE);
                    dashStoresListViewHolder.sorryLayout.setVisibility(View.GONE);
                }
                // The total is the size of the stored list, which loadFiniteStoresData stores by
                // reference.
                finiteStoresAdapter.setTotalResultCount(finiteStoresList.size());
            }
        }

        else if (holder.getItemViewType() == Constants.ECOM_SECTIONS_LIST_DASHBOARD_UI) {

            final FeaturedSectionsListViewHolder featuredSectionsListViewHolder = (FeaturedSectionsListViewHolder) holder;

            // The title colour contrasts with iconColor because the row background is filled with
            // iconColor further down.
            featuredSectionsListViewHolder.storesNearByTitleTextView.setTextColor(secondaryLightTextColor());

            if (featuredSectionList != null && featuredSectionList.size() > 0) {
                // Built anew on each bind; loadFeaturedSectionsData supplies a fresh list copy
                // each time.
                featuredSectionsAdapter = new FeaturedSectionsListAdapter(currencyStr, iconColor, context,
                        featuredSectionList, R.layout.featured_stores_row_layout, Constants.ECOM_SECTIONS_LIST_ROW_UI, new FeaturedSectionsListAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object eComListModels, int position) {

                        // Like the finite stores row, a tap opens VendorActivity for the tapped
                        // store's seller id.
                        StoresListModel storeUniqueID = (StoresListModel) eComListModels;
                        Intent i = new Intent(context, VendorActivity.class);
                        i.putExtra("STORES_INTENT", storeUniqueID.getSellerID());
                        context.startActivity(i);
                    }

                    @Override
                    public void onAddItemClickListener(Object eComListModels, int position) {

                    }

                    @Override
                    public void onFavoriteClickListener(Object eComListModels, int position) {

                    }

                    @Override
                    public void onMinusItemClickListener(Object eComListModels, int position) {

                    }

                    @Override
                    public void onOptionsClickListener(Object eComListModels, int position) {

                    }
                });

                // Featured stores scroll horizontally inside the row.
                featuredSectionsListViewHolder.storesNearbyRecyclerView.setLayoutManager(UtilMethods.getHorizontalLayout(context));
                featuredSectionsListViewHolder.storesNearbyRecyclerView.setAdapter(featuredSectionsAdapter);
                featuredSectionsListViewHolder.storesNearbyRecyclerView.setNestedScrollingEnabled(false);

                if (featuredSectionList != null && featuredSectionList.size() > 0) {
                    featuredSectionsListViewHolder.storesNearByTitleTextView.setVisibility(View.VISIBLE);
                    featuredSectionsAdapter.setTotalResultCount(featuredSectionList.size());
                    featuredSectionsListViewHolder.featureRootBG.setVisibility(View.VISIBLE);
                    // The row background is iconColor, matching the contrast rule used for the
                    // title above.
                    featuredSectionsListViewHolder.featureRootBG.setBackgroundColor(iconColor);
                }
            }
        }

        else if (holder.getItemViewType() == Constants.ECOM_SERVICES_LIST_UI) {

            final ServicesListViewHolder servicesListViewHolder = (ServicesListViewHolder) holder;

            // The title is set on every bind, before any services data is checked.
            servicesListViewHolder.browseCategoryTitleTextView.setText(context.getResources().getString(R.string.browser_services));
            // Unlike the inner grids, the row's horizontal scroller takes part in nested
            // scrolling.
            servicesListViewHolder.horizontalScrollView.setNestedScrollingEnabled(true);

            if (browserServicesOutputCategoryModel != null
                    && browserServicesOutputCategoryModel.getData() != null) {

                ArrayList<ServicesCategoryModel> servicesCategoryModelArrayList1 = browserServicesOutputCategoryModel.getData();
                ArrayList<Object> servicesCategoryModelArrayList = new ArrayList<>(browserServicesOutputCategoryModel.getData());
                if (servicesCategoryModelArrayList1 != null
                        && servicesCategoryModelArrayList1.size() > 0) {
                    servicesListViewHolder.mainLayout.setVisibility(View.VISIBLE);

                    // View all appears only with 20 or more service categories, the same threshold
                    // as products.
                    if (servicesCategoryModelArrayList1.size() > 19) {
                        servicesListViewHolder.viewAll.setVisibility(View.VISIBLE);
                    } else {
                        servicesListViewHolder.viewAll.setVisibility(View.GONE);
                    }
                    // No cache check here, so each bind of the services row replaces the grid's
                    // adapter.
                    browserServicesAdapter = new DashboardCategoryListAdapter(currencyStr, context, servicesCategoryModelArrayList, R.layout.dashboard_browers_product_row_layout, Constants.ECOM_BROWSER_SERVICE, new DashboardCategoryListAdapter.OnEComItemClickListener() {
                        @Override
                        public void onEComItemClickListener(Object eComListModel, int position) {

                            ServicesCategoryModel browserProductModel = (ServicesCategoryModel) eComListModel;
                            Intent i = new Intent(context, ServiceItemListActivity.class);
                            // Uses the same "CATEGORY_INTENT" key as the product categories but
                            // opens ServiceItemListActivity with the service category id.
                            i.putExtra("CATEGORY_INTENT", browserProductModel.get_id());
                            context.startActivity(i);
                        }

                        @Override
                        public void onAddItemClickListener(Object eComListModel, int position) {

                        }

                        @Override
                        public void onOptionsClickListener(Object eComListModel, int position) {

                        }

                        @Override
                        public void onFavoriteClickListener(Object eComListModels, int position) {

                        }

                        @Override
                        public void onMinusItemClickListener(Object eComListModels, int position) {

                        }
                    });


                    if (servicesCategoryModelArrayList1 != null) {

                        if (servicesCategoryModelArrayList1.size() > 0) {
                            if (servicesCategoryModelArrayList1.size() < 10) {
                                // Same span rule as products: the count capped at 10 columns.
                                servicesListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, servicesCategoryModelArrayList1.size()));
                            } else {
                                servicesListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                            }
                        } else {
                            servicesListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                        }
                    } else {
                        servicesListViewHolder.categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 10));
                    }
                    servicesListViewHolder.categoryRecyclerView.setAdapter(browserServicesAdapter);
                    servicesListViewHolder.categoryRecyclerView.setNestedScrollingEnabled(false);
                }
            }
            // Set on every bind, so View all opens ServicesCategoryActivity whenever it is
            // visible.
            servicesListViewHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ServicesCategoryActivity.class);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Stores the offers model, drops the cached offers adapter and rebinds the row at
     * indexPosition. The cast throws ClassCastException for any other type. The index must be the
     * offers row; if it is not, the offers row picks up the new data only on its next bind.
     */
    public void loadOffersData(Object offerOutputModel, int indexPosition) {
        this.offersOutputModel = (OffersOutputModel) offerOutputModel;
        offerHorizontalAdapter = null;
        notifyItemChanged(indexPosition);
    }

    /**
     * Changes only the search row's visibility flag; indexPosition should point at the search row
     * for the change to show at once.
     */
    public void visibleSearch(int indexPosition,boolean isSearch) {

        this.isSearch = isSearch;
        notifyItemChanged(indexPosition);
    }

    /**
     * No adapter is cached for banners; the slide list is rebuilt from this model on every bind of
     * the banner row.
     */
    public void loadBannersData(Object bottomBannerOutputModel, int indexPosition) {
        this.bottomBannerOutputModel = (BottomBannerOutputModel) bottomBannerOutputModel;
        notifyItemChanged(indexPosition);
    }

    /**
     * Clears the cached adapter and stores the list by reference. The payload does not change what
     * is bound: only the two-argument onBindViewHolder is overridden, and the default payload
     * version delegates to it.
     */
    public void loadFiniteStoresData(ArrayList<Object> storesNearbyArrayList, int indexPosition) {
        finiteStoresAdapter = null;
        this.finiteStoresList = storesNearbyArrayList;
        notifyItemChanged(indexPosition, storesNearbyArrayList);
    }

    /**
     * Like loadOffersData, it also clears the cached grid adapter so the next bind builds one from
     * the new categories.
     */
    public void loadCategoryData(Object browserProductOutputCategoryModel, int indexPosition) {
        this.browserProductOutputCategoryModel = (BrowserProductOutputCategoryModel) browserProductOutputCategoryModel;
        browserProductsAdapter = null;
        notifyItemChanged(indexPosition);
    }

    /**
     * The services row keeps no cached adapter, so storing the model and notifying the row is
     * enough.
     */
    public void loadServicesData(Object browserServicesOutputCategoryModel, int indexPosition) {
        this.browserServicesOutputCategoryModel = (ServicesOutputCategoryModel) browserServicesOutputCategoryModel;
        notifyItemChanged(indexPosition);
    }


    /**
     * Copies the StoresModel's data into a new list, so later changes to that model's list do not
     * reach the featured row. A non-StoresModel argument fails the cast before any state changes.
     */
    public void loadFeaturedSectionsData(Object type, int indexPosition) {
        Log.v("jhfhhf", "loadFeaturedSectionsData");
        this.featuredSectionList = new ArrayList<>();
        this.featuredSectionList.addAll(((StoresModel) type).getData());
        featuredSectionsAdapter = null;
        notifyItemChanged(indexPosition, featuredSectionList);
    }

    @Override
    public int getItemCount() {
        // Counts every section entry, including ids that map to no known row kind.
        return eComListModelArrayList.size();
    }

    /**
     * Holds the horizontal offers strip and the container that is shown on every offers bind.
     */
    private static class OffersViewHolder extends RecyclerView.ViewHolder {
        RecyclerView offerRecyclerView;
        LinearLayout mainlayout;

        private OffersViewHolder(View v) {
            super(v);

            offerRecyclerView = (RecyclerView) v.findViewById(R.id.offerRecyclerView);
            mainlayout = (LinearLayout) v.findViewById(R.id.mainlayout);
        }
    }

    /**
     * Holds the tappable search text and the container that visibleSearch shows or hides.
     */
    private static class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView edt_search_text;
        LinearLayout searchCustomView;

        private SearchViewHolder(View view) {
            super(view);

            edt_search_text = view.findViewById(R.id.edt_search_text);
            searchCustomView = view.findViewById(R.id.searchCustomView);
        }
    }

    /**
     * Holds the slider and the container hidden together when no banner qualifies.
     */
    private static class BannersViewHolder extends RecyclerView.ViewHolder {
        ImageSlider imageSlider;
        LinearLayout mainLayout;

        private BannersViewHolder(View view) {
            super(view);

            imageSlider = view.findViewById(R.id.image_slider);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        }
    }

    /**
     * Holds the product category grid, its title, the View all link and its container; the same
     * class of views is looked up again for the services row.
     */
    private static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView categoryRecyclerView;
        TextView browseCategoryTitleTextView, viewAll;
        ProgressBar categoryProgressBar;
        RelativeLayout categoryLayout;
        LinearLayout mainLayout;

        private CategoryListViewHolder(View v) {
            super(v);

            categoryRecyclerView = (RecyclerView) v.findViewById(R.id.categoryRecyclerView);
            browseCategoryTitleTextView = (TextView) v.findViewById(R.id.browseCategoryTitleTextView);
            viewAll = (TextView) v.findViewById(R.id.viewAll);
            categoryProgressBar = (ProgressBar) v.findViewById(R.id.categoryProgressBar);
            categoryLayout = (RelativeLayout) v.findViewById(R.id.categoryLayout);
            mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
        }
    }

    /**
     * Shared by both store row types, so its id lookups must work against both store layouts.
     */
    private static class DashStoresListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView storesNearbyRecyclerView;
        TextView storesNearByTitleTextView, plz_select_outlet;
        LinearLayout sorryLayout;
        NestedScrollView nestedScrollView;
        LinearLayout mainLayout;

        private DashStoresListViewHolder(View view) {
            super(view);

            storesNearbyRecyclerView = (RecyclerView) view.findViewById(R.id.storesNearbyRecyclerView);
            storesNearByTitleTextView = (TextView) view.findViewById(R.id.storesNearByTitleTextView);
            plz_select_outlet = (TextView) view.findViewById(R.id.plz_select_outlet);
            sorryLayout = (LinearLayout) view.findViewById(R.id.sorryLayout);
            nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        }
    }

    /**
     * featureRootBG is the container that gets the iconColor background once sections are loaded.
     */
    private static class FeaturedSectionsListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView storesNearbyRecyclerView;
        TextView storesNearByTitleTextView;
        NestedScrollView nestedScrollView;
        LinearLayout featureRootBG;

        private FeaturedSectionsListViewHolder(View view) {
            super(view);

            storesNearbyRecyclerView = (RecyclerView) view.findViewById(R.id.storesNearbyRecyclerView);
            storesNearByTitleTextView = (TextView) view.findViewById(R.id.storesNearByTitleTextView);
            nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
            featureRootBG = (LinearLayout) view.findViewById(R.id.featureRootBG);
        }
    }

    /**
     * Same views as the category holder plus a horizontal scroller whose nested scrolling is
     * turned on in bind.
     */
    private static class ServicesListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView categoryRecyclerView;
        ProgressBar categoryProgressBar;
        RelativeLayout categoryLayout;
        LinearLayout mainLayout;
        TextView browseCategoryTitleTextView, viewAll;
        HorizontalNestedScrollView horizontalScrollView;

        private ServicesListViewHolder(View v) {
            super(v);

            categoryRecyclerView = (RecyclerView) v.findViewById(R.id.categoryRecyclerView);
            browseCategoryTitleTextView = (TextView) v.findViewById(R.id.browseCategoryTitleTextView);
            viewAll = (TextView) v.findViewById(R.id.viewAll);
            categoryProgressBar = (ProgressBar) v.findViewById(R.id.categoryProgressBar);
            categoryLayout = (RelativeLayout) v.findViewById(R.id.categoryLayout);
            mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
            horizontalScrollView = (HorizontalNestedScrollView) v.findViewById(R.id.horizontalScrollView);

        }
    }

    /**
     * Lets the screen that owns this adapter decide what a banner tap does; the banner passed is
     * the one behind the tapped slide.
     */
    public interface DashboardMainBannerItemClickListener {
        void onBannerClicked(BottomBannerModel bottomBannerModel);
    }

}
