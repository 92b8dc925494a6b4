/*
 * Fills and clears the four view fields of HomeFragment. inject looks up each view by id in source
 * and casts it, and findRequiredView fails with the quoted field name when an id is missing.
 */
package fensaro.xqsmanager.NewHome;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fensaro.xqsmanager.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fensaro.xqsmanager.NewHome.HomeFragment target, Object source) {
    target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.close = (ImageView) finder.findRequiredView(source, R.id.btn_return, "field 'close'");
  }

  /**
   * reset nulls the same four fields, so that views of a destroyed layout are not kept in the
   * fragment.
   */
  public static void reset(fensaro.xqsmanager.NewHome.HomeFragment target) {
    target.magicIndicator = null;
    target.viewPager = null;
    target.title = null;
    target.close = null;
  }
}
