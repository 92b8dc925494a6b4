/*
 * Stand-in for MagicIndicator's TriangularPagerIndicator, written for this project: a View that draws a
 * small triangle in its line colour at the bottom, under the centre of the selected tab's title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws only the triangle, fixed at 14 dp wide and 4 dp high, and does not follow scrolling;
 * MagicIndicator's version also draws a line along the bottom and lets you set the triangle's
 * size.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private View mSelectedTitle;

    public TriangularPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    public void setLineColor(int lineColor) {
        mPaint.setColor(lineColor);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        mSelectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectedTitle == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float half = 7 * density;
        float height = 4 * density;
        float centerX = (mSelectedTitle.getLeft() + mSelectedTitle.getRight()) / 2f;
        float bottom = getHeight();
        mPath.reset();
        mPath.moveTo(centerX - half, bottom);
        mPath.lineTo(centerX + half, bottom);
        mPath.lineTo(centerX, bottom - height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
