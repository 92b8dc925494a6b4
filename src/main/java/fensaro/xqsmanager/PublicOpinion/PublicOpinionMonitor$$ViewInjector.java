/*
 * Sets and clears the title and close fields of PublicOpinionMonitor. inject finds both views by
 * id in source and fails with the quoted field name if either is missing, and reset sets both to
 * null.
 */
package fensaro.xqsmanager.PublicOpinion;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fensaro.xqsmanager.R;

public class PublicOpinionMonitor$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fensaro.xqsmanager.PublicOpinion.PublicOpinionMonitor target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.close = (ImageView) finder.findRequiredView(source, R.id.btn_return, "field 'close'");
  }

  public static void reset(fensaro.xqsmanager.PublicOpinion.PublicOpinionMonitor target) {
    target.title = null;
    target.close = null;
  }
}
