package fensaro.xqsmanager.CustomEChart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.DisplayUtils;

/**
 * Draws a unit label and a horizontal line. Colors are held as resource IDs and are resolved
 * through getResources() on every draw.
 */
public class HistogramView extends View {

    private Context context;
    //直线颜色:默认灰色
    private int LineColor = R.color.colore5e5e5;
    //单位颜色默认深灰色
    private int TextColor = R.color.color666666;
    //矩形颜色
    private int RectColor = R.color.color_00c2b7;
    //文本颜色
    private int RectTextColor = R.color.color_00c2b7;
    //padding
    private float padding = 12.5f;

    private Paint paint = new Paint();

    public HistogramView(Context context) {
        super(context);
        init(context);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // padding is in dp and goes through DisplayUtils.dp2px. The result is both the label's x
        // and its text baseline y, so the glyphs sit above that y.
        float paddingPx = DisplayUtils.dp2px(context,padding);
        Resources r = getResources();

        // One Paint is shared by every draw call, so its color must be set before each one.
        paint.setColor(r.getColor(TextColor));
        canvas.drawText("单位（人次）",paddingPx,paddingPx,paint);

        paint.setColor(r.getColor(LineColor));
        // These coordinates are raw pixels and are not converted from dp like padding.
        canvas.drawLine(60,40,100,40,paint);

    }
}
