/*
 * Builds the camera list screen: once the layout is set, the activity registers itself with
 * ExitApplication.getInstance(), fills its @BindView fields, then sets the page title and hands
 * the R.array.videos strings to a new VideoLIstAdapter.
 */
package fensaro.xqsmanager.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;

/**
 * 视频监控: lists the cameras of R.array.videos ("name,host[,password]"); a tap opens
 * PreviewActivity through VideoLIstAdapter.
 */
public class VideoLIstActivity extends ActivityEx implements View.OnClickListener {

    @BindView(id = R.id.btn_return)
    private ImageView btn_return;

    @BindView(id = R.id.tv_title)
    private TextView tv_title;

    @BindView(id = R.id.lv_video)
    private ListView lv_video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ExitApplication.getInstance().addActivity(this);
        // The next lines use btn_return, tv_title and lv_video, so the annotated fields have to be
        // filled before them.
        AnnotateUtil.initBindView(this);
        tv_title.setText("视频监控");
        btn_return.setOnClickListener(this);
        lv_video.setAdapter(new VideoLIstAdapter(this, getResources().getStringArray(R.array.videos)));
    }

    @Override
    public void onClick(View v) {
        // Only btn_return has this activity as its click listener, so any other id falls through
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }
    }
}
