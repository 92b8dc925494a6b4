/*
 * Adapter that shows one row per PointResult, with a one-based index, the vehicle number and a
 * history link that opens RunningTrack for that point's phone number.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.PointResult;

import java.util.List;

public class ShowStationListAdapter extends BaseAdapter {
    private List<PointResult> data;
    private Activity act;
    public ShowStationListAdapter(List<PointResult> data, Activity act) {
        this.data = data;
        this.act=act;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        StationHolder holder = null;
        final PointResult point = data.get(position);
        // View-holder pattern: a new row is inflated only when no recycled view is offered, and
        // recycled rows take their child views from the tag.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.ada_station_list_item, null);
            holder = new StationHolder();
            holder.index = convertView.findViewById(R.id.ItemIndex);
            holder.name = convertView.findViewById(R.id.ListBusName);
            holder.history = convertView.findViewById(R.id.StationCarHistory);
            convertView.setTag(holder);
        } else {
            holder = (StationHolder) convertView.getTag();
        }
        // Positions are zero-based, so the first row shows "1".
        holder.index.setText((position + 1) + "");
        holder.name.setText(point.getVehicleNumber());
        // The listener is set again on every bind, so a recycled row opens the history of the
        // point it now shows, not the one it showed before.
        holder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(act, RunningTrack.class);
                it.putExtra("phone",point.getPhone());
                // If a RunningTrack is already in the task, it is brought to the front instead of
                // a second one being created.
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                act.startActivity(it);
            }
        });
        return convertView;
    }

    class StationHolder {
        TextView index;
        TextView name;
        TextView history;
    }
}
