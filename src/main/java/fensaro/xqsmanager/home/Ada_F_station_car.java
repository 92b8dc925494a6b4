/*
 * Lists FindListResultBean vehicles as numbered rows with their vehicle number, reusing row views
 * through a Holder kept in the view tag. Each row's history view starts RunningTrack with that
 * record's phone as the "phone" extra.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.FindListResultBean;

import java.util.List;

public class Ada_F_station_car extends BaseAdapter{
	private List<FindListResultBean> data;
	private Activity act;
	
	public Ada_F_station_car(List<FindListResultBean> data, Activity act){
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
		Holder hd=null;
		// The phone is captured on each call, so the click listener set below uses the record at
		// the current position even on a recycled view.
		final FindListResultBean record=data.get(position);
		final String phone=record.getPhone();
		if (convertView==null) {
			convertView=LayoutInflater.from(act).inflate(R.layout.ada_station_car, null);
			hd=new Holder();
			hd.index=convertView.findViewById(R.id.Index);
			hd.name=convertView.findViewById(R.id.Name);
			hd.history=convertView.findViewById(R.id.History);
			convertView.setTag(hd);
		}else{
			hd=(Holder) convertView.getTag();
			
		}
		// Positions are shown 1-based, so position 0 displays "1".
		hd.index.setText(""+(position+1));
		hd.name.setText(""+record.getVehicleNumber());
		hd.history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(act, RunningTrack.class);
				// Concatenating with an empty string turns a null phone into the text "null"
				// rather than a null extra.
				intent.putExtra("phone", ""+phone);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				act.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	class Holder{
		TextView index,name,history;
	}

}
