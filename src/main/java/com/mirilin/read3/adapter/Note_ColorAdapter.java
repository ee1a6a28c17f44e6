/*
 * Shows a row of selectable images and highlights the one at the stored selection index with the
 * weather_bg background. Each image's resource id comes from its map's "image" entry. The
 * selection index lives in clickTemp, starts at 0 and is changed only through setSeclection. A
 * change shows only when rows are next bound. During binding, the tap listener set at creation is
 * replaced, so taps report the bound position directly.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;

import java.util.List;
import java.util.Map;

public class Note_ColorAdapter extends RecyclerView.Adapter<Note_ColorAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<Map<String, Object>> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    /**
     * This is the index of the highlighted row. The value 0 highlights the first row until a
     * caller stores another value.
     */
    private int clickTemp = 0;

    public int getClickTemp() {
        return clickTemp;
    }

    /**
     * This only stores the index and does not rebind anything. The caller must notify the adapter,
     * for example with notifyDataSetChanged, for the new highlight to appear.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public Note_ColorAdapter(Activity activity, List<Map<String, Object>> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.note_color_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view1 -> {
                int pos = holder.getAdapterPosition();
                currentPosition = pos;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            // The "image" value must be an Integer resource id. If the key is missing, unboxing
            // null throws; the catch absorbs it, and the highlight step for that row is skipped.
            holder.image.setImageResource((int) mList.get(position).get("image"));
            // This listener replaces the one from onCreateViewHolder. A tap therefore reports the
            // position captured at bind time, and it neither updates currentPosition nor calls
            // notifyDataSetChanged.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
            // Exactly one row gets the background. For example, with clickTemp at 3 only position
            // 3 shows weather_bg, and every other row has its background cleared, which also
            // removes a highlight left over from a previous bind.
            if (position == getClickTemp()) {
                holder.image.setBackground(mActivity.getResources().getDrawable(R.drawable.weather_bg));
            } else {
                holder.image.setBackground(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<Map<String, Object>> dataList) {
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<Map<String, Object>> dataList) {
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            itemContainer = itemView.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
