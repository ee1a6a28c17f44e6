/*
 * Shows products as rows with a name, a struck-through original price and a sale price, and draws
 * one row as selected with its own background and text colors. The selected index is
 * currentPosition, which starts at 0. A tap stores the new index, informs the listener and rebinds
 * every row, so the previously selected row is redrawn unselected. The product list is held by
 * reference and replaced through updateData.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<RechageBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * This is the index of the selected row. onBindViewHolder compares each position against it,
     * so the first product appears selected before any tap.
     */
    private int currentPosition = 0;

    public RechageProductDataAdapter(Activity activity, List<RechageBean> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.itemContainer.setOnClickListener(view1 -> {
            // NO_POSITION (-1) while adapter changes are pending: the tap is ignored, so the
            // selection stays.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            currentPosition = pos;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }
            // A full rebind is used because two rows change their look: the newly tapped row and
            // the previously selected one.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Each bound holder is kept out of RecyclerView's pool of reused views.
        holder.setIsRecyclable(false);
        Log.d("TAG---", String.valueOf(position));
        try {
            // Both branches set the same three texts and differ only in background drawable and
            // text colors. For example, after a tap on row 2, rows 0, 1 and 3 take the else branch
            // and get background_rechage_circle.
            if (currentPosition == position) {
                holder.titleView.setText(mList.get(position).getName());
                // The original price is the fixed prefix followed by getPrice, so a price of 30
                // displays ending in "¥30". The sale price below uses only the "¥" prefix.
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                // setFlags replaces all of the paint's flags with just strike-through and
                // anti-aliasing. Both branches do this, so the original price is drawn crossed out
                // whether or not the row is selected.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                        Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text2));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
            } else {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                        Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text1));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text1));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<RechageBean> dataList) {
        // The list is cleared first, so passing this adapter's own list empties it.
        // currentPosition is not reset here, so if the new list has fewer items than that index,
        // no row is drawn as selected.
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
