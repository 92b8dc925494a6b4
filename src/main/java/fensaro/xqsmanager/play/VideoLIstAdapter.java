/*
 * Turns an array of comma-separated camera entries into list rows that show each entry's name and,
 * on tap, open PreviewActivity with an RTSP address built from the entry's host and optional
 * password. getView splits the entry, builds the address once per bind and hands it to a click
 * listener through a one-element array. Rows are recycled through a holder kept in each view's
 * tag.
 */
package fensaro.xqsmanager.play;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.LogUtil;

public class VideoLIstAdapter extends BaseAdapter {
	private Activity act;
	private String[] data;
	private String urlPrefix = "rtsp://203.0.113.10:554/hikvision://";
	private String urlSuffix = ":8000:0:0?streamform=rtsp&username=admin&password=YOUR_PASSWORD";
	private String urlSuffixWithoutPassword = ":8000:0:0?streamform=rtsp&username=admin&password=";
	private String tag = null;
	public VideoLIstAdapter(Activity act,String[] data){
		this.act=act;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	  	LayoutInflater inflater = LayoutInflater.from(act);
	  	mViewHlder hlder = null;
 	  	// A recycled row already holds its looked-up views in its tag, so only a freshly inflated
 	  	// row pays for the findViewById calls.
 	  	if(convertView==null){
	  	 convertView= inflater.inflate(R.layout.item_list, null);
 	  	 hlder = new mViewHlder();
 	  	 hlder.text = convertView.findViewById(R.id.tv_list);
 	  	 hlder.videoImg = convertView.findViewById(R.id.iv_video_img);
 	  	 convertView.setTag(hlder);
	  	}else{
	  		hlder = (mViewHlder) convertView.getTag();
	  	}
 	  	// item format: name,host[,password]
 	  	String[] fields =((String)getItem(position)).split(",");
  	  	// A one-element array lets the anonymous listener read a value assigned inside the try
  	  	// blocks, which a plain reassigned local could not be.
  	  	final String[] playUrl = new String[1];
		// A third field replaces the fixed password suffix, so "cam,host,pw" yields urlPrefix +
		// "host" + urlSuffixWithoutPassword + "pw".
		if(fields.length>2){
			try {
				playUrl[0] = urlPrefix+fields[1]+urlSuffixWithoutPassword+fields[2];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				// An entry without a host field throws here and leaves playUrl[0] null, so a click
				// only shows the toast.
				playUrl[0] = urlPrefix+fields[1]+urlSuffix;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
 	  	final String name = fields[0];
		hlder.text.setText(""+name);
 
  	 	// The listener is set again on every bind because a recycled row would otherwise keep the
  	 	// previous entry's address.
  	 	convertView.setOnClickListener(new View.OnClickListener() {
			@Override  
			public void onClick(View v) {
			    if(!TextUtils.isEmpty(playUrl[0])){
			    	Intent intent = new Intent(act,PreviewActivity.class);
			    	intent.putExtra("url", playUrl[0]);
			    	// The name sent as "tag" is read back from the row's text, which getView
			    	// filled from fields[0].
			    	TextView t = v.findViewById(R.id.tv_list);
			    	Log.e("test", "摄像头名字="+t.getText());
			    	intent.putExtra("tag", t.getText());
			    	tag = t.getText().toString();
		    	    act.startActivity(intent);
			    }else{
		    		Toast.makeText(act, "视频播放地址为空", Toast.LENGTH_SHORT).show();
		    	}
				// The regex masks everything from "password=" up to the next "&", so "password=pw"
				// logs as "password=***"; a null address logs as "null".
				LogUtil.e("playUrl = "+String.valueOf(playUrl[0]).replaceAll("password=[^&]*", "password=***"));
			}
		});
		return convertView;
	}

	class mViewHlder{
		TextView text;
		ImageView videoImg;
	}
	
	private void excued(String name){
	}
}
