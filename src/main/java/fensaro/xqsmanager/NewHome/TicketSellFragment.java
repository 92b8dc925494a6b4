/*
 * Shows the ticket sales page: the view is inflated from fragment_ticketsell with no parent, and
 * nothing else is set up.
 */
package fensaro.xqsmanager.NewHome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fensaro.xqsmanager.R;

public class TicketSellFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticketsell,null);
    }
}
