/*
 * Displays one category of cars as a list, or an empty label when there are none. The owning
 * activity creates it through getInstance and later pushes data with ShowList, which needs
 * onCreateView to have run so the list and label exist.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.PointResult;

import java.util.List;

/**
 * 观光车列表
 * 
 * */
public class BusListFragment extends BaseFragment {
	private String tab;
	private ListView lv_bus;
	private TextView tv_empty;
	private Activity mActivity;

	/**
	 * The tab number is stored in the arguments under "url", so it survives when the fragment is
	 * recreated.
	 */
	public static Fragment getInstance(String tab) {
		Fragment fragment = new BusListFragment();
		Bundle args = new Bundle();
		args.putString("url", tab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity kept from onCreate and passed to each new list adapter.
		mActivity = getActivity();
		tab = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_buslist, container,
				false);
		lv_bus = view.findViewById(R.id.lv_bus);
		tv_empty = view.findViewById(R.id.tv_empty);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return view;
	}

	/**
	 * 显示列表
	 * 
	 * */
	public void ShowList(List<PointResult> points) {
		// Null or empty input shows the empty label and clears the earlier rows.
		if (points == null || points.size() == 0) {
			tv_empty.setVisibility(View.VISIBLE);
			lv_bus.setAdapter(null);
			return;
		}
		tv_empty.setVisibility(View.GONE);
		// A new adapter on each call replaces all rows instead of merging with the old ones.
		Ada_BusListFragment adapter = new Ada_BusListFragment(points, mActivity);
		lv_bus.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
