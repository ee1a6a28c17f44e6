/*
 * Shows AdMaterialBean entries as rows with a cover image, a title and a view count with a fixed
 * suffix, and reports taps to a listener by position. The list given to the constructor is kept by
 * reference. updateData therefore replaces the caller's list contents, then rebinds every row. The
 * tap handler is set once per holder at creation, and binding fills the three views from the entry
 * at that position.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirilin.read3.R;
import com.mirilin.read3.util.EmptyUtils;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class IndexClassListAdapter extends RecyclerView.Adapter<IndexClassListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<AdMaterialBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;

    public IndexClassListAdapter(Activity activity, List<AdMaterialBean> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.index_class_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // getAdapterPosition is read at tap time because the holder has no row at creation.
            // During pending changes it may be RecyclerView.NO_POSITION (-1), which is forwarded
            // unchanged.
            holder.itemContainer.setOnClickListener(view1 -> {
                int pos = holder.getAdapterPosition();
                currentPosition = pos;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        try {
            // A null or empty cover URL shows the bundled default_img. Any other string is handed
            // to Glide to load.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            // When EmptyUtils reports the count empty, "0" is shown in its place. Otherwise the
            // raw string is used: a views value of "120" is displayed as "120次观看".
            String views = mList.get(position).getViews();
            if (EmptyUtils.isEmpty(views)) {
                views = "0";
            }
            holder.viewsView.setText(views + "次观看");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<AdMaterialBean> data) {
        try {
            // The list is cleared first, so passing this adapter's own list empties it. A null
            // argument throws after the clear and is caught here, which leaves the list empty with
            // no notify.
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView viewsView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.class_item_img);
            titleView = itemView.findViewById(R.id.class_item_title);
            viewsView = itemView.findViewById(R.id.class_item_views);
            itemContainer = itemView.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
