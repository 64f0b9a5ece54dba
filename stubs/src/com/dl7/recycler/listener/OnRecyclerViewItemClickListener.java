// Stand-in for the dl7 recycler library: item tap callback; position counts header rows.
package com.dl7.recycler.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
