/*
 * Lists FindCarInfoByPhoneResult records as numbered rows with the come time, vehicle number and a
 * history link, reusing views through a myHolder kept in the view tag. Tapping the link starts
 * RunningTrack with the row's phone as the "phone" extra and brings an existing instance to the
 * front.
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
import fensaro.xqsmanager.base.FindCarInfoByPhoneResult;

import java.util.List;

public class Ada_f_StationInfo extends BaseAdapter{

	private List<FindCarInfoByPhoneResult> data;
	private Activity act;
	
	public Ada_f_StationInfo(List<FindCarInfoByPhoneResult> data,Activity act){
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
		myHolder hd=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(act).inflate(R.layout.f_ada_station_info, null);
			hd=new myHolder();
			hd.index=convertView.findViewById(R.id.Index);
			hd.PlanTime=convertView.findViewById(R.id.PlanTime);
			hd.CarName=convertView.findViewById(R.id.CarName);
			hd.ShowHistory=convertView.findViewById(R.id.ShowHistory);
			convertView.setTag(hd);
		}else{
			hd=(myHolder) convertView.getTag();
		}
		
		// The record is read after the holder is settled, and its fields are captured as finals so
		// the listener, replaced on every call, uses this position's phone.
		final FindCarInfoByPhoneResult record=data.get(position);
		final String phone=record.getPhone();
		final int PlanTime=record.getComeTime();
		hd.index.setText(""+(position+1));
		// The come time is an int shown as its decimal text, so 15 displays "15".
		hd.PlanTime.setText(""+PlanTime);
		hd.CarName.setText(record.getVehicleNumber());
		hd.ShowHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(act, RunningTrack.class);
				// Concatenation turns a null phone into the text "null".
				intent.putExtra("phone", ""+phone);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				act.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class myHolder{
		TextView index,PlanTime,CarName,ShowHistory;
	}
}
