/*
 * Binds a contact list that mixes group header rows and person rows in one ListView. Each Info's
 * type decides the row kind. Type "1" gives a header showing the name in bold and the getData
 * value as a head count. Any other type gives a person row whose getData value is a phone number,
 * with call and SMS buttons. Recycled rows are matched to their kind through getItemViewType, and
 * each row caches its views in a holder stored as the view's tag.
 */
package fensaro.xqsmanager.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.Info;

import java.util.List;

/*
 * 通讯录列表适配器
 */

public class ContactAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Info> list;
	private Context mContext;
	/**
	 * Holder for person rows (item_contact); AnnotateUtil fills its fields from the BindView ids.
	 */
	static class ViewHolder02 {
		@BindView(id = R.id.iv_contact_tel)
		ImageView iv_tel;
		@BindView(id = R.id.iv_contact_msg)
		ImageView iv_msg;
		@BindView(id = R.id.tv_contact_name)
		TextView tv_name;
		@BindView(id = R.id.tv_contact_tel)
		TextView tv_tel;
		public ViewHolder02(View view) {
			AnnotateUtil.initBindView(this, view);
		}
	}

	/**
	 * Holder for header rows (pop_list).
	 */
	static class ViewHolder01 {
		@BindView(id = R.id.tv_pop)
		TextView tv_title;
		@BindView(id = R.id.rl_contact)
		RelativeLayout rl_contact;
		@BindView(id = R.id.tv_num)
		TextView tv_num;
		@BindView(id = R.id.iv_pop)
		ImageView iv_pop;

		public ViewHolder01(View view) {
			AnnotateUtil.initBindView(this, view);
		}
	}

	public ContactAdapter(Context context, List<Info> datas) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		list = datas;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}
	public final static int ITEM_TITLE = 0;

	public final static int ITEM_INTRODUCE = 1;

	/**
	 * Must equal the number of distinct values getItemViewType returns (0 and 1), because ListView
	 * keeps one recycle pool per type.
	 */
	private static final int TYPE=2;

	// 返回有多少类布局
	@Override
	public int getViewTypeCount() {
		return TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		// Type must be a numeric string, or parseInt throws NumberFormatException. Example: "1"
		// gives ITEM_TITLE, while "0" or "2" give ITEM_INTRODUCE.
		if (Integer.parseInt(list.get(position).getType()) == 1) {
			return ITEM_TITLE;
		} else {
			return ITEM_INTRODUCE;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ViewHolder01 holder1 = null;
		ViewHolder02 holder2 = null;
		if (convertView == null) {
			if (type == ITEM_TITLE) {
				convertView = mInflater.inflate(R.layout.pop_list, parent,
						false);
				holder1 = new ViewHolder01(convertView);
				convertView.setTag(holder1);
			} else if (type == ITEM_INTRODUCE) {
				convertView = mInflater.inflate(R.layout.item_contact, parent,
						false);
				holder2 = new ViewHolder02(convertView);
				convertView.setTag(holder2);
			}
		} else {
			// ListView only hands back a convertView of the same view type, so the tag cast
			// matches the row kind.
			if (type == ITEM_TITLE) {
				holder1 = (ViewHolder01) convertView.getTag();
			} else if (type == ITEM_INTRODUCE) {
				holder2 = (ViewHolder02) convertView.getTag();
			}
		}
		if (type == ITEM_TITLE) {

			holder1.tv_title.setText(list.get(position).getName());
			holder1.tv_title.setTypeface(Typeface.DEFAULT_BOLD);
			holder1.tv_num.setVisibility(View.VISIBLE);
			// Example: getData "12" shows (12人).
			holder1.tv_num.setText("(" + list.get(position).getData() + "人)");
			holder1.rl_contact
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.darkblue));
			holder1.iv_pop.setVisibility(View.GONE);
		} else if (type == ITEM_INTRODUCE) {
			holder2.tv_name.setText(list.get(position).getName());
			final String tel = list.get(position).getData();
			// Both branches set the text and both click listeners, so a recycled row never keeps
			// the number or listeners of the contact it showed before.
			if (tel != null) {
				holder2.tv_tel.setText(tel);
				holder2.iv_msg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse("smsto:" + tel));
						mContext.startActivity(intent);
					}
				});
				holder2.iv_tel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 携带电话号码拨打电话
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + tel));
						// NEW_TASK lets the dialer start even when the Context given to the
						// adapter is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			} else {
				holder2.tv_tel.setText("暂无");
				holder2.iv_msg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(mContext, "暂不支持", Toast.LENGTH_SHORT).show();
					}
				});
				holder2.iv_tel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(mContext, "暂不支持", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		return convertView;
	}
}
