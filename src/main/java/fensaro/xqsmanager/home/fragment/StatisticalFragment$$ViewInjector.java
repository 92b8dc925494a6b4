/*
 * Binds a StatisticalFragment to its inflated layout: inject looks up eight required views in
 * source through the finder, stores five of them in the fragment's fields, and gives all eight a
 * click listener that forwards to the fragment's single onClick, while reset clears those five
 * fields again. inject must run before the fragment reads any of the fields, which are null until
 * then.
 */
package fensaro.xqsmanager.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fensaro.xqsmanager.R;

public class StatisticalFragment$$ViewInjector {
  /**
   * target is final so each anonymous listener can capture it; every findRequiredView lookup fails
   * rather than returning null when the id is missing from source, and its last argument only
   * names the binding in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final fensaro.xqsmanager.home.fragment.StatisticalFragment target, Object source) {
    // The casts assume the layout's view types; a view of another class would throw
    // ClassCastException here.
    target.btnReturn = (ImageView) finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    View view;
    // One local view is reused for each lookup; each listener captures target rather than view, so
    // reassigning view does not change which fragment receives the clicks.
    view = finder.findRequiredView(source, R.id.tv_customer_count, "field 'tv_customer_count' and method 'onClick'");
    target.tv_customer_count = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ticket_sales_count, "field 'tv_ticket_sales_count' and method 'onClick'");
    target.tv_ticket_sales_count = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tourists_statistics, "field 'tv_tourists_statistics' and method 'onClick'");
    target.tv_tourists_statistics = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // From here on the views are bound for clicks only: they are not stored on the fragment, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_car_statistics, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_behavior_analysis, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_consumption_level, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_habits, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reserve, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears only the five stored fields; the click listeners set by inject stay attached to their
   * views.
   */
  public static void reset(fensaro.xqsmanager.home.fragment.StatisticalFragment target) {
    target.btnReturn = null;
    target.tvTitle = null;
    target.tv_customer_count = null;
    target.tv_ticket_sales_count = null;
    target.tv_tourists_statistics = null;
  }
}
