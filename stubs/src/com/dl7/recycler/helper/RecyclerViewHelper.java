// Stand-in for the dl7 recycler library: sets a layout manager and the adapter on a RecyclerView.
package com.dl7.recycler.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void initRecyclerViewV(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        init(view, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false), adapter);
    }

    public static void initRecyclerViewH(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        init(view, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), adapter);
    }

    public static void initRecyclerViewG(Context context, RecyclerView view, RecyclerView.Adapter adapter, int column) {
        init(view, new GridLayoutManager(context, column), adapter);
    }

    private static void init(RecyclerView view, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
    }
}
