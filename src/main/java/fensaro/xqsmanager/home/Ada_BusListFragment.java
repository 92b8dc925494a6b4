/*
 * Adapts a list of PointResult vehicles to rows showing the vehicle number and a colour-coded
 * speed, recycling row views through an ItemHolder stored as the view tag. The row's status and
 * scaled speed decide the speed colour and which of two history views is shown. Tapping the
 * history view opens RunningTrack for that vehicle's phone.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.PointResult;

import java.util.List;

public class Ada_BusListFragment extends BaseAdapter{

	private List<PointResult> data;
	private  Activity act;
	
	public Ada_BusListFragment(List<PointResult> data,Activity act) {
		this.data=data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// View lookups happen once per inflated view; recycled views reuse the holder from their
		// tag.
		ItemHolder itemholder=null;
		final PointResult point=data.get(position);
		if (convertView==null) {
			convertView=View.inflate(act, R.layout.ada_carlist_item, null);
			itemholder=new ItemHolder();
			itemholder.name=convertView.findViewById(R.id.ItemCarName);
			itemholder.speed=convertView.findViewById(R.id.ItemCarSpeed);
			itemholder.history=convertView.findViewById(R.id.ItemCarHistory);
			itemholder.ll_history=convertView.findViewById(R.id.ll_history);
			itemholder.tv_history=convertView.findViewById(R.id.tv_history);
			convertView.setTag(itemholder);
		}else{
			itemholder=(ItemHolder) convertView.getTag();
		}	
		
		itemholder.name.setText(""+point.getVehicleNumber());
		// raw speed is scaled down by 10 for display
		int speed=point.getSpeed()/10;
		// Status must parse as an integer. With status 1, integer division sets the band: raw 295
		// gives 29 and green, raw 300 gives 30 and red, and raw 5 gives 0 and grey, with
		// tv_history shown instead of ll_history.
		if (Integer.parseInt(point.getStatus())==1) {
			if (speed==0){
				itemholder.ll_history.setVisibility(View.GONE);
				itemholder.tv_history.setVisibility(View.VISIBLE);
				itemholder.speed.setTextColor(Color.parseColor("#666666"));
			}
			if(speed>0&&speed<30){
				itemholder.ll_history.setVisibility(View.VISIBLE);
				itemholder.tv_history.setVisibility(View.GONE);
				itemholder.speed.setTextColor(act.getResources().getColor(R.color.green));
			}
			if(speed>=30){
				itemholder.ll_history.setVisibility(View.VISIBLE);
				itemholder.tv_history.setVisibility(View.GONE);
				itemholder.speed.setTextColor(act.getResources().getColor(R.color.red));
			}
		}
		// Status 0 shows the grey, no-history state whatever the speed.
		if (Integer.parseInt(point.getStatus())==0) {
			itemholder.ll_history.setVisibility(View.GONE);
			itemholder.tv_history.setVisibility(View.VISIBLE);
			itemholder.speed.setTextColor(Color.parseColor("#666666"));
		}
		itemholder.speed.setText(""+(speed));
		
		//查看车辆轨迹
		itemholder.history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every call, so a recycled row opens the point now at
				// its position; a point without a phone does nothing.
				if (point!=null) {
					String phone=point.getPhone();
					if (TextUtils.isEmpty(phone))
					return ;
					Intent intent=new Intent(act,RunningTrack.class);
					// REORDER_TO_FRONT brings an existing RunningTrack forward instead of starting
					// another instance.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("phone",phone);
				    act.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}

	class ItemHolder{
		TextView name;
		TextView speed;
		LinearLayout history;
		LinearLayout ll_history;
		TextView tv_history;
	}
	
}
