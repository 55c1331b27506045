/*
 * Fills a RecyclerView with one group-type image per GroupData. Each row inflates grid_view_item
 * and loads bg_url through Picasso. Taps pass through onItemClick, which is empty here, so a
 * subclass must override it for a tap to do anything.
 */
package zenvenex.grplinkforwhatsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.models.GroupData;

import java.util.List;

/**
 * Shows each group type's background image, as GridViewAdapter does; taps go to onItemClick.
 */
public class GroupTypeAdapter extends RecyclerView.Adapter<GroupTypeAdapter.ViewHolder> {
    private Context context;
    private List<GroupData> groupDataList;

    public GroupTypeAdapter(Context context, List<GroupData> groupDataList) {
        this.context = context;
        this.groupDataList = groupDataList;
    }

    /**
     * Empty by default, so taps have no effect unless a subclass overrides it.
     */
    public void onItemClick(GroupData model, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A failed load shows the launcher icon instead.
        Picasso.with(context).load(groupDataList.get(position).getBg_url()).error(R.mipmap.ic_launcher).into(holder.ivGroupType);
        // The listener is set on every bind because a recycled holder still carries the previous
        // row's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list at tap time, so it is whatever sits at that index
                // then.
                onItemClick(groupDataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupType;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            ivGroupType = itemView.findViewById(R.id.iv_group_type);
        }
    }
}
