/*
 * Adapts a list of GroupData to a grid for AdapterView-based widgets. Each cell is inflated from
 * grid_view_item, and Picasso loads its image from the item's bg_url, showing the launcher icon on
 * error. Taps pass the item and its position to onItemClick, which is empty here, so callers
 * subclass the adapter to react.
 */
package zenvenex.grplinkforwhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.models.GroupData;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupData> groupDataList = new ArrayList<>();

    // Gets the context so it can be used later
    public GridViewAdapter(Context c, List<GroupData> list) {
        mContext = c;
        // The caller's list is kept by reference, so getCount follows later changes to that list.
        this.groupDataList = list;
    }

    public void onItemClick(GroupData model, int position){

    }

    @Override
    public int getCount() {
        return groupDataList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    // Returns the item's ID
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }

    // Returns a view that displays the specified position in the data set
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = layoutInflater.inflate(R.layout.grid_view_item, null);
        ImageView imageView = grid.findViewById(R.id.iv_group_type);

        // Loads the image for this position
        Picasso.with(mContext).load(groupDataList.get(position).getBg_url()).error(R.mipmap.ic_launcher).into( imageView);
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured when the cell was built, so a tap
                // reports the item bound at that time.
                onItemClick(groupDataList.get(position), position);
            }
        });
        return grid;
    }
}
