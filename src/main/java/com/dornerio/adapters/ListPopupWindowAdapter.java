/*
 * Shows a list of ProductListV2Model entries as popup rows, each labelled with its capitalized
 * category, and reports a tapped row's current adapter position through
 * OnClickDeleteButtonListener.
 */
package com.dornerio.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.utils.UtilMethods;
import com.dornerio.vendor.ProductListV2Model;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity mActivity;
    private LayoutInflater layoutInflater;
    private List<Object> mDataSource = new ArrayList<Object>();
    private OnClickDeleteButtonListener clickDeleteButtonListener;

    /**
     * The list is stored by reference, and every entry must be a ProductListV2Model, because
     * binding casts each item to that type.
     */
    public ListPopupWindowAdapter(Activity mActivity, List<Object> mDataSource,OnClickDeleteButtonListener deleteButtonListener) {
        this.mActivity = mActivity;
        this.mDataSource = mDataSource;
        this.layoutInflater = this.mActivity.getLayoutInflater();
        this.clickDeleteButtonListener = deleteButtonListener;
    }

    /**
     * Returns the entry as stored; get throws IndexOutOfBoundsException for any index outside 0 to
     * size minus one.
     */
    public Object getItem(int i) {
        return mDataSource.get(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_popup, parent, false);
        return new PopupWindowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PopupWindowViewHolder browserProductViewHolder = (PopupWindowViewHolder) viewHolder;
        final ProductListV2Model item = (ProductListV2Model)getItem(position);
        browserProductViewHolder.menuName.setText(UtilMethods.capitalize(item.getCategory()));
        // The whole row is the click target.
        browserProductViewHolder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current absolute position rather than the bound one, so it
                // stays right after items shift; it can be RecyclerView.NO_POSITION once the
                // holder is detached. The listener must not be null.
                clickDeleteButtonListener.onClickDeleteButton(browserProductViewHolder.getAbsoluteAdapterPosition());
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    public static class PopupWindowViewHolder extends RecyclerView.ViewHolder {
        private TextView menuName;
        private LinearLayout listLayout;
        public PopupWindowViewHolder(View itemView) {
            super(itemView);
            menuName = itemView.findViewById(R.id.menuName);
            listLayout = itemView.findViewById(R.id.listLayout);
        }
    }

    public interface OnClickDeleteButtonListener {
        void onClickDeleteButton(int pos) ;
    }
}
