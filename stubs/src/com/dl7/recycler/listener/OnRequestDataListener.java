// Stand-in for the dl7 recycler library: asked for the next page when the last item shows.
package com.dl7.recycler.listener;

public interface OnRequestDataListener {
    void onLoadMore();
}
