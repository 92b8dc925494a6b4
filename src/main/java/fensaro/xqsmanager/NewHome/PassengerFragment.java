/*
 * Shows the passenger page: the view is inflated from fragment_passenger_new with no parent, and
 * the host activity is kept in mActivity.
 */
package fensaro.xqsmanager.NewHome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fensaro.xqsmanager.R;

public class PassengerFragment extends Fragment {

    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_new, null);
        mActivity = getActivity();

        return view;
    }


}
