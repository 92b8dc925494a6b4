/*
 * Shows a searchable list of contacts that it fetches from the server. A background thread checks
 * connectivity and queues a Volley GET. The response callback parses the JSON with Gson and posts
 * the result to mHandler, which works on the main thread. There it adds up the data of the type
 * "1" entries into the search hint, copies the contacts into totalList and installs a new
 * ContactAdapter over that list. Each edit of the search box posts eChanged, which rebuilds
 * totalList in place through filterContacts. The type field ties search to pull-to-refresh: a pull
 * reloads only while the box is empty, and the indicator closes two seconds later either way.
 */
package fensaro.xqsmanager.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.Getcontacts;
import fensaro.xqsmanager.bean.Info;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.NetworkUtils;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ContactFragment extends BaseFragment implements RefreshableView.RefreshListener {
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.btn_return)
	private ImageView btn_return;
	@BindView(id = R.id.et_contact)
	private EditText et_contact;
	@BindView(id = R.id.lv_contact)
	private ListView lv_contact;
	@BindView(id=R.id.refresh_contact)
	private RefreshableView mRefreshableView;
	/**
	 * Sum of the data fields of the type "1" entries, started again from zero on each successful
	 * load.
	 */
	private int contactCount = 0;
	private Activity mActivity;
	private List<Info> totalList = new ArrayList<Info>();
	/**
	 * Latest contact list from the server; it is null until the first successful load, and
	 * filterContacts adds nothing while it is null.
	 */
	private List<Info> contacts = null;
	private Getcontacts.ContactsResult getcontactsResult;
	private ContactAdapter mAdapter;
	/**
	 * Set by filterContacts: 1 while the search box has text, 0 when it is empty; onRefresh reloads
	 * only when it is 0.
	 */
	private int type = 0;// 加载方式 0 全部 1 搜索
	StringRequest request;
	public static final int Refresh = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact, container,
				false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// initView uses the @BindView fields, so binding has to happen first.
		AnnotateUtil.initBindView(this, view);
		initView(view);
		return view;
	}

	private void initView(View v) {
		btn_return.setVisibility(View.GONE);
		mRefreshableView.setRefreshListener(this);
		tv_title.setText(R.string.contact);
		et_contact.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Filtering runs later on the main thread through the handler queue and reads the
				// box's current text rather than s.
				mHandler.post(eChanged);
			}
		});
		new Thread(new MyRunnable()).start();
	}

	private class MyRunnable implements Runnable {
		@Override
		public void run() {
			boolean netWorkStatus = NetworkUtils.isNetworkConnected(mActivity);
			if (netWorkStatus) {
				getData();
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	// 联系人
	public void getData() {
		RequestQueue mQueue = RequestManager.getRequestQueue();
		Log.e("test", "联系人url=" +Constants.SERVER_PATH
				+ Constants.Getcontacts);
		request = new StringRequest(Request.Method.GET, Constants.SERVER_PATH
				+ Constants.Getcontacts,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("test", "联系人数据=" + response);
						Getcontacts gets = new com.google.gson.Gson()
								.fromJson(response, Getcontacts.class);
						getcontactsResult = gets.getGetcontactsResult();
						if (getcontactsResult != null) {
							String msg = getcontactsResult.getResponseMsg();
							// Only this exact response message counts as success, and any other
							// message sends message 0. When the parsed result is null, no message
							// is sent and the list stays as it was.
							if (msg.equals("获取成功")) {
								Message msgPost = new Message();
								msgPost.what = 1;
								msgPost.obj = getcontactsResult;
								mHandler.sendMessage(msgPost);
							} else {
								mHandler.sendEmptyMessage(0);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessage(0);
						Log.e("test", "联系人数据获取失败" + error.toString());
					}
				});
		mQueue.add(request);
		request.setTag(mActivity);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mActivity, "网络加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				getcontactsResult = (Getcontacts.ContactsResult) msg.obj;
				// Clearing the list and the count before refilling keeps repeated loads from
				// adding up. For example, type "1" entries with data "3" and "5" plus one type "2"
				// entry give the hint 全部8联系人, and all three entries are shown.
				totalList.clear();
				contactCount = 0;
				contacts = getcontactsResult.getContacts();
				for (int j = 0; j < contacts.size(); j++) {
					if (contacts.get(j).getType().equals("1"))
						contactCount += Integer.parseInt(contacts.get(j).getData());
				}
				et_contact.setHint("全部" + contactCount + "联系人");
				totalList.addAll(contacts);
				mAdapter = new ContactAdapter(mActivity, totalList);
				lv_contact.setAdapter(mAdapter);
				break;
			case Refresh:
				mRefreshableView.finishRefresh();
				break;
			}
		}
	};

	Runnable eChanged = new Runnable() {
		@Override
		public void run() {
			String s = et_contact.getText().toString();
			// The list is emptied first because filterContacts only appends.
			totalList.clear();
			filterContacts(totalList, s);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * With empty text every contact is appended as it is and type becomes 0. With text, type
	 * becomes 1, and only contacts whose name contains the text and whose type is not 1 are
	 * appended, as new Info copies. If contacts is empty, type keeps its old value.
	 */
	private void filterContacts(List<Info> totalList, String s) {
		if (contacts != null) {
			int len = contacts.size();
			for (int j = 0; j < len; j++) {
				if (!TextUtils.isEmpty(s)) {
					type = 1;
					if (contacts.get(j).getName().contains(s)) {
						if (Integer.parseInt(contacts.get(j).getType()) != 1) {
							Info info = new Info();
							info.setType(contacts.get(j).getType());
							info.setName(contacts.get(j).getName());
							info.setData(contacts.get(j).getData());
							totalList.add(info);
						}
					}
				} else {
					type = 0;
					totalList.add(contacts.get(j));
				}
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// During a search a pull reloads nothing, so the filtered list is not replaced.
		if (type == 0) {
			new Thread(new MyRunnable()).start();
		}
		// 延时一段时间结束刷新
		mHandler.sendEmptyMessageDelayed(Refresh, 2000);
	}

	@Override
	public void onDestroy() {
		// Only the most recent contacts request is kept in request, so only that one is cancelled.
		if (request != null) {
			request.cancel();
		}
		super.onDestroy();
	}
}
