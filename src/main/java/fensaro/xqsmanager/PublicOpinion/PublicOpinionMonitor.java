/*
 * Shows the public opinion monitor screen. It inflates fragment_opinion_monitor and lets
 * ButterKnife fill title and close. initView then shows the monitor string as the title and hides
 * the return button; no click listener is attached to it.
 */
package fensaro.xqsmanager.PublicOpinion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import fensaro.xqsmanager.BaseFragment;
import fensaro.xqsmanager.R;

public class PublicOpinionMonitor extends BaseFragment {


    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.btn_return)
    ImageView close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opinion_monitor, null);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        title.setText(R.string.monitor);
        // INVISIBLE keeps the button's space in the layout, so the title does not shift.
        close.setVisibility(View.INVISIBLE);
    }
}
