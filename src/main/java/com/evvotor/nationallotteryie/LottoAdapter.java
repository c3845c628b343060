/*
 * Feeds a RecyclerView from one mixed list that holds lottery draws and native ads side by side.
 * getItemViewType tells the two apart by type, and onCreateViewHolder inflates either a draw row
 * (inner or regular layout, chosen by the constructor flag) or an ad row (medium or small
 * template). onBindViewHolder then either lets the draw holder fill its ball images, colours,
 * texts and separators, or hands the ad to its template view. In inner mode the draw holder shows
 * a game's logo and title on one row per title, using two adapter fields that every bind
 * overwrites. Clicks report the draw's game id through the Callback given to setCallback.
 */
package com.evvotor.nationallotteryie;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class LottoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewGroup mParent;
    /**
     * Read when a row or its button is clicked, not when it binds. So setCallback must have run
     * before the first click, but it may come after addItems.
     */
    private Callback mCallback;
    /**
     * Fixed at construction. It selects the inner row layout and turns on the one-header-per-title
     * rule in onBind.
     */
    private final Boolean mInner;
    /**
     * Compared only against AD_TEMPLATE_MEDIUM; any other value gives the small ad layout.
     */
    private final int mAdTemplate;
    /**
     * Title of the row being bound and the highest draw id of that title in the whole list, set
     * again as each row binds.
     */
    private String mDrawFirstTitle;
    private String mDrawFirst;
    /**
     * Holds Draw and UnifiedNativeAd objects in display order. Only addItems changes it, and
     * nothing here removes elements from it.
     */
    private final List<Object> mDrawList = new ArrayList<>();
    private static final int AD_TEMPLATE_MEDIUM = 1;

    /**
     * View type codes that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder switch on. Ads get 1 and everything else gets 0.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    public LottoAdapter(boolean inner, int adTemplate) {
        mInner = inner;
        mAdTemplate = adTemplate;
    }
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * A non-static inner class, so each holder reads the adapter's list, mode flag, header fields
     * and callback directly.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.moreResults) Button moreResults;
        @BindView(R.id.thumbnail_frame) FrameLayout thumbnailFrame;
        @BindView(R.id.thumbnail_logo)
        ImageView thumbnailLogo;
        @BindView(R.id.drawDate) TextView drawDate;
        @BindView(R.id.title) TextView titleTextView;
        @BindView(R.id.newsTitle) TextView newsTextView;
        @BindView(R.id.newsInfo) TextView infoTextView;
        @BindView(R.id.separator_after_4) View separator_after_4;
        @BindView(R.id.separator_after_5) View separator_after_5;
        @BindView(R.id.separator_after_6) View separator_after_6;

        @BindView(R.id.ball1) ImageView ball1;
        @BindView(R.id.ball2) ImageView ball2;
        @BindView(R.id.ball3) ImageView ball3;
        @BindView(R.id.ball4) ImageView ball4;
        @BindView(R.id.ball5) ImageView ball5;
        @BindView(R.id.ball6) ImageView ball6;
        @BindView(R.id.ball7) ImageView ball7;
        @BindView(R.id.ball8) ImageView ball8;

        @BindView(R.id.ball1_frame) FrameLayout ball1Frame;
        @BindView(R.id.ball2_frame) FrameLayout ball2Frame;
        @BindView(R.id.ball3_frame) FrameLayout ball3Frame;
        @BindView(R.id.ball4_frame) FrameLayout ball4Frame;
        @BindView(R.id.ball5_frame) FrameLayout ball5Frame;
        @BindView(R.id.ball6_frame) FrameLayout ball6Frame;
        @BindView(R.id.ball7_frame) FrameLayout ball7Frame;
        @BindView(R.id.ball8_frame) FrameLayout ball8Frame;

        @BindView(R.id.ball1_template) ImageView ball1Template;
        @BindView(R.id.ball2_template) ImageView ball2Template;
        @BindView(R.id.ball3_template) ImageView ball3Template;
        @BindView(R.id.ball4_template) ImageView ball4Template;
        @BindView(R.id.ball5_template) ImageView ball5Template;
        @BindView(R.id.ball6_template) ImageView ball6Template;
        @BindView(R.id.ball7_template) ImageView ball7Template;
        @BindView(R.id.ball8_template) ImageView ball8Template;

        /**
         * Holds ball1 to ball8 in order, so index i shows the (i+1)th drawn number.
         */
        final ImageView[] balls;
        /**
         * Indexed by the drawn number itself: entry n is ball_yellow_n for n from 0 to 99. For
         * example, the number string "17" picks ball_yellow_17.
         */
        final Integer[] balls_drawable = {
                R.drawable.ball_yellow_0,
                R.drawable.ball_yellow_1,
                R.drawable.ball_yellow_2,
                R.drawable.ball_yellow_3,
                R.drawable.ball_yellow_4,
                R.drawable.ball_yellow_5,
                R.drawable.ball_yellow_6,
                R.drawable.ball_yellow_7,
                R.drawable.ball_yellow_8,
                R.drawable.ball_yellow_9,
                R.drawable.ball_yellow_10,
                R.drawable.ball_yellow_11,
                R.drawable.ball_yellow_12,
                R.drawable.ball_yellow_13,
                R.drawable.ball_yellow_14,
                R.drawable.ball_yellow_15,
                R.drawable.ball_yellow_16,
                R.drawable.ball_yellow_17,
                R.drawable.ball_yellow_18,
                R.drawable.ball_yellow_19,
                R.drawable.ball_yellow_20,
                R.drawable.ball_yellow_21,
                R.drawable.ball_yellow_22,
                R.drawable.ball_yellow_23,
                R.drawable.ball_yellow_24,
                R.drawable.ball_yellow_25,
                R.drawable.ball_yellow_26,
                R.drawable.ball_yellow_27,
                R.drawable.ball_yellow_28,
                R.drawable.ball_yellow_29,
                R.drawable.ball_yellow_30,
                R.drawable.ball_yellow_31,
                R.drawable.ball_yellow_32,
                R.drawable.ball_yellow_33,
                R.drawable.ball_yellow_34,
                R.drawable.ball_yellow_35,
                R.drawable.ball_yellow_36,
                R.drawable.ball_yellow_37,
                R.drawable.ball_yellow_38,
                R.drawable.ball_yellow_39,
                R.drawable.ball_yellow_40,
                R.drawable.ball_yellow_41,
                R.drawable.ball_yellow_42,
                R.drawable.ball_yellow_43,
                R.drawable.ball_yellow_44,
                R.drawable.ball_yellow_45,
                R.drawable.ball_yellow_46,
                R.drawable.ball_yellow_47,
                R.drawable.ball_yellow_48,
                R.drawable.ball_yellow_49,
                R.drawable.ball_yellow_50,
                R.drawable.ball_yellow_51,
                R.drawable.ball_yellow_52,
                R.drawable.ball_yellow_53,
                R.drawable.ball_yellow_54,
                R.drawable.ball_yellow_55,
                R.drawable.ball_yellow_56,
                R.drawable.ball_yellow_57,
                R.drawable.ball_yellow_58,
                R.drawable.ball_yellow_59,
                R.drawable.ball_yellow_60,
                R.drawable.ball_yellow_61,
                R.drawable.ball_yellow_62,
                R.drawable.ball_yellow_63,
                R.drawable.ball_yellow_64,
                R.drawable.ball_yellow_65,
                R.drawable.ball_yellow_66,
                R.drawable.ball_yellow_67,
                R.drawable.ball_yellow_68,
                R.drawable.ball_yellow_69,
                R.drawable.ball_yellow_70,
                R.drawable.ball_yellow_71,
                R.drawable.ball_yellow_72,
                R.drawable.ball_yellow_73,
                R.drawable.ball_yellow_74,
                R.drawable.ball_yellow_75,
                R.drawable.ball_yellow_76,
                R.drawable.ball_yellow_77,
                R.drawable.ball_yellow_78,
                R.drawable.ball_yellow_79,
                R.drawable.ball_yellow_80,
                R.drawable.ball_yellow_81,
                R.drawable.ball_yellow_82,
                R.drawable.ball_yellow_83,
                R.drawable.ball_yellow_84,
                R.drawable.ball_yellow_85,
                R.drawable.ball_yellow_86,
                R.drawable.ball_yellow_87,
                R.drawable.ball_yellow_88,
                R.drawable.ball_yellow_89,
                R.drawable.ball_yellow_90,
                R.drawable.ball_yellow_91,
                R.drawable.ball_yellow_92,
                R.drawable.ball_yellow_93,
                R.drawable.ball_yellow_94,
                R.drawable.ball_yellow_95,
                R.drawable.ball_yellow_96,
                R.drawable.ball_yellow_97,
                R.drawable.ball_yellow_98,
                R.drawable.ball_yellow_99,
        };

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after bind because the ball fields are still null until the binding has run.
            balls = new ImageView[]{ball1, ball2, ball3, ball4, ball5, ball6, ball7, ball8};

        }

        /**
         * onBind only ever makes ball6Frame to ball8Frame and the separators VISIBLE, so this
         * method is the only code here that hides them again for a holder reused with a shorter
         * draw. It leaves moreResults' colour, the ball templates, drawDate and header visibility
         * as they were.
         */
        @Override
        protected void clear() {
            thumbnailFrame.setBackgroundColor(Color.WHITE);
            thumbnailLogo.setImageDrawable(null);
            titleTextView.setText("");
            newsTextView.setText("");
            infoTextView.setText("");
            ball6Frame.setVisibility(View.GONE);
            ball7Frame.setVisibility(View.GONE);
            ball8Frame.setVisibility(View.GONE);
            separator_after_4.setVisibility(View.GONE);
            separator_after_5.setVisibility(View.GONE);
            separator_after_6.setVisibility(View.GONE);
        }

        /**
         * Sets all eight template images from one colour key. Keys must match exactly, and an
         * unknown key changes nothing, leaving whatever templates the holder showed before. Under
         * "green" the sixth slot gets the yellow template while the others get green.
         */
        void setBallColor(String ball_color) {
            switch (ball_color) {
                case "lotto" :
                    ball1Template.setImageResource(R.drawable.ball_red_template);
                    ball2Template.setImageResource(R.drawable.ball_red_template);
                    ball3Template.setImageResource(R.drawable.ball_red_template);
                    ball4Template.setImageResource(R.drawable.ball_red_template);
                    ball5Template.setImageResource(R.drawable.ball_red_template);
                    ball6Template.setImageResource(R.drawable.ball_red_template);
                    ball7Template.setImageResource(R.drawable.ball_red_template);
                    ball8Template.setImageResource(R.drawable.ball_red_template);
                    break;
                case "eurommillions" :
                    ball1Template.setImageResource(R.drawable.ball_orange_template);
                    ball2Template.setImageResource(R.drawable.ball_orange_template);
                    ball3Template.setImageResource(R.drawable.ball_orange_template);
                    ball4Template.setImageResource(R.drawable.ball_orange_template);
                    ball5Template.setImageResource(R.drawable.ball_orange_template);
                    ball6Template.setImageResource(R.drawable.ball_orange_template);
                    ball7Template.setImageResource(R.drawable.ball_orange_template);
                    ball8Template.setImageResource(R.drawable.ball_orange_template);
                    break;
                case "dailymillion" :
                    ball1Template.setImageResource(R.drawable.ball_blue_template);
                    ball2Template.setImageResource(R.drawable.ball_blue_template);
                    ball3Template.setImageResource(R.drawable.ball_blue_template);
                    ball4Template.setImageResource(R.drawable.ball_blue_template);
                    ball5Template.setImageResource(R.drawable.ball_blue_template);
                    ball6Template.setImageResource(R.drawable.ball_blue_template);
                    ball7Template.setImageResource(R.drawable.ball_blue_template);
                    ball8Template.setImageResource(R.drawable.ball_blue_template);
                    break;
                case "green" :
                    ball1Template.setImageResource(R.drawable.ball_green_template);
                    ball2Template.setImageResource(R.drawable.ball_green_template);
                    ball3Template.setImageResource(R.drawable.ball_green_template);
                    ball4Template.setImageResource(R.drawable.ball_green_template);
                    ball5Template.setImageResource(R.drawable.ball_green_template);
                    ball6Template.setImageResource(R.drawable.ball_yellow_template);
                    ball7Template.setImageResource(R.drawable.ball_green_template);
                    ball8Template.setImageResource(R.drawable.ball_green_template);
                    break;
                case "yellow" :
                    ball1Template.setImageResource(R.drawable.ball_yellow_template);
                    ball2Template.setImageResource(R.drawable.ball_yellow_template);
                    ball3Template.setImageResource(R.drawable.ball_yellow_template);
                    ball4Template.setImageResource(R.drawable.ball_yellow_template);
                    ball5Template.setImageResource(R.drawable.ball_yellow_template);
                    ball6Template.setImageResource(R.drawable.ball_yellow_template);
                    ball7Template.setImageResource(R.drawable.ball_yellow_template);
                    ball8Template.setImageResource(R.drawable.ball_yellow_template);
                    break;
            }
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The cast holds because onBindViewHolder routes only non-ad positions here. A list
            // element that is neither a Draw nor a UnifiedNativeAd fails with ClassCastException
            // at this line.
            final Draw draw = (Draw) mDrawList.get(position);

            // in inner lists only the newest draw of a game shows the game header
            if (mInner) {
                // The header candidate is the highest-id draw among all rows of this draw's title,
                // whatever the order in which the rows bind.
                mDrawFirstTitle = draw.getTitle();
                // Both fields are overwritten on every inner bind, so they describe only the most
                // recently bound row, not a per-title cache.
                mDrawFirst = Draw.highestId(mDrawList, mDrawFirstTitle, draw.getId());
                // Only the row whose id matches the current candidate shows the logo frame and
                // title.
                if (!draw.getId().equals(mDrawFirst)) {
                    // Both branches set visibility explicitly because a recycled holder may last
                    // have shown either a header row or a plain one.
                    thumbnailFrame.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.GONE);
                } else {
                    thumbnailFrame.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }

            if (draw.getBalls() != null) {
                // each drawn number picks its ball image
                for (int ball_num = 0; ball_num < draw.getBalls().length; ball_num++) {
                    balls[ball_num].setImageResource(
                            balls_drawable[Integer.parseInt(draw.getBalls()[ball_num])]);
                }
                // Frames one to five are never hidden here; six, seven or eight numbers open
                // exactly the extra frames needed. With seven numbers, frames six and seven become
                // visible and frame eight keeps its earlier state. Five or fewer numbers change no
                // frame.
                if (draw.getBalls().length == 6) {
                    ball6Frame.setVisibility(View.VISIBLE);
                }
                else if (draw.getBalls().length == 7) {
                    ball6Frame.setVisibility(View.VISIBLE);
                    ball7Frame.setVisibility(View.VISIBLE);
                }
                else if (draw.getBalls().length == 8) {
                    ball6Frame.setVisibility(View.VISIBLE);
                    ball7Frame.setVisibility(View.VISIBLE);
                    ball8Frame.setVisibility(View.VISIBLE);
                }
            }

            // A switch on a null String throws NullPointerException, so the colour key is checked
            // before setBallColor switches on it.
            if(draw.getBallColor() != null) {
                setBallColor(draw.getBallColor());
            }

            // The title is null-checked for the same reason before its switch. The colours are
            // ARGB ints with full alpha. A title outside these seven cases still sets the text but
            // leaves the logo and both background colours as they were.
            if(draw.getTitle() != null) {
                titleTextView.setText(draw.getTitle());
                switch (draw.getTitle()) {
                    case "Lotto" :
                        moreResults.setBackgroundColor(0xFFEC2127);
                        thumbnailFrame.setBackgroundColor(0xFFEC2127);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto);
                        break;
                    case "Euromillions +" :
                        thumbnailFrame.setBackgroundColor(0xFFFAA519);
                        moreResults.setBackgroundColor(0xFFFE8933);
                        thumbnailLogo.setImageResource(R.drawable.ic_euromillions_plus);
                        break;
                    case "Euromillions" :
                        moreResults.setBackgroundColor(0xFFFE8933);
                        thumbnailFrame.setBackgroundColor(0xFFFAA519);
                        thumbnailLogo.setImageResource(R.drawable.ic_euromillions);
                        break;
                    case "Daily Million +" :
                        thumbnailFrame.setBackgroundColor(0xFF00ABCC);
                        moreResults.setBackgroundColor(0xFF00ABCC);
                        thumbnailLogo.setImageResource(R.drawable.ic_daily_million_plus);
                        break;
                    case "Daily Million" :
                        thumbnailFrame.setBackgroundColor(0xFF00ABCC);
                        moreResults.setBackgroundColor(0xFF00ABCC);
                        thumbnailLogo.setImageResource(R.drawable.ic_daily_million);
                        break;
                    case "Lotto plus 1" :
                        moreResults.setBackgroundColor(0xFFED1C24);
                        thumbnailFrame.setBackgroundColor(0xFFED1C24);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto_plus_1);
                        break;
                    case "Lotto plus 2" :
                        thumbnailFrame.setBackgroundColor(0xFFED1C24);
                        moreResults.setBackgroundColor(0xFFED1C24);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto_plus_2);
                        break;
                }
            }

            // Pool, date and info are each written only when present. A missing date keeps the
            // holder's previous text, because clear does not reset drawDate.
            if (draw.getPool() != null) {
                newsTextView.setText(draw.getPool());
            }

            if (draw.getDate() != null) {
                drawDate.setText(draw.getDate());
            }

            if (draw.getInfo() != null) {
                infoTextView.setText(draw.getInfo());
            }

            // The position string shows at most one separator. Any value other than "4", "5" or
            // "6" adds none.
            if (draw.getBallSeparatorPosition() != null) {
                switch (draw.getBallSeparatorPosition()) {
                    case "4" :
                        separator_after_4.setVisibility(View.VISIBLE);
                        break;
                    case "5" :
                        separator_after_5.setVisibility(View.VISIBLE);
                        break;
                    case "6" :
                        separator_after_6.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The lambda captures this draw, so the button reports the game id of the draw most
            // recently bound to the holder. mCallback is looked up only when the click happens.
            moreResults.setOnClickListener(view -> mCallback.onGameClick(draw.getGameId()));

            // Click sounds are turned off for the whole row, which is itself clickable and reports
            // the same game id as the button.
            itemView.setSoundEffectsEnabled(false);
            itemView.setOnClickListener(view -> mCallback.onGameClick(draw.getGameId()));
        }

    }

    /**
     * Receives draw.getGameId() of the tapped row, whether the row itself or its moreResults
     * button was tapped.
     */
    public interface Callback {
        void onGameClick(Integer gameId);
    }

    /**
     * Passes the ad object straight to the template view for rendering; no field of the ad is read
     * here.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      TemplateView adTemplateView) {
        adTemplateView.setNativeAd(nativeAd);
    }

    /**
     * Fades a freshly bound draw row from half to full opacity over 500 ms. Ad rows are bound
     * without this fade.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same code getItemViewType gives. The default branch treats any other
        // code as an ad, so the holder cast matches what onCreateViewHolder built for that code.
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE :
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                viewHolder.onBind(position);
                setFadeAnimation(viewHolder.itemView);
                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
            default:
                // The cast holds because getItemViewType returned the ad code for this position.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) mDrawList.get(position);
                populateNativeAdView(nativeAd,
                        ((AdTemplateViewHolder) holder).getAdView());
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mParent = parent;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Both draw layouts feed the same ViewHolder, so each must contain every id the
                // binding requires. attachToRoot is false because RecyclerView adds the row to the
                // parent itself.
                if (mInner) {
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.list_item_inner, parent, false));
                }
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.list_item, parent, false));
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
            default:
                // Only AD_TEMPLATE_MEDIUM (1) picks the medium ad layout. With any other
                // mAdTemplate, the switch falls through to the small layout below.
                switch (mAdTemplate)
                {
                    case AD_TEMPLATE_MEDIUM:
                        return new AdTemplateViewHolder(
                                LayoutInflater.from(parent.getContext()).inflate(
                                        R.layout.list_item_ad_medium, parent, false));
                }
                return new AdTemplateViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.list_item_ad_small, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided per element with instanceof, so ads and draws can sit at any
        // positions in the list.
        if (mDrawList.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {

        // No row for an empty list, so getItemViewType never reads past its end.
        return mDrawList.size();

    }

    /**
     * Appends after the existing rows, duplicates included, then rebinds every row. The full
     * rebind also reruns the inner header choice, which matters because a newly added draw can
     * change which row of its title holds the highest id.
     */
    public void addItems(List<Object> items) {
        mDrawList.addAll(items);
        notifyDataSetChanged();
    }

}
