/*
 * A base list adapter over a list supplied by the caller. getView passes every row to the
 * subclass's createView, while the count and items come straight from mList and the list position
 * serves as the row id.
 */
package fensaro.xqsmanager.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mList; subclasses build the rows in createView.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    public MyAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * convertView is null when no recycled row is offered, and mInflater is ready for inflating a
     * new row in that case.
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);
}
