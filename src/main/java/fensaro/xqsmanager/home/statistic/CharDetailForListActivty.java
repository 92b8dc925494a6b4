/*
 * Lists chart details from public static fields (XLable, YValue or YValue1, title, unit) that the
 * caller fills before calling openMe; no data travels in the Intent. openMe sets isAround, and
 * onCreate then builds the adapter either from the numeric YValue through initView or from the
 * string YValue1 through initView1. Both paths bind the views, set the title and attach a
 * CharDetailAdapter carrying unit. The return button closes the screen.
 */
package fensaro.xqsmanager.home.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;

import java.util.Arrays;

public class CharDetailForListActivty extends ActivityEx implements View.OnClickListener {
    @BindView(id = R.id.btn_return)
    private ImageView btnReturn;

    @BindView(id = R.id.tv_title)
    private TextView tvTitle;

    @BindView(id = R.id.listView)
    private ListView listView;

    /**
     * Read by onCreate to choose the data source. The one-argument openMe sets it false and the
     * two-argument form sets it true.
     */
    public static boolean isAround;

    /**
     * Static, so the values stay until overwritten and must be assigned before openMe; a later
     * open without new assignments shows the previous data.
     */
    public static String[] XLable;
    public static double[] YValue;
    public static String[] YValue1;
    public static String title;
    public static String unit;

    public static void openMe(Context mContext) {
        Intent intent = new Intent(mContext, CharDetailForListActivty.class);
        isAround = false;
        mContext.startActivity(intent);
    }

    public static void openMe(Context mContext, boolean isAround) {
        Intent intent = new Intent(mContext, CharDetailForListActivty.class);
        CharDetailForListActivty.isAround = true;
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_char_detail);
        if (isAround) {
            initView1();
        } else {
            initView();
        }

    }

    private void initView() {
        AnnotateUtil.initBindView(this);
        btnReturn.setOnClickListener(this);
        // Any exception, such as a null XLable making Arrays.asList throw, is printed and leaves
        // the list empty instead of crashing the screen.
        try {
            tvTitle.setText(title);
            CharDetailAdapter adapter = new CharDetailAdapter(
                    this, Arrays.asList(XLable), YValue, unit);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView1() {
        AnnotateUtil.initBindView(this);
        btnReturn.setOnClickListener(this);
        try {
            tvTitle.setText(title);
            // Passes the string values, so with a null unit the adapter hides the value column and
            // shows each percent text in the unit column.
            CharDetailAdapter adapter = new CharDetailAdapter(
                    this, Arrays.asList(XLable), YValue1, unit);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the return button is registered, and it finishes the activity.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }
    }
}
