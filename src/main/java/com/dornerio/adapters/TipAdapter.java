/*
 * Lists tip amounts as selectable chips and tracks one selected position. Each row shows its
 * tipAmount to two decimals; the row whose index equals selectedPosition is filled with
 * customColor and given white text, the others get a black outline and black text. A tap stores
 * the new selection, reports it through TipAmountAdd and rebinds every row, while updateData lets
 * the owner set the selection from outside.
 */
package com.dornerio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.cart.TipModel;

import java.util.ArrayList;

public class TipAdapter extends RecyclerView.Adapter<TipAdapter.TipHolder> {
    ArrayList<TipModel> modelData;
    Context homePage;
    boolean select = false;
    private int customColor;
    /**
     * -1, or any index outside the list, leaves no row highlighted; the constructor's pos sets the
     * starting value.
     */
    private int selectedPosition = -1;

    public interface TipAmountAdd {
        void onItemClick(TipModel model, boolean tipAdd, int position);
    }

    public TipAmountAdd tipAmountAdd;

    public TipAdapter(int buttonColor, Context homePage, ArrayList<TipModel> modelData, int pos, TipAmountAdd tipAmountAdd) {
        this.modelData = modelData;
        this.homePage = homePage;
        this.tipAmountAdd = tipAmountAdd;
        this.customColor = buttonColor;
        this.selectedPosition = pos;
    }

    public class TipHolder extends RecyclerView.ViewHolder {
        TextView tipEditText;

        public TipHolder(View view) {
            super(view);
            tipEditText = view.findViewById(R.id.tipEditText);
            tipEditText.setClickable(false);
        }
    }

    @NonNull
    @Override
    public TipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipHolder offerHolder, int pos) {

        TipModel offer = modelData.get(pos);
        // Example: "50" shows as "50.00"; the default locale decides the decimal mark, and a null
        // or non-numeric amount throws.
        offerHolder.tipEditText.setText(String.format("%.2f", Double.parseDouble(offer.tipAmount)));
        if (selectedPosition == pos) {
            setSolidButtonCustomColor(offerHolder.tipEditText, customColor,
                    homePage.getResources().getColor(R.color.white),
                    homePage.getDrawable(R.drawable.add_tip_select_bg));
        } else {
            setButtonCustomColor(offerHolder.tipEditText, Color.BLACK, Color.BLACK,
                    homePage.getDrawable(R.drawable.add_button_bg));
        }

        // The tag records whether this row is the selected one.
        offerHolder.tipEditText.setTag(selectedPosition == pos);

        offerHolder.tipEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap always selects the clicked row, so the listener is told the tip was added.
                selectedPosition = offerHolder.getAdapterPosition();
                select = true;

                if (tipAmountAdd != null) {
                    // The listener gets pos captured at bind time, while the stored selection uses
                    // the holder's current adapter position.
                    tipAmountAdd.onItemClick(offer, select, pos);
                }
                // Every row is rebound so the previously selected chip loses its fill.
                notifyDataSetChanged();
            }
        });


    }

    private void setButtonCustomColor(TextView addButton, int hex, int textColor, Drawable addDrawable) {

        // The drawable must be a GradientDrawable or the cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) addDrawable;
        Drawable tintedDrawable = DrawableCompat.wrap(gradientDrawable);

        // A 2-pixel outline in the given colour draws the unselected chip.
        gradientDrawable.setStroke(2, hex);

        addButton.setTextColor(textColor);
        addButton.setBackground(tintedDrawable);
    }

    private void setSolidButtonCustomColor(TextView addButton, int hex, int textColor, Drawable addDrawable) {

        GradientDrawable gradientDrawable = (GradientDrawable) addDrawable;
        Drawable tintedDrawable = DrawableCompat.wrap(gradientDrawable);

        // Unlike the outline style, the tint colours the whole shape, giving the filled look of
        // the selected chip.
        gradientDrawable.setTint(hex);

        addButton.setTextColor(textColor);
        addButton.setBackground(tintedDrawable);
    }

    @Override
    public int getItemCount() {
        return modelData.size();
    }

    public void updateData(int pos) {
        this.selectedPosition = pos;
        // All rows are rebound so the old and new selections both redraw.
        notifyDataSetChanged();
    }
}
