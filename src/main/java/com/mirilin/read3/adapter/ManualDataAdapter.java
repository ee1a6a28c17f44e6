/*
 * Shows saved notes as rows with a picture, a weather icon chosen by index, a row number, a title,
 * a date, a week text and content. The content's text color is picked from the note's color
 * string. The note list is held by reference, and updateData and addData change it and then rebind
 * every row. All bind steps sit in one try block, so a failure part way leaves that row's later
 * views unset and only prints the exception.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.net.Uri;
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
import com.mirilin.read3.entity.NoteItem;

import java.util.List;

public class ManualDataAdapter extends RecyclerView.Adapter<ManualDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<NoteItem> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;

    /**
     * The note's getWearther_img value indexes this array of weather icons, so valid values are 0
     * to 7; for example, 2 shows weather3. An index outside that range throws
     * ArrayIndexOutOfBoundsException. The bind's catch absorbs it, and the title, date and content
     * for that row are skipped.
     */
    private int[] weather_image = {R.mipmap.weather1, R.mipmap.weather2, R.mipmap.weather3, R.mipmap.weather4, R.mipmap.weather5, R.mipmap.weather6, R.mipmap.weather7, R.mipmap.weather8};


    public ManualDataAdapter(Activity activity, List<NoteItem> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.manual_data_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view1 -> {
                // The position is read at tap time. It can be RecyclerView.NO_POSITION (-1) while
                // changes are pending, and it is passed on unchanged.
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
            // A note without a picture path (from before pictures) reads as "null", the path a
            // note saved without a picture has, so it shows no picture.
            Log.e("openSDK_LOG", "onBindViewHolder: " + Uri.parse(String.valueOf(mList.get(position).getFile_img())));
            // The same Uri that was logged is set directly on the ImageView, so the picture is
            // decoded from the path during the bind with no image loader involved.
            holder.file_img.setImageURI(Uri.parse(String.valueOf(mList.get(position).getFile_img())));
            // two-digit item number
            String positon = position >= 9 ? "" + (position + 1) : "0" + (position + 1);
            holder.position.setText(positon);
            holder.weather.setImageResource(weather_image[mList.get(position).getWearther_img()]);
            holder.title.setText(mList.get(position).getTitle());
            holder.time.setText(mList.get(position).getDate());
            holder.zhou.setText(mList.get(position).getZhou());
            holder.content.setText(mList.get(position).getContent());

            // The color string must exactly match one of six uppercase hex strings. Anything else,
            // such as null or a lowercase "#ff4747", gets color7. Each comparison calls equals on
            // the literal, so a null color does not throw.
            if ("#000000".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color1));
            else if ("#FF4747".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color2));
            else if ("#47A3FF".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color3));
            else if ("#BC47FF".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color4));
            else if ("#4766FF".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color5));
            else if ("#69AB12".equals(mList.get(position).getColor()))
                holder.content.setTextColor(mActivity.getResources().getColor(R.color.color6));
            else holder.content.setTextColor(mActivity.getResources().getColor(R.color.color7));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<NoteItem> dataList) {
        // The list is cleared first, so passing this adapter's own list leaves it empty. There is
        // no try here, so a null dataList throws to the caller after the list has already been
        // cleared.
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<NoteItem> dataList) {
        // New notes are appended at the end, so existing rows keep their numbers and the new ones
        // continue from the previous count.
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView weather;
        private ImageView file_img;
        private TextView time;
        private TextView zhou;
        private TextView title;
        private TextView content;
        private TextView position;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            weather = itemView.findViewById(R.id.weather);
            file_img = itemView.findViewById(R.id.file_img);
            time = itemView.findViewById(R.id.time);
            zhou = itemView.findViewById(R.id.zhou);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            position = itemView.findViewById(R.id.position);
            itemContainer = itemView.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
