package fensaro.xqsmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with one empty, unselectable header row, so the adapter's items start at list
 * position 1 (item clicks use position - 1). No refresh is wired to it.
 */
public class PullRefreshListView extends ListView {

    public PullRefreshListView(Context context) {
        super(context);
        addHeader(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeader(context);
    }

    private void addHeader(Context context) {
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }
}
