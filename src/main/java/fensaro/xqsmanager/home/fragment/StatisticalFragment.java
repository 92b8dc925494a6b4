/*
 * Shows the statistics menu screen: onCreateView inflates the layout, has the injector bind its
 * views and click handlers, then hides the return button and sets the header title. Each click on
 * one of the eight bound menu items reaches onClick, which starts the matching report activity
 * with an "index" extra, and onDestroyView clears the bindings once the view is torn down.
 */
package fensaro.xqsmanager.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.Chart.BehaviorAnalysisActivity;
import fensaro.xqsmanager.Chart.ConsumptionHabitActivity;
import fensaro.xqsmanager.Chart.ConsumptionLevelActivity;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.Chart.TouristsBookActivity;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.GuestActivity;

public class StatisticalFragment extends BaseFragment implements View.OnClickListener
{
    // Views are bound by StatisticalFragment$$ViewInjector
    ImageView btnReturn;
    /**
     * Fields are package-private so the injector, which sits in the same package, can assign them
     * directly.
     */
    TextView tvTitle;
    TextView tv_customer_count;
    TextView tv_ticket_sales_count;
    TextView tv_tourists_statistics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so container plays no part in building layout params for the
        // root view.
        View v = inflater.inflate(R.layout.fragment_statistical, null);
        // Binding must come before initView, which dereferences the injected fields.
        ButterKnife.inject(this,v);
        initView();
        return  v;
    }

    private  void initView()
    {
        btnReturn.setVisibility(View.GONE);
        tvTitle.setText("统计报表");

    }

    @Override
    public void onClick(View view)
    {
        // A fresh intent is built per click; FLAG_ACTIVITY_REORDER_TO_FRONT brings an already
        // running instance of the target activity to the front of the task instead of starting
        // another.
        Intent intent = new Intent();
        intent. addFlags(Intent.  FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The index extra follows the menu order for the first three items (0, 1, 2); car
        // statistics and all four later items send 3. Ids that match no case fall to default and
        // do nothing.
        switch (view.getId())
        {

            case  R.id.tv_customer_count:
                intent.setClass(getActivity(),GuestActivity.class);
                // Only the guest screen gets "title", which is the text set in initView.
                intent.putExtra("title",tvTitle.getText());
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            case  R.id.tv_ticket_sales_count:
                intent.setClass(getActivity(),FootfallActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            case R.id.tv_tourists_statistics:
                intent.setClass(getActivity(),LookTouristFromWhereInfo.class);
                intent.putExtra("index",2);
                startActivity(intent);
                break;
            case R.id.tv_car_statistics:
                intent.setClass(getActivity(),LookChartActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;

            case R.id.tv_behavior_analysis:
                intent.setClass(getActivity(),BehaviorAnalysisActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;
            case R.id.tv_consumption_level:
                intent.setClass(getActivity(),ConsumptionLevelActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;
            case R.id.tv_habits:
                intent.setClass(getActivity(),ConsumptionHabitActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;
            case R.id.tv_reserve:
                intent.setClass(getActivity(),TouristsBookActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        // super runs first, then reset drops the fragment's references to the destroyed view's
        // widgets, so they stay null until onCreateView binds a new view.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
