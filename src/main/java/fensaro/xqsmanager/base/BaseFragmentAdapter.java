/*
 * Serves ViewPager pages from a fragment list handed in at construction. The page count is the
 * list size, and each page index maps straight to the list entry at that index. The list is kept
 * by reference, so later changes to it show up in getCount. The remaining overrides only defer to
 * FragmentPagerAdapter.
 */
package fensaro.xqsmanager.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.mFragmentManager = fm;

    }
    @Override
    public Fragment getItem(int position) {
        // An index past the end yields null instead of throwing, while a negative position still
        // reaches get and throws.
        if (fragments.size()>position){
            return fragments.get(position);
        }
       return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
