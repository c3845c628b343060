// Stand-in for the pull-to-refresh widget com.baoyz.widget.PullRefreshLayout, which no registry
// serves: AndroidX's SwipeRefreshLayout under that name. setRefreshing and the refresh listener are
// inherited.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
