// Stand-in for the dl7 recycler library: item long-press callback; position counts header rows.
package com.dl7.recycler.listener;

import android.view.View;

public interface OnRecyclerViewItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
