/*
 * Shows the latest groups and asks for more as the user scrolls to the end. The owner must add the
 * public scrollListener to its RecyclerView. The listener compares the subclass's last visible
 * position with getItemCount and then calls refreshItems. New rows come back through addItem,
 * which appends to the same list the adapter binds from and notifies a single insertion. Taps
 * reach onItemClick with the bound item.
 */
package zenvenex.grplinkforwhatsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.utils.CircleTransform;

import java.util.List;

/**
 * Shows groups with name, invite text and round icon. Subclasses tell the last visible position,
 * fetch more items when the list is scrolled to its end, and handle taps.
 */
public abstract class LatestGroupAdapter extends RecyclerView.Adapter<LatestGroupAdapter.ViewHolder> {
    private Context context;
    private List<GroupData> groupDataList;
    /**
     * The item count at the last request for more, so one end of the list asks only once.
     */
    private int requestedAtCount = -1;

    /**
     * Has no effect until it is attached with addOnScrollListener.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int count = getItemCount();
            // Only downward scrolls (dy > 0) count. Example: with 20 items and position 19
            // visible, the first scroll sets requestedAtCount to 20 and asks once. Further scrolls
            // at the bottom are ignored until addItem raises the count, say to 21.
            if (dy > 0 && count != requestedAtCount && getLastVisibleItemPosition() == count - 1) {
                requestedAtCount = count;
                // Passes getNewOnes true and getOldOnes false. refreshItems is empty by default,
                // so nothing loads unless a subclass overrides it.
                refreshItems(true, false);
            }
        }
    };

    public LatestGroupAdapter(Context context, List<GroupData> groupDataList) {
        this.context = context;
        this.groupDataList = groupDataList;
    }

    /**
     * Must return the adapter position of the last visible row, which equals getItemCount() - 1
     * when the end is in view.
     */
    protected abstract int getLastVisibleItemPosition();

    protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
    }

    public void onItemClick(GroupData model, int position) {
    }

    public void addItem(GroupData groupData) {
        groupDataList.add(groupData);
        // Notifying only the new last index lets the existing rows keep their views.
        notifyItemInserted(groupDataList.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_latenst_group_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupData groupData = groupDataList.get(position);
        holder.tvGroupName.setText(groupData.getGroupName());
        holder.tvMessage.setText(groupData.getInvite());
        Picasso.with(context).load(groupData.getGroupIconUrl()).error(R.mipmap.ic_launcher)
                .transform(new CircleTransform()).into(holder.ivGroup);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item and position captured when the row was bound.
                onItemClick(groupData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        TextView tvMessage;
        ImageView ivGroup;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvMessage = itemView.findViewById(R.id.tv_message);
            ivGroup = itemView.findViewById(R.id.iv_group);
        }
    }
}
