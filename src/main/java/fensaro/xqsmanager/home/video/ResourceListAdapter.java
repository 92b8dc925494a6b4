/*
 * Shows one level of the resource tree, supplied through setData, as a flat list. Each row is
 * labelled from whichever SDK info type it holds, and a tap is routed by the same type test.
 * Control units and regions push another list screen keyed by their id. A camera is passed on
 * through the shared TempData holder, because the LiveActivity intent carries no extras.
 */
package fensaro.xqsmanager.home.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the resource tree: control units, regions and cameras, each shown by name. A tapped
 * control unit or region opens its children in VideoListsActivity (in mode 0 a region goes to the
 * handler as NEXT_ACTIVITY instead); a tapped camera becomes TempData's camera and plays in
 * LiveActivity.
 */
public class ResourceListAdapter extends BaseAdapter {

    private Context context;

    private int mode;

    private Handler handler;

    /**
     * Starts empty so getCount works before the first setData; setData keeps the caller's list
     * itself, not a copy.
     */
    private List<Object> data = new ArrayList<Object>();

    public ResourceListAdapter(Context context, int mode, Handler handler) {
        this.context = context;
        this.mode = mode;
        this.handler = handler;
    }

    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and only a missing convertView is inflated, so every row field is
        // rewritten below; that is why name starts empty for an unknown item type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource, parent, false);
        }
        final Object item = data.get(position);
        String name = "";
        if (item instanceof ControlUnitInfo) {
            name = ((ControlUnitInfo) item).getName();
        } else if (item instanceof RegionInfo) {
            name = ((RegionInfo) item).getName();
        } else if (item instanceof CameraInfo) {
            name = ((CameraInfo) item).getName();
        }
        ((TextView) convertView.findViewById(R.id.tv_resource_name)).setText(name);
        // The listener is replaced on every bind, so a recycled row never keeps the click target
        // of the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return convertView;
    }

    private void onItemClick(Object item) {
        if (item instanceof ControlUnitInfo) {
            ControlUnitInfo info = (ControlUnitInfo) item;
            Intent intent = new Intent(context, VideoListsActivity.class);
            intent.putExtra(Constants.IntentKey.CONTROL_UNIT_ID, info.getControlUnitID());
            intent.putExtra("title", info.getName());
            context.startActivity(intent);
        } else if (item instanceof RegionInfo) {
            RegionInfo info = (RegionInfo) item;
            // The RegionInfo itself travels as the message object, so the handler's owner decides
            // what a region tap does.
            if (mode == 0) {
                handler.obtainMessage(Constants.NEXT_ACTIVITY, info).sendToTarget();
            } else {
                Intent intent = new Intent(context, VideoListsActivity.class);
                intent.putExtra(Constants.IntentKey.REGION_ID, info.getRegionID());
                intent.putExtra("title", info.getName());
                context.startActivity(intent);
            }
        } else if (item instanceof CameraInfo) {
            // Stored before the screen starts because the intent carries no camera; tapping
            // another camera overwrites this single shared slot.
            TempData.getIns().setCameraInfo((CameraInfo) item);
            context.startActivity(new Intent(context, LiveActivity.class));
        }
    }
}
