/*
 * Builds one row per customer count item, showing the type, the count followed by 人, and the
 * percentage to two decimals with a % sign. createView reuses a recycled row when one is passed in
 * and reads its ViewHolder from the view tag, so AnnotateUtil binding runs only once per inflated
 * row.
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
import fensaro.xqsmanager.bean.Getcustomernum;

import java.text.DecimalFormat;
import java.util.List;

public class EntryAdapter extends MyAdapter<Getcustomernum.Getcustomernumfortype.CustomerNum> {

	/**
	 * The pattern 0.00 always prints two decimals and at least one integer digit: 75 becomes 75.00
	 * and 33.3333 becomes 33.33.
	 */
	DecimalFormat df = new DecimalFormat("0.00");//设置保留位数  
	
	public EntryAdapter(Context context, List<Getcustomernum.Getcustomernumfortype.CustomerNum> list) {
		super(context, list);
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.entry_list, parent,false); 
			holder = new ViewHolder(convertView);
			// Storing the holder on the row lets a later recycled convertView skip both inflating
			// and binding.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_list_type.setText(mList.get(position).getType());
		holder.tv_list_sum.setText(mList.get(position).getSum()+"人");
		holder.tv_list_percentage.setText(df.format(mList.get(position).getPercentage())+"%");
		
		return convertView;
	}
	
	static class ViewHolder {
		
		@BindView(id = R.id.tv_list_type)
		private TextView tv_list_type;
		@BindView(id = R.id.tv_list_sum)
		private TextView tv_list_sum;
		@BindView(id = R.id.tv_list_percentage)
		private TextView tv_list_percentage;
		
		public ViewHolder(View view) {
			AnnotateUtil.initBindView(this, view);
		}
	}
}
