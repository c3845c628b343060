package com.evvotor.nationallotteryie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for a {@link RecyclerView.ViewHolder} that clears itself before binding.
 */
abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected abstract void clear();

    /**
     * Always calls clear() first; subclasses that override it should call super before setting new
     * values.
     */
    public void onBind(int position) {
        clear();
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

}
