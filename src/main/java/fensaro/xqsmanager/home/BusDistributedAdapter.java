/*
 * Binds a list of GetTodayCarPassenger records to two kinds of list rows that show per-station
 * passenger or ticket counts next to percentage bars. getItemViewType sorts each record by an
 * exact match on its project name into a transfer-statistics row or a station row, and createView
 * uses that type both to reuse or inflate the matching layout and holder and to pick how the row
 * is filled. Station rows read the first two or three CarPerson entries, compute truncated integer
 * percentages of their sum, style the count digits through TextStyleUtils and give each percentage
 * view a LinearLayout weight equal to its percentage. Transfer rows compare the first count with
 * the second and show the first count and the difference between them.
 */
package fensaro.xqsmanager.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.MyAdapter;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;
import fensaro.xqsmanager.util.TextStyleUtils;

import java.util.List;

/**
 * @描述 上下山乘客比例
 */
public class BusDistributedAdapter extends MyAdapter<GetTodayCarPassenger> {

    /**
     * Row type for records named "车站换乘分流统计"; it pairs with the bus_distributed_footer layout and
     * ViewHolder02.
     */
    private static final int TYPE_FOOTER = 0;

    /**
     * Row type for every other record; it pairs with the bus_distributed layout and ViewHolder.
     */
    private static final int TYPE_STATIONS = 1;

    /**
     * Scratch slot written by each getItemViewType call and returned right away. Being static, it
     * is one slot shared by every instance of this adapter.
     */
    private static int item = 0;

    /**
     * Only forwards to MyAdapter; the rest of the class reads the mList, mInflater and mContext
     * that the base class exposes.
     */
    public BusDistributedAdapter(Context context, List<GetTodayCarPassenger> list) {
        super(context, list);
    }

    /**
     * Android list recycling requires getItemViewType to return values from 0 to this count minus
     * one, which the two constants 0 and 1 satisfy.
     */
    @Override
    public int getViewTypeCount() {

        return 2; // 多类型item的数量
    }

    /**
     * Decides the row type from the project name alone, so a record whose name matches the
     * transfer title exactly gets the footer layout wherever it sits in the list.
     */
    @Override
    public int getItemViewType(int position) {

        // equals is called on the name, so every record needs a non-null project name. Any other
        // text, including a near match, falls through to TYPE_STATIONS.
        if (mList.get(position).getProjectJsonName().equals("车站换乘分流统计")) {

            item = TYPE_FOOTER;

        } else {

            item = TYPE_STATIONS;

        }

        return item;
    }

    /**
     * Builds or refills one row. It first gets a holder of the right class (from the recycled
     * view's tag, or by inflating and tagging a new view), then fills that holder from
     * mList.get(position) in the branch for its type.
     */
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        // Computed once and used both to choose the holder class and to choose the binding branch,
        // so the two can never disagree within a call.
        int type = getItemViewType(position);

        // Exactly one of the two holders becomes non-null, matching the type; the binding branches
        // below each touch only their own holder.
        ViewHolder viewHolder = null;

        ViewHolder02 viewHolder02 = null;

        View view = convertView;

        // A recycled view was inflated for this same type, so its tag holds the matching holder
        // class. TYPE_FOOTER maps to ViewHolder02 and TYPE_STATIONS to ViewHolder.
        if (convertView != null) {

            switch (type) {
                case TYPE_FOOTER:

                    viewHolder02 = (ViewHolder02) convertView.getTag();

                    break;

                case TYPE_STATIONS:

                    viewHolder = (ViewHolder) convertView.getTag();

                    break;

            }

        } else {

            switch (type) {
                case TYPE_FOOTER:

                    // Inflating with the parent but false for attachToRoot gives the row the
                    // parent's layout params without adding it to the parent; the list adds the
                    // returned view itself.
                    view = mInflater.inflate(R.layout.bus_distributed_footer, parent, false);

                    viewHolder02 = new ViewHolder02(view);

                    view.setTag(viewHolder02);

                    break;

                case TYPE_STATIONS:

                    view = mInflater.inflate(R.layout.bus_distributed, parent, false);

                    viewHolder = new ViewHolder(view);

                    view.setTag(viewHolder);

                    break;

            }

        }

        // Defaults used when the station list is empty or too short. Percentages stay the string
        // "0" so that Float.parseFloat and the all-zero checks below still work on them.
        String percent_shanbei = "0";

        String percent_shannan = "0";

        String percent_donghu = "0";

        String shanbei_name = "";

        String shannan_name = "";

        String donghu_name = "";

        int shanbei_countnum = 0;
        int shannan_countnum = 0;
        int donghu_countnum = 0;

        int total_countnum = 0;

        // Name lengths become the start index of the styled span, because each count label is the
        // station name followed directly by its count.
        int shanbei_namelength=0;

        int shannan_namelength=0;

        int donghu_namelength=0;

        // Station rows: read counts and names, then fill the views according to which of four
        // known titles the record has.
        if (type == TYPE_STATIONS) {


            String projectJsonName = mList.get(position).getProjectJsonName();

            viewHolder.tv_bus_distributed_buyticket.setText(projectJsonName);

            List<GetTodayCarPassenger.CarPerson> carPersonData = mList.get(position).getCarPersonData();

            // The size decides the layout of the data: two-entry reading below 3, three-entry
            // reading from 3 up; entries beyond the third are ignored.
            int size = carPersonData.size();

            // An empty station list keeps the defaults above, which are then shown like any
            // other counts, so no label keeps what a recycled view last showed.
            if (size != 0) {
                try {
                    // A list of exactly one entry throws at get(1); the catch below handles that
                    // case.
                    if (size < 3) {
                        shanbei_countnum = carPersonData.get(0).getPersonNum();
                        shannan_countnum = carPersonData.get(1).getPersonNum();
                        shanbei_name = carPersonData.get(0).getStationName();
                        shannan_name = carPersonData.get(1).getStationName();

                        shanbei_namelength = shanbei_name.length();

                        shannan_namelength = shannan_name.length();

                        total_countnum = shanbei_countnum + shannan_countnum;
                        // The float division then the int cast truncates toward zero. Example:
                        // counts 1 and 2 give total 3, so 33 and 66, which sum to 99 rather than
                        // 100. When both counts are 0, 0f/0f is NaN and the cast yields 0.
                        percent_shanbei = "" + (int) (((float)shanbei_countnum / (float)total_countnum) * 100);

                        percent_shannan = "" + (int) (((float)shannan_countnum / (float)total_countnum) * 100);


                    } else {

                        // 三个站点时：第二个站点人数记入donghu_countnum，第三个记入shannan_countnum
                        shanbei_countnum = carPersonData.get(0).getPersonNum();
                        // The names keep list order: shannan_name is the second entry's name and
                        // donghu_name the third's, so each of those names sits beside the other
                        // count variable. The three-station branches pair them back up when
                        // building labels.
                        shannan_countnum = carPersonData.get(2).getPersonNum();
                        donghu_countnum = carPersonData.get(1).getPersonNum();
                        shanbei_name = carPersonData.get(0).getStationName();
                        shannan_name = carPersonData.get(1).getStationName();
                        donghu_name = carPersonData.get(2).getStationName();

                        shanbei_namelength = shanbei_name.length();

                        shannan_namelength = shannan_name.length();

                        donghu_namelength = donghu_name.length();

                        // In this path the total always counts all three entries, even in the
                        // two-station branches that show only two of them.
                        total_countnum = shanbei_countnum + shannan_countnum + donghu_countnum;
                        percent_shanbei = "" + (int) (((float)shanbei_countnum / (float)total_countnum) * 100);

                        percent_shannan = "" + (int) (((float)shannan_countnum / (float)total_countnum) * 100);

                        percent_donghu = "" + (int) (((float)donghu_countnum / (float)total_countnum) * 100);


                    }
                } catch (IndexOutOfBoundsException e) {

                    // Only a one-entry list reaches here: get(1) threw after the first count was
                    // read, so the counts are cleared. Names and percentages were not yet assigned
                    // and keep their defaults.
                    shanbei_countnum = 0;
                    shannan_countnum = 0;
                    donghu_countnum = 0;
                    total_countnum = 0;

                    e.printStackTrace();
                }
            }


                // Each of the four branches sets every view it uses, including the third-station
                // visibility, because TYPE_STATIONS rows of different titles recycle one another's
                // views.
                if (projectJsonName.equals("上山乘客")) {

                    // TYPE_STATIONS rows reuse each other's views. The other branches set these
                    // views VISIBLE, so this one must hide them explicitly every time.
                    viewHolder.tv_bus_distributed_donghu.setVisibility(View.GONE);

                    viewHolder.tv_bus_distributed_percent_donghu.setVisibility(View.GONE);

                    // The total and each count end in the one-character unit "人" here and "张" in
                    // the ticket branches; the styling below relies on that single trailing
                    // character.
                    viewHolder.tv_bus_distributed_ticketnum.setText(total_countnum + "人");

                    viewHolder.tv_bus_distributed_shanbei.setText(shanbei_name +
                            shanbei_countnum + "人");

                    viewHolder.tv_bus_distributed_shannan.setText(shannan_name +
                            shannan_countnum + "人");

                    // The lengths are read back from the views after setText, so they include the
                    // name, digits and unit exactly as displayed.
                    int ticketnum_textlength = viewHolder.tv_bus_distributed_ticketnum.getText().toString().length();
                    int shanbei_textlength = viewHolder.tv_bus_distributed_shanbei.getText().toString().length();
                    int shannan_textlength = viewHolder.tv_bus_distributed_shannan.getText().toString().length();

                    // Styles the span from the name length to the text length minus one, i.e. the
                    // digits between the name and the unit. Example: a 3-character name and count
                    // 25 give a 6-character label and indices 3 to 5.
                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_ticketnum, 0, ticketnum_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.large_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shanbei, shanbei_namelength, shanbei_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shannan, shannan_namelength, shannan_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    // The texts are set before the zero fallback below, so an all-zero row still
                    // reads 0% while its bars get equal space.
                    viewHolder.tv_bus_distributed_percent_shanbei.setText(percent_shanbei + "%");

                    viewHolder.tv_bus_distributed_percent_shannan.setText(percent_shannan + "%");


                    // With both weights 0 the two bars would get no share of the row's spare
                    // space. Setting both to 50 splits the row evenly instead.
                    if(percent_shanbei.equals("0")&&percent_shannan.equals("0")){

                        percent_shanbei = "50";

                        percent_shannan = "50";


                    }

                    // Fresh LayoutParams are set on each bind, so a recycled row never keeps the
                    // previous record's weights. The weight is the percentage, giving each bar
                    // space in proportion to its share.
                    viewHolder.tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shanbei)));

                    viewHolder.tv_bus_distributed_percent_shannan.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shannan)));

                } else if (projectJsonName.equals("下山乘客")) {

                    // Shows the third label and bar that the two-station branches hide.
                    viewHolder.tv_bus_distributed_donghu.setVisibility(View.VISIBLE);

                    viewHolder.tv_bus_distributed_percent_donghu.setVisibility(View.VISIBLE);

                    viewHolder.tv_bus_distributed_ticketnum.setText(total_countnum + "人");

                    viewHolder.tv_bus_distributed_shanbei.setText(shanbei_name +
                            shanbei_countnum + "人");

                    // shannan_name is the second entry's name and, in the three-entry path,
                    // donghu_countnum holds the second entry's count, so this label pairs the
                    // second station's name with its count.
                    viewHolder.tv_bus_distributed_shannan.setText(shannan_name +
                            donghu_countnum + "人");

                    // Likewise pairs the third entry's name with the third entry's count, which
                    // lives in shannan_countnum.
                    viewHolder.tv_bus_distributed_donghu.setText(donghu_name +
                            shannan_countnum + "人");

                    int ticketnum_textlength = viewHolder.tv_bus_distributed_ticketnum.getText().toString().length();

                    int shanbei_textlength = viewHolder.tv_bus_distributed_shanbei.getText().toString().length();

                    int shannan_textlength = viewHolder.tv_bus_distributed_shannan.getText().toString().length();

                    int donghu_textlength = viewHolder.tv_bus_distributed_donghu.getText().toString().length();

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_ticketnum, 0, ticketnum_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.large_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shanbei, shanbei_namelength, shanbei_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shannan, shannan_namelength, shannan_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_donghu, donghu_namelength, donghu_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    viewHolder.tv_bus_distributed_percent_shanbei.setText(percent_shanbei + "%");

                    viewHolder.tv_bus_distributed_percent_shannan.setText(percent_shannan + "%");

                    viewHolder.tv_bus_distributed_percent_donghu.setText(percent_donghu + "%");

                    // Equal 33 weights stand in when all three percentages are zero, for example
                    // when every count is 0; the displayed texts still read 0%.
                    if(percent_shanbei.equals("0")&&percent_shannan.equals("0")&&percent_donghu.equals("0")){

                        percent_shanbei = "33";

                        percent_shannan = "33";

                        percent_donghu="33";

                    }




                    // Same proportional weighting as the two-station case, extended to the third
                    // bar.
                    viewHolder.tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shanbei)));

                    viewHolder.tv_bus_distributed_percent_shannan.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shannan)));

                    viewHolder.tv_bus_distributed_percent_donghu.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_donghu)));

                } else if(projectJsonName.equals("车票购票")){

                    // Same layout and count pairing as the "下山乘客" branch; only the unit differs,
                    // "张" instead of "人".
                    viewHolder.tv_bus_distributed_donghu.setVisibility(View.VISIBLE);

                    viewHolder.tv_bus_distributed_percent_donghu.setVisibility(View.VISIBLE);

                    viewHolder.tv_bus_distributed_ticketnum.setText(total_countnum + "张");

                    viewHolder.tv_bus_distributed_shanbei.setText(shanbei_name +
                            shanbei_countnum + "张");

                    viewHolder.tv_bus_distributed_shannan.setText(shannan_name +
                            donghu_countnum + "张");

                    viewHolder.tv_bus_distributed_donghu.setText(donghu_name +
                            shannan_countnum + "张");

                    int ticketnum_textlength = viewHolder.tv_bus_distributed_ticketnum.getText().toString().length();

                    int shanbei_textlength = viewHolder.tv_bus_distributed_shanbei.getText().toString().length();

                    int shannan_textlength = viewHolder.tv_bus_distributed_shannan.getText().toString().length();

                    int donghu_textlength = viewHolder.tv_bus_distributed_donghu.getText().toString().length();

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_ticketnum, 0, ticketnum_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.large_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shanbei, shanbei_namelength, shanbei_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shannan, shannan_namelength, shannan_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_donghu, donghu_namelength, donghu_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    viewHolder.tv_bus_distributed_percent_shanbei.setText(percent_shanbei + "%");

                    viewHolder.tv_bus_distributed_percent_shannan.setText(percent_shannan + "%");

                    viewHolder.tv_bus_distributed_percent_donghu.setText(percent_donghu + "%");

                    if(percent_shanbei.equals("0")&&percent_shannan.equals("0")&&percent_donghu.equals("0")){

                        percent_shanbei = "33";

                        percent_shannan = "33";

                        percent_donghu="33";

                    }




                    viewHolder.tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shanbei)));

                    viewHolder.tv_bus_distributed_percent_shannan.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shannan)));

                    viewHolder.tv_bus_distributed_percent_donghu.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_donghu)));


                }else {

                    // Any title other than the three above lands here: two stations with the "张"
                    // unit and the third pair hidden.
                    viewHolder.tv_bus_distributed_donghu.setVisibility(View.GONE);

                    viewHolder.tv_bus_distributed_percent_donghu.setVisibility(View.GONE);

                    viewHolder.tv_bus_distributed_ticketnum.setText(total_countnum + "张");

                    viewHolder.tv_bus_distributed_shanbei.setText(shanbei_name +
                            shanbei_countnum + "张");

                    viewHolder.tv_bus_distributed_shannan.setText(shannan_name +
                            shannan_countnum + "张");

                    int ticketnum_textlength = viewHolder.tv_bus_distributed_ticketnum.getText().toString().length();

                    int shanbei_textlength = viewHolder.tv_bus_distributed_shanbei.getText().toString().length();

                    int shannan_textlength = viewHolder.tv_bus_distributed_shannan.getText().toString().length();

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_ticketnum, 0, ticketnum_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.large_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shanbei, shanbei_namelength, shanbei_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder.tv_bus_distributed_shannan, shannan_namelength, shannan_textlength - 1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    viewHolder.tv_bus_distributed_percent_shanbei.setText(percent_shanbei + "%");

                    viewHolder.tv_bus_distributed_percent_shannan.setText(percent_shannan + "%");

                    if(percent_shanbei.equals("0")&&percent_shannan.equals("0")){

                        percent_shanbei = "50";

                        percent_shannan = "50";


                    }


                    viewHolder.tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shanbei)));

                    viewHolder.tv_bus_distributed_percent_shannan.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shannan)));


                }

        } else if (type == TYPE_FOOTER) {

            // Transfer row: the first entry is one direction's count and the second is the count
            // it is compared against.
            GetTodayCarPassenger todayCarPassenger = mList.get(position);

            String projectJsonName = todayCarPassenger.getProjectJsonName();

            viewHolder02.tv_bus_distributed_buyticket.setText(projectJsonName);

            List<GetTodayCarPassenger.CarPerson> carPersonData = todayCarPassenger.getCarPersonData();

            // Both catches only print the trace; on any failure the row keeps whatever its views
            // held before, apart from the title already set above.
            try {
                if (carPersonData.size() != 0) {
                    // Needs at least two entries. With one entry, get(1) throws before any label
                    // or bar is touched; with none, only the title changes.
                    shanbei_countnum = carPersonData.get(0).getPersonNum();
                    shannan_countnum = carPersonData.get(1).getPersonNum();
                    shanbei_name = carPersonData.get(0).getStationName();
                    // The names are read, but neither label uses them; both labels use fixed
                    // prefixes instead.
                    donghu_name = carPersonData.get(1).getStationName();
                    // untransferred_countnum is the second count minus the first. For example, 30
                    // and 100 give 70, so total is 100 and the percentages are 30 and 70. If the
                    // first count is larger, it is negative.
                    int untransferred_countnum = shannan_countnum-shanbei_countnum;

                    // The prefix "观音方向" is four characters long, which is why the styled span
                    // below starts at index 4. Changing this text means changing that index.
                    viewHolder02.tv_runbus_distributed_shanbei.setText("观音方向" + shanbei_countnum + "人");

                    // The prefix "未换乘" is three characters long, matching the start index 3 used
                    // for this label's span.
                    viewHolder02.tv_runbus_distributed_shannan.setText("未换乘" + untransferred_countnum + "人");

                    int shanbei_textlength=viewHolder02.tv_runbus_distributed_shanbei.getText().toString().length();

                    int shannan_textlength=viewHolder02.tv_runbus_distributed_shannan.getText().toString().length();

                    TextStyleUtils.setTextStyle(viewHolder02.tv_runbus_distributed_shanbei, 4, shanbei_textlength-1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    TextStyleUtils.setTextStyle(viewHolder02.tv_runbus_distributed_shannan, 3, shannan_textlength-1, mContext.getResources().getColor(R.color.blue)
                            , (int) mContext.getResources().getDimension(R.dimen.home_textsize));

                    // shanbei_countnum plus the difference equals the second count, so the second
                    // count is the base of both percentages.
                    float total = shanbei_countnum+untransferred_countnum;

                    // When both counts are 0, the total is 0 and 0f/0f is NaN, which the int cast
                    // turns into 0 for both percentages and triggers the 50/50 fallback below.
                    percent_shanbei = "" + (int) (((float)shanbei_countnum / total) * 100);

                    percent_donghu = "" + (int) (((float)untransferred_countnum / total) * 100);

                    viewHolder02.tv_bus_distributed_percent_shanbei.setText(percent_shanbei + "%");

                    viewHolder02.tv_bus_distributed_percent_donghu.setText(percent_donghu + "%");

                    if(percent_shanbei.equals("0")&&percent_donghu.equals("0")){

                        percent_shanbei = "50";

                        percent_donghu = "50";


                    }

                    // As in the station rows, a bar's weight is its percentage, set after the text
                    // so an all-zero row still reads 0%.
                    viewHolder02.tv_bus_distributed_percent_shanbei.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_shanbei)));

                    viewHolder02.tv_bus_distributed_percent_donghu.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(percent_donghu)));

                }

            }catch (NumberFormatException e){

                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


        }

        // Returns the recycled view when one was passed in, otherwise the newly inflated one, with
        // its holder already stored as the tag.
        return view;
    }

    /**
     * Holder for the station layout; createView stores it as the row's tag so a recycled
     * TYPE_STATIONS view skips the lookups.
     */
    static class ViewHolder {

        @BindView(id = R.id.ll_bus_distributed)
        LinearLayout ll_bus_distributed;

        @BindView(id = R.id.tv_bus_distributed_buyticket)
        TextView tv_bus_distributed_buyticket;

        @BindView(id = R.id.tv_bus_distributed_ticketnum)
        TextView tv_bus_distributed_ticketnum;

        @BindView(id = R.id.tv_bus_distributed_shanbei)
        TextView tv_bus_distributed_shanbei;

        @BindView(id = R.id.tv_bus_distributed_shannan)
        TextView tv_bus_distributed_shannan;

        /**
         * The only view together with tv_bus_distributed_percent_donghu whose visibility changes
         * per title; every branch sets both.
         */
        @BindView(id = R.id.tv_bus_distributed_donghu)
        TextView tv_bus_distributed_donghu;


        @BindView(id = R.id.tv_bus_distributed_percent_shanbei)
        TextView tv_bus_distributed_percent_shanbei;

        @BindView(id = R.id.tv_bus_distributed_percent_shannan)
        TextView tv_bus_distributed_percent_shannan;

        @BindView(id = R.id.tv_bus_distributed_percent_donghu)
        TextView tv_bus_distributed_percent_donghu;


        public ViewHolder(View view) {

            AnnotateUtil.initBindView(this, view);

        }

    }

    /**
     * Holder for the footer layout. It has no total or third-station views, so only the TYPE_FOOTER
     * branch may use it.
     */
    static class ViewHolder02 {

        @BindView(id = R.id.tv_bus_distributed_buyticket)
        TextView tv_bus_distributed_buyticket;

        @BindView(id = R.id.tv_bus_distributed_percent_shanbei)
        TextView tv_bus_distributed_percent_shanbei;

        @BindView(id = R.id.tv_bus_distributed_percent_donghu)
        TextView tv_bus_distributed_percent_donghu;

        /**
         * Shows the difference between the second and first counts, with the "未换乘" prefix.
         */
        @BindView(id = R.id.tv_runbus_distributed_shannan)
        TextView tv_runbus_distributed_shannan;

        /**
         * Shows the first count, with the "观音方向" prefix.
         */
        @BindView(id = R.id.tv_runbus_distributed_shanbei)
        TextView tv_runbus_distributed_shanbei;

        /**
         * Binds through AnnotateUtil.initBindView in the same way as ViewHolder, but against the
         * footer layout's ids.
         */
        public ViewHolder02(View view) {

            AnnotateUtil.initBindView(this, view);

        }


    }


}
