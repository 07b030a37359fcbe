/*
 * Inflates the More tab and wires its single contact entry to the shared email helper; the
 * fragment keeps no state of its own.
 */
package com.dorbeto.live.football.tv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.utils.AppUtils;

/**
 * The "More" tab: a way to contact the app's makers.
 */
public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        view.findViewById(R.id.contactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject "Feedback" with an empty body; AppUtils wraps it in a chooser titled
                // "Contact Us" over mailto: handlers, which AppFlowTest checks.
                AppUtils.sendFeedbackEmail(getActivity(), "Feedback", "", "Contact Us");
            }
        });
        return view;
    }
}
