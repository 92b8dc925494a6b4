/*
 * Binds each lane record (CarChannel) to a row that shows its name, in/out counts and current
 * direction. Depending on the lane's change type, the row shows either change/lock buttons or an
 * unlock button. A button press first checks the cached permission menu that getList loads, then
 * opens a confirmation dialog in showDialog. The dialog's confirm builds a GET URL and hands it to
 * getData. getData reads a boolean result from the server's JSON and, on success, sends message 4
 * to the Handler given to the constructor. The pressed button's label selects the action in both
 * the dialog and the response parsing.
 */
package fensaro.xqsmanager.home;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.MenuListBean;
import fensaro.xqsmanager.base.MyAdapter;
import fensaro.xqsmanager.bean.CarChannel;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车道 listview 适配器
 */

public class CurrentBusAdapter extends MyAdapter<CarChannel> {

    static class ViewHolder{
        @BindView(id = R.id.tv_current_bus_item_road)
        TextView tv_current_bus_item_road;
        @BindView(id = R.id.tv_current_bus_item_directy)
        TextView tv_current_bus_item_directy;
        @BindView(id = R.id.tv_current_bus_item_entry)
        TextView tv_current_bus_item_entry;
        @BindView(id = R.id.tv_current_bus_item_exit)
        TextView tv_current_bus_item_exit;
        @BindView(id = R.id.btn_current_bus_change)
        Button btn_current_bus_item_change;
        @BindView(id = R.id.btn_current_bus_lock)
        Button btn_current_bus_item_lock;
        @BindView(id = R.id.btn_current_bus_unlock)
        Button btn_current_bus_item_unlock;

        public ViewHolder(View view) {
            AnnotateUtil.initBindView(this, view);
        }
    }

    /**
     * Rebuilt on every dialog confirm and then passed to getData; one field serves all rows.
     */
    private String url = "";
    /**
     * Set when the permission menu holds the "monitored/in/btn" entry and cleared once a dialog
     * opens, so each click scans the menu again; one field serves every row and button.
     */
    private boolean isAllow = false;
    /**
     * Permission menu parsed from the cache. It stays null until getList's handler receives the
     * JSON, and while it is null every button click does nothing.
     */
    private List<MenuListBean> menuBeans;

    private ActivityEx mActivity;
    private Handler handler;

    /**
     * Leaves handler, mActivity and menuBeans unset, and getList never runs for adapters built
     * this way.
     */
    public CurrentBusAdapter(Context context, List<CarChannel> list) {
        super(context, list);
    }

    /**
     * The context must be an ActivityEx, since it is cast here and used for toasts; getList starts
     * loading the permission menu at once.
     */
    public CurrentBusAdapter(Context context, List<CarChannel> list, Handler handler) {
        super(context, list);
        this.handler = handler;
        mActivity = (ActivityEx) context;

        getList();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reuses a recycled row and its holder when one is given; only a fresh row is inflated and
        // tagged.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.current_bus_item,viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String devName =  mList.get(position).getDEV_NAME();
        holder.tv_current_bus_item_road.setText("车道"+devName);

        // The count text begins with a two-character label and a tab, which setTextStyle relies on
        // when it colours from index 2.
        holder.tv_current_bus_item_entry.setText("驶入\t"+mList.get(position).getInCount());
        holder.tv_current_bus_item_exit.setText("驶出\t"+mList.get(position).getOutCount());
        setTextStyle(holder.tv_current_bus_item_exit);
        setTextStyle(holder.tv_current_bus_item_entry);

        // Captured as final, so the listeners and the dialog send the direction this row showed
        // when it was bound; 1 shows as in and 2 as out.
        final int nowdirection = mList.get(position).getNOWDIRECTION();
        if (nowdirection==1){
            holder.tv_current_bus_item_directy.setText("驶入");
        }else if (nowdirection==2){
            holder.tv_current_bus_item_directy.setText("驶出");
        }

        // 当ChangeType为1或2时为更改方向  当其为3时为解除锁定
        int changeType = mList.get(position).getChangeType();
        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous lane's buttons.
        if (changeType==1||changeType==2){
            holder.btn_current_bus_item_change.setVisibility(View.VISIBLE);
            holder.btn_current_bus_item_lock.setVisibility(View.VISIBLE);
            holder.btn_current_bus_item_unlock.setVisibility(View.GONE);
        }else if (changeType==3){
            holder.btn_current_bus_item_change.setVisibility(View.GONE);
            holder.btn_current_bus_item_lock.setVisibility(View.GONE);
            holder.btn_current_bus_item_unlock.setVisibility(View.VISIBLE);
        }

        // The three listeners are identical; the action comes from the button's own label, which
        // must equal one of the three literals that showDialog and getData compare against.
        holder.btn_current_bus_item_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuBeans != null) {
                    for (int j = 0; j < menuBeans.size(); j++) {
                        String menuUrl = menuBeans.get(j).getMenuUrl();
                        if (!TextUtils.isEmpty(menuUrl)){
                            if (menuUrl.equals("monitored/in/btn")) {
                                isAllow = true;
                            }
                        }
                    }

                    // Example: a menu holding "monitored/in/btn" sets isAllow, so the dialog opens
                    // and isAllow goes back to false; without that entry, the no-permission toast
                    // shows.
                    if (isAllow) {
                        Button btn = (Button) v;
                        String btn_text = btn.getText().toString();
                        showDialog(btn_text, nowdirection, devName, btn);
                        isAllow = false;
                    }else {
                        mActivity.showToast("暂无权限操作");
                    }
                }
            }
        });

        holder.btn_current_bus_item_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuBeans != null) {
                    for (int j = 0; j < menuBeans.size(); j++) {
                        String menuUrl = menuBeans.get(j).getMenuUrl();
                        if (!TextUtils.isEmpty(menuUrl)){
                            if (menuUrl.equals("monitored/in/btn")) {
                                isAllow = true;
                            }
                        }
                    }

                    if (isAllow) {
                        Button btn = (Button) v;
                        String btn_text = btn.getText().toString();
                        showDialog(btn_text, nowdirection, devName, btn);
                        isAllow = false;
                    }else {
                        mActivity.showToast("暂无权限操作");
                    }
                }
            }
        });

        holder.btn_current_bus_item_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuBeans != null) {
                    for (int j = 0; j < menuBeans.size(); j++) {
                        String menuUrl = menuBeans.get(j).getMenuUrl();
                        if (!TextUtils.isEmpty(menuUrl)){
                            if (menuUrl.equals("monitored/in/btn")) {
                                isAllow = true;
                            }
                        }
                    }

                    if (isAllow) {
                        Button btn = (Button) v;
                        String btn_text = btn.getText().toString();
                        showDialog(btn_text, nowdirection, devName, btn);
                        isAllow = false;
                    }else {
                        mActivity.showToast("暂无权限操作");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * text is the pressed button's label; it picks the prompt and, on confirm, the endpoint and
     * the result key that getData reads. btn is not read here.
     */
    public  void showDialog(final String text, final int nowdirection, final String devName, final Button btn){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        final AlertDialog alert = dialog.create();
        // The custom layout is set on the dialog's window after show(), and the three views are
        // looked up from that window.
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.dialog_item);
        TextView roadNumber = window.findViewById(R.id.tv_dialog_road);
        TextView sure = window.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = window.findViewById(R.id.tv_dialog_cancel);

        if (text.equals("更改方向")){
            roadNumber.setText("确定更改车道"+devName+"的方向吗？");
        }else if (text.equals("锁定方向")){
            roadNumber.setText("确定锁定车道"+devName+"的方向吗？");
        }else if (text.equals("解除锁定")){
            roadNumber.setText("确定解除车道"+devName+"的手动控制吗？");
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.equals("更改方向")){
                    url =  Constants.ChangeDireciton;
                }else if (text.equals("锁定方向")){
                    url = Constants.LockDireciton;
                }else if (text.equals("解除锁定")){
                    url = Constants.UnLockDireciton;
                }
                // Example: devName "3" and nowdirection 1 give SERVER_PATH + endpoint +
                // "?devname=3&direction=1&loginName=" plus the encoded stored user name, or an
                // empty name when none is saved. Only the login name is URL-encoded.
                url = Constants.SERVER_PATH +url+"?devname="+devName+"&direction="+nowdirection+"&loginName="+Uri.encode((String) SharedPreferencesUtils.getParam(mContext,"user",""));

                // run() is called directly, so getData executes on the click's thread; the network
                // work is done by the Volley queue.
                new Runnable() {
                    @Override
                    public void run() {

                        getData(url,text);
                    }
                }.run();
                alert.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        notifyDataSetChanged();
    }

    /**
     * Colours the text from index 2 to its end; e.g. "驶入\t12" (length 5) gets the span over
     * "\t12", leaving the two-character label uncoloured.
     */
    private void setTextStyle(TextView tv) {
        String str = tv.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int start = 2;
        int end = str.length();
        builder.setSpan(new ForegroundColorSpan(0xff65dafd), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * Only adds the request to the queue; Volley later calls onResponse with the raw body string,
     * or onErrorResponse.
     */
    private void getData(String url, final String text) {

        RequestQueue mQueue = RequestManager.getRequestQueue();
        mQueue.add(new StringRequest(Request.Method.GET,url,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response.toString());
                    // Stays false when the label matches none of the three actions, which leads to
                    // the failure toast.
                    boolean result =false;
                    if (text.equals("更改方向")){
                         // getBoolean throws JSONException when the key is absent or not a
                         // boolean. That exception is only printed, so neither a toast nor a
                         // message follows.
                         result=object.getBoolean("GetUpdateInfoByChangeDirecitonResult");
                    }else if (text.equals("锁定方向")){
                         result=object.getBoolean("GetUpdateInfoByLockDirecitonResult");
                    }else if (text.equals("解除锁定")){
                        result=object.getBoolean("GetUpdateInfoByUnLockDirecitonResult");
                    }
                    if (result){
                        // Message 4 goes to the Handler from the three-argument constructor; what
                        // it triggers is up to that handler.
                        handler.sendEmptyMessage(4);
                    }else {
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }));
    }
    
    /**
     * Loads the cached "list" JSON through CacheHelper, which delivers it as the obj of a Message
     * to the local handler; Gson turns it into the MenuListBean list.
     */
    private void getList() {
        //缓存获取用户权限菜单数据
        final Gson gson = new Gson();
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // the adapter must be built on a looper thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String json = (String)msg.obj;
                // A null obj leaves menuBeans null, which keeps all buttons inert.
                if (json != null){
                    menuBeans = gson.fromJson(json,new TypeToken<ArrayList<MenuListBean>>(){}.getType());
                }
            }
        };
        CacheHelper.init(mContext).getJson("list", handler);
    }
}
