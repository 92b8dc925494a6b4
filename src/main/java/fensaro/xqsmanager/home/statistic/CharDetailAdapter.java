/*
 * Adapts a list of labels into rows of label and value, with the value taken by position from
 * either a double array or a String array depending on the constructor used. When unit is
 * non-null, it fills the unit column and the value column is shown. When unit is null, the value
 * column is hidden and the unit column shows the string value, or "0.0%" for a null entry.
 */
package fensaro.xqsmanager.home.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.MyAdapter;

import java.util.List;

public class CharDetailAdapter extends MyAdapter<String> {
    private List<String> XLable;
    private double[] YValue;
    private String[] YValue1;
    private String unit;

    /**
     * Leaves YValue1 null, while rows read YValue1 whenever title is null, so this form is used
     * with a non-null title.
     */
    public CharDetailAdapter(Context context, List<String> values,
                             double[] mYValue, String title) {
        super(context, values);
        this.XLable = values;
        this.YValue = mYValue;
        unit = title;
    }

    public CharDetailAdapter(Context context, List<String> values,
                             String[] mYValue, String title) {
        super(context, values);
        this.XLable = values;
        this.YValue1 = mYValue;
        unit = title;
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Reuses recycled rows through the ViewHolder stored as the view's tag, so findViewById
        // runs once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_charts_detail, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (unit != null) {
            vh.tvYValue.setVisibility(View.VISIBLE);
            vh.tvListUnit.setText(unit);
        } else {
            vh.tvYValue.setVisibility(View.INVISIBLE);
            if (YValue1[position] == null) {
                vh.tvListUnit.setText("0.0%");
            } else {
                vh.tvListUnit.setText(YValue1[position] + "");
            }

        }
        vh.tvXLable.setText(XLable.get(position));


        // A null double array selects the string values. Either array needs at least as many
        // entries as XLable, or the position lookup goes out of range.
        if (YValue == null) {
            vh.tvYValue.setText(YValue1[position]);
        } else {
            vh.tvYValue.setText(YValue[position] + "");
        }

        return convertView;
    }

    public static class ViewHolder {

        private TextView tvXLable;
        private TextView tvYValue;
        private TextView tvListUnit;


        public ViewHolder(View view) {
            tvXLable = view.findViewById(R.id.tv_x_lable);
            tvYValue = view.findViewById(R.id.tv_y_value);
            tvListUnit = view.findViewById(R.id.tv_list_unit);
        }
    }
}
