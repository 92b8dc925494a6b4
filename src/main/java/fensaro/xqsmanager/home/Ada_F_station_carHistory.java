/*
 * Shows in-station records as numbered rows with the car number and the time part of the entry
 * time. It reuses the station car row layout through a Holder kept in the view tag. Rows have no
 * click handling.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.InStationInfo;

import java.util.List;

public class Ada_F_station_carHistory extends BaseAdapter{

	private List<InStationInfo.TodayInStationInfo> data;
	private Activity act;
	public Ada_F_station_carHistory(List<InStationInfo.TodayInStationInfo> data,Activity act){
		this.data = data;
		this.act = act;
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
		Holder hd = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.ada_station_car, null);
			hd = new Holder();
			hd.index = convertView.findViewById(R.id.Index);
			hd.name = convertView.findViewById(R.id.Name);
			hd.history = convertView.findViewById(R.id.History);
			convertView.setTag(hd);
		}else{
			hd = (Holder) convertView.getTag();
		}	
		
		// Numbering is 1-based from the list position.
		hd.index.setText(""+(position+1));
		hd.name.setText(data.get(position).getCarNo());
		String begin = data.get(position).getStrInTime();
		// Keeps the text after the first space, so "day 08:15" shows "08:15". With no space,
		// indexOf gives -1 and the whole string is shown.
		String time = begin.substring(begin.indexOf(" ")+1);
		hd.history.setText(time);
		
		return convertView;
	}
	
	
	class Holder{
		TextView index,name,history;
	}
	

}
