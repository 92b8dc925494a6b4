/*
 * Builds one row per spot entry, showing the spot's full name, 时间： followed by the statistics
 * date, and today's check-in and check-out counts, each ending in 人. Rows are recycled: a new row
 * is inflated from apply_list and bound once through a ViewHolder stored in the view tag, and a
 * reused convertView takes its holder from that tag.
 */
package fensaro.xqsmanager.home.entry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.MyAdapter;
import fensaro.xqsmanager.bean.Getsumforapply;

import java.util.List;

public class EntryDetailAdapter extends MyAdapter<Getsumforapply.Getsumforapplyspotcode.Sumforapply>{

	public EntryDetailAdapter(Context context, List<Getsumforapply.Getsumforapplyspotcode.Sumforapply> list) {
		super(context, list);
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.apply_list, parent,false); 
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_list_spot.setText(mList.get(position).getFullName());
		holder.tv_list_time.setText("时间："+mList.get(position).getStatisDate());
		// The \t puts a tab between the label and the count, so 12 check-ins show as 入园, a tab,
		// then 12人.
		holder.tv_list_entry.setText("入园\t"+mList.get(position).getCheckInNumToday()+"人");
		holder.tv_list_exit.setText("出园\t"+mList.get(position).getCheckOutNumToday()+"人");
		
		return convertView;
	}
	
	static class ViewHolder {
		
		@BindView(id = R.id.tv_list_spot)
		private TextView tv_list_spot;
		@BindView(id = R.id.tv_list_time)
		private TextView tv_list_time;
		@BindView(id = R.id.tv_list_entry)
		private TextView tv_list_entry;
		@BindView(id = R.id.tv_list_exit)
		private TextView tv_list_exit;
		
		/**
		 * AnnotateUtil fills the four TextView fields from the row view using their BindView ids.
		 */
		public ViewHolder(View view) {
			AnnotateUtil.initBindView(this, view);
		}
	}
}
