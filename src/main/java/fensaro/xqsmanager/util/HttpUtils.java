/*
 * Wraps one Volley request queue. init must be called with a Context before setData, because
 * setData uses the queue to issue an asynchronous GET. The response body, or "网络错误" on failure, is
 * stored in a shared field that callers poll with getData.
 */
package fensaro.xqsmanager.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * 描述:使用Volley框架进行网络请求
 */
public class HttpUtils
{

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private RequestQueue mQueue;
    private static HttpUtils mInstance;
    private String data;

    /**
     * Lazy creation is not synchronized, so it assumes calls come from one thread.
     */
    public static HttpUtils getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    public void init(Context context)
    {
        this.mContext = context;
        // Without this call, mQueue stays null and setData throws.
        mQueue = Volley.newRequestQueue(mContext);
        Log.d(TAG, "HttpUtils已被初始化");
    }

    public void setData(String url)
    {
        // 新请求开始时清掉上一次的结果，应答到达前 getData 返回 null
        data = null;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Volley delivers results on the main thread; with overlapping requests, the last
                // callback to run decides what data holds.
                data = response.toString();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                data = "网络错误";
            }
        });
        //超时时间设置为5秒，重试次数设置为1
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        mQueue.add(request);
    }

    public String getData()
    {
        return data;
    }
}
