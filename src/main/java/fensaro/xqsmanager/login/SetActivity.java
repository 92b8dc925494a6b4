package fensaro.xqsmanager.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.Constants;

public class SetActivity extends ActivityEx {

    private EditText et_iP;
    private EditText et_map_basic;
    private EditText et_video_basic;
    private TextView btnsave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);// 设置目标xml
		ExitApplication.getInstance().addActivity(this);  		//注册

		btnsave = findViewById(R.id.btnsave);
		et_iP = findViewById(R.id.et_iP);
		et_map_basic = findViewById(R.id.et_map_basic);
		et_video_basic = findViewById(R.id.et_video_basic);


		// Defaults are only shown in the field here; nothing is written until the save button
		// succeeds.
		SharedPreferences vSettings = getSharedPreferences("VIDEO_BASIC_CONFIG", Context.MODE_PRIVATE);
		String video_url = vSettings.getString("video", "");
		if (TextUtils.isEmpty(video_url)) {
			et_video_basic.setText("http://203.0.113.47:8012");
		} else {
			et_video_basic.setText(video_url);
		}

		SharedPreferences uSettings = getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
		String ip = uSettings.getString("IP", "");
		if (TextUtils.isEmpty(ip)) {
			et_iP.setText(getString(R.string.server_ip));
		} else {
			et_iP.setText(ip);
		}

		SharedPreferences mSettings = getSharedPreferences("MAP_BASIC_CONFIG", Context.MODE_PRIVATE);
		String map_ip = mSettings.getString("mapbasicip","");
		if (TextUtils.isEmpty(map_ip)) {
			et_map_basic.setText(getString(R.string.server_ip));
		} else {
			et_map_basic.setText(map_ip);
		}

		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if(!et_iP.getText().toString().trim().startsWith("http://")){
						showToast("IP地址有误,请重新填写");
					}else {
						//创建preference
						SharedPreferences userSettings = getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = userSettings.edit();
						//因为SP是以键值对的形式存储数据的
						editor.putString("IP", et_iP.getText().toString());
						editor.commit();

						if (!et_map_basic.getText().toString().trim().startsWith("http://")) {
							showToast("地图服务IP地址有误,请重新填写");
						} else {
							// Reached only when the main IP has passed and been stored, so a bad
							// map address still leaves the new IP saved.
							SharedPreferences mSettings = getSharedPreferences("MAP_BASIC_CONFIG", Context.MODE_PRIVATE);
							SharedPreferences.Editor m_editor = mSettings.edit();
							m_editor.putString("mapbasicip", et_map_basic.getText().toString().trim());
							m_editor.commit();
							if (!et_video_basic.getText().toString().trim().startsWith("http://")) {
								showToast("IP地址有误,请重新填写");
							} else {
								//创建preference
								SharedPreferences vSettings = getSharedPreferences("VIDEO_BASIC_CONFIG", Context.MODE_PRIVATE);
								SharedPreferences.Editor v_editor = vSettings.edit();
								//因为SP是以键值对的形式存储数据的
								v_editor.putString("video", et_video_basic.getText().toString());
								v_editor.commit();
								// Updating Constants lets code that reads them see the new
								// addresses without rereading preferences.
								Constants.SERVER_PATH=et_iP.getText().toString().trim();
								Constants.MAP_SERVER_PATH = et_map_basic.getText().toString().trim();
								Constants.baseVideoUrl = et_video_basic.getText().toString().trim();
								if (Constants.SERVER_PATH != null || Constants.MAP_SERVER_PATH != null ||Constants.baseVideoUrl != null) {
									showToast("保存成功");
									finish();
								}
							}
						}
				}
			}
		});
	}
}
