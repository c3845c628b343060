package com.evvotor.nationallotteryie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.evvotor.nationallotteryie.utils.DividerItemDecoration;

import java.util.List;

/**
 * A fragment containing a simple view.
 */
public class LottoFragment extends Fragment {

    /**
     * Set in onCreate and again in onCreateView, as a retained fragment outlives its activity.
     */
    private MainActivity activity = null;
    private List<Object> mRecyclerViewItems;
    private PullRefreshLayout mPullRefresh = null;

    public LottoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes
        setRetainInstance(true);

        // getActivity() is non-null only while attached, so the cast and the list lookup depend on
        // that.
        this.activity = (MainActivity) getActivity();

        if (activity != null) {
            // This is the same list object that MainActivity fills.
            mRecyclerViewItems = activity.getLottoItems();
        }
    }

    public void setRefreshing(boolean option) {
        if (mPullRefresh != null) {
            mPullRefresh.setRefreshing(option);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // After a configuration change a retained fragment skips onCreate, so the activity and its
        // list are taken again from the one the fragment is attached to now.
        this.activity = (MainActivity) getActivity();
        mRecyclerViewItems = activity.getLottoItems();

        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Starts with no adapter until the layout manager and decorations are in place.
        recyclerView.setAdapter(null);

        mPullRefresh = rootView.findViewById(R.id.pullRefreshLayout);
        // Pull-to-refresh re-requests the activity's current game with neither the full-screen
        // loader nor the bar.
        mPullRefresh.setOnRefreshListener(() -> activity.requestJsonObject(false, false, activity.getGameId()));

        // item changes don't change the RecyclerView's size
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // default item animations
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // add a divider after each item
        Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_drawable);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));

        // The first adapter argument is true only when a specific game is selected.
        if (activity.getGameId() > 0) {
            LottoAdapter mAdapter = new LottoAdapter(true, activity.getAdSize());
            mAdapter.addItems(mRecyclerViewItems);
            mAdapter.setCallback(activity);
            recyclerView.setAdapter(mAdapter);
        } else {
            LottoAdapter mAdapter = new LottoAdapter(false, activity.getAdSize());
            mAdapter.addItems(mRecyclerViewItems);
            mAdapter.setCallback(activity);
            recyclerView.setAdapter(mAdapter);
        }

        return rootView;
    }

    /**
     * Linear layout manager without predictive animations that ignores
     * IndexOutOfBoundsException thrown while laying out children.
     */
    static class CustomLinearLayoutManager extends LinearLayoutManager {
        CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            // Disabling predictive animations removes the pre-layout pass that RecyclerView
            // otherwise runs on item changes.
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // A pass that throws IndexOutOfBoundsException is dropped without a log, so rows may
            // stay stale until the next layout.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }
}
