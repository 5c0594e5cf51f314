/*
 * Base holder that records the bound row position and then has the subclass reset state kept from
 * a recycled row.
 */
package com.evnora.funnyvideo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    public void onBind(int position) {
        // Set before clear() runs, so the subclass already sees the new position there.
        mCurrentPosition = position;
        clear();
    }
    /**
     * View复用: 绑定新位置时清理旧状态
     */
    protected abstract void clear();
    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
