// Stand-in for BaseRecyclerViewAdapterHelper (BaseQuickAdapter): a small replacement written for
// this project; only the members the app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    protected Context mContext;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Each header and footer is its own item in this stub; the library wraps all headers in one
     * layout, so its getHeaderLayoutCount is 1 or 0, not the header count.
     */
    public int getHeaderLayoutCount() {
        return isEmptyShowing() ? 0 : headers.size();
    }

    private boolean isEmptyShowing() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isEmptyShowing() ? 1 : headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShowing()) {
            return TYPE_EMPTY;
        }
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int index = position - headers.size() - data.size();
        return index < 0 ? TYPE_DATA : TYPE_FOOTER + index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_DATA) {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        } else if (viewType == TYPE_EMPTY) {
            view = prepare(emptyView);
        } else if (viewType >= TYPE_FOOTER) {
            view = prepare(footers.get(viewType - TYPE_FOOTER));
        } else {
            view = prepare(headers.get(viewType - TYPE_HEADER));
        }
        // This stub always builds a plain BaseViewHolder and casts it to K, while the library
        // creates the subclass K itself when one is declared.
        return (K) new BaseViewHolder(view);
    }

    private static View prepare(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_DATA) {
            convert(holder, data.get(position - headers.size()));
        }
    }
}
