// Stand-in for the dl7 recycler library: RecyclerView adapter with a header/footer view, item clicks and load-more.
package com.dl7.recycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRecyclerViewItemLongClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows are: the header view (if any), the items, the footer view (if any). Click positions are
 * adapter positions, so they count the header. Load-more asks the listener once when the last item
 * is bound, and again only after loadComplete(); noMoreData() stops it until updateItems() or
 * cleanItems() starts a new list.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHeaderView;
    private View mFooterView;
    private OnRecyclerViewItemClickListener mClickListener;
    private OnRecyclerViewItemLongClickListener mLongClickListener;
    private OnRequestDataListener mRequestDataListener;
    private boolean mLoading;
    private boolean mNoMoreData;

    public BaseQuickAdapter(Context context) {
        mContext = context;
    }

    protected abstract int attachLayoutRes();

    protected abstract void convert(BaseViewHolder holder, T item);

    int getItemLayout(int itemType) {
        return attachLayoutRes();
    }

    int getDataItemType(T item) {
        return 0;
    }

    public void addHeaderView(View view) {
        mHeaderView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        mRequestDataListener = listener;
    }

    /** Replaces the items with a copy of the list; load-more is allowed again. */
    public void updateItems(List<T> items) {
        mData.clear();
        mData.addAll(items);
        mNoMoreData = false;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        int start = headerCount() + mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void cleanItems() {
        updateItems(Collections.<T>emptyList());
    }

    public void loadComplete() {
        mLoading = false;
    }

    public void noMoreData() {
        mNoMoreData = true;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        return index < mData.size() ? getDataItemType(mData.get(index)) : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext)
                .inflate(getItemLayout(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mLongClickListener != null && mLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int index = position - headerCount();
        if (index < 0 || index >= mData.size()) {
            return;
        }
        convert(holder, mData.get(index));
        if (index == mData.size() - 1 && mRequestDataListener != null && !mLoading && !mNoMoreData) {
            mLoading = true;
            // Posted so the listener never changes the items in the middle of a layout pass.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRequestDataListener.onLoadMore();
                }
            });
        }
    }

    /** In a grid the header and footer take the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
