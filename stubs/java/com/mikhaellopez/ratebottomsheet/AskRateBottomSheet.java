// Stand-in for the rating prompt library com.mikhaellopez.ratebottomsheet, which no registry
// serves: the answers of the "rate this app" prompt.
package com.mikhaellopez.ratebottomsheet;

public final class AskRateBottomSheet {

    public interface ActionListener {
        void onRateClickListener();

        void onDislikeClickListener();

        void onNoClickListener();
    }

    private AskRateBottomSheet() {
    }
}
