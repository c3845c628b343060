/*
 * Holds a list row for a native ad, looking up its TemplateView by the id my_template once when
 * the holder is built so binding code can fill it.
 */
package com.evvotor.nationallotteryie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * The {@link RecyclerView.ViewHolder} for ad items.
 */
class AdTemplateViewHolder extends RecyclerView.ViewHolder {

    private final TemplateView adView;

    AdTemplateViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.my_template);
    }

    public TemplateView getAdView() {
        return adView;
    }
}
