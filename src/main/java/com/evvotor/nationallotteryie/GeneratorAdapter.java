/*
 * Feeds a RecyclerView a mixed list of lottery draws and native ads. Each ad gets an ad template
 * row, and each draw gets a number-generator row of up to eight balls. Items arrive through
 * addItems, and getItemViewType picks the row kind from the class of the entry. onCreateViewHolder
 * inflates the layout and records the parent, while onBindViewHolder hands ads to the template
 * view and draws to ViewHolder.onBind, then fades the draw row in. A draw row styles itself from
 * the draw's title, ball colour, ball count and separator position. Tapping the row or its
 * moreResults button fills the balls with shuffled numbers, revealed one at a time through a chain
 * of shake animations whose Context comes from the recorded parent.
 */
package com.evvotor.nationallotteryie;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type for draw rows. getItemViewType returns it for every entry that is not a
     * UnifiedNativeAd.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Compared with mAdTemplate in onCreateViewHolder. An equal value selects the medium ad
     * layout, and any other value selects the small one.
     */
    private static final int AD_TEMPLATE_MEDIUM = 1;
    /**
     * Holds Draw and UnifiedNativeAd entries in display order, and an adapter position indexes it
     * directly. Entries that are not ads are cast to Draw when bound, so only those two types
     * belong in this list.
     */
    private final List<Object> mDrawList = new ArrayList<>();

    /**
     * These two fields hold the title of the row being bound and the highest numeric draw id of
     * that title in the list. Only the row with that id shows the thumbnail and title.
     */
    private String mDrawFirstTitle;
    private String mDrawFirst;

    /**
     * Last parent passed to onCreateViewHolder. onBind and setNumbersWithAnimation take their
     * Context from it, so it stays null until the first holder has been created.
     */
    private ViewGroup mParent;

    private Callback mCallback;

    /**
     * When true, onBind works out which row of each title shows the thumbnail and title. When
     * false, their visibility is left as the layout or a previous bind set it.
     */
    private final Boolean mInner;

    /**
     * Set once in the constructor; only its equality with AD_TEMPLATE_MEDIUM is ever tested.
     */
    private final int mAdTemplate;

    public GeneratorAdapter(boolean inner, int adTemplate){
        mInner = inner;
        mAdTemplate = adTemplate;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type decides the cast below, so it must agree with the holder class
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The list entry is itself the ad object, so no further lookup is needed.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) mDrawList.get(position);
                populateNativeAdView(nativeAd, ((AdTemplateViewHolder) holder).getAdView());
                break;

            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                BaseViewHolder drawHolder =
                        (BaseViewHolder) holder;
                // The fade runs after onBind, so a reused row fades in already showing its new
                // content.
                drawHolder.onBind(position);
                setFadeAnimation(holder.itemView);
        }
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd, TemplateView adView) {
        adView.setNativeAd(nativeAd);
    }

    private void setFadeAnimation(View view) {
        // Opacity rises from 0.5 to 1.0 over 500 ms, so the row is never fully invisible during
        // the fade.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the switch, so every holder this adapter binds later can reach a Context
        // through it.
        mParent = parent;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // Both ad layouts use the same AdTemplateViewHolder, so onBindViewHolder treats
                // them alike.
                if(mAdTemplate == AD_TEMPLATE_MEDIUM){
                    return new AdTemplateViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_ad_medium, parent, false));
                }else{
                    return new AdTemplateViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_ad_small, parent, false));
                }
            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                if(mInner) {
                    return new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.number_generator, parent, false));
                }else{
                    return new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.number_generator, parent, false));
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the class of the entry matters. A UnifiedNativeAd gives type 1 and anything else
        // gives type 0; for example, a Draw at position 3 gives 0.
        Object recyclerViewItem = mDrawList.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // An empty mDrawList reports zero rows, so getItemViewType never reads past its end.
        return mDrawList.size();
    }

    /**
     * Row for one Draw. Its view fields stay null until ButterKnife.bind in the constructor fills
     * them, so nothing may read them before that call.
     */
    public class ViewHolder extends BaseViewHolder{

        @BindView(R.id.moreResults)
        Button moreResults;
        @BindView(R.id.thumbnail_frame)
        FrameLayout thumbnailFrame;

        @BindView(R.id.thumbnail_logo)
        ImageView thumbnailLogo;

        @BindView(R.id.drawDate)
        TextView drawDate;

        @BindView(R.id.title)
        TextView titleTextView;

        @BindView(R.id.newsTitle)
        TextView newsTextView;

        @BindView(R.id.newsInfo)
        TextView infoTextView;

        @BindView(R.id.separator_after_4)
        View separator_after_4;

        @BindView(R.id.separator_after_5)
        View separator_after_5;

        @BindView(R.id.separator_after_6)
        View separator_after_6;

        @BindView(R.id.ball1)
        ImageView ball1;
        @BindView(R.id.ball2)
        ImageView ball2;
        @BindView(R.id.ball3)
        ImageView ball3;
        @BindView(R.id.ball4)
        ImageView ball4;
        @BindView(R.id.ball5)
        ImageView ball5;
        @BindView(R.id.ball6)
        ImageView ball6;
        @BindView(R.id.ball7)
        ImageView ball7;
        @BindView(R.id.ball8)
        ImageView ball8;

        @BindView(R.id.ball1_frame)
        FrameLayout ball1Frame;
        @BindView(R.id.ball2_frame)
        FrameLayout ball2Frame;
        @BindView(R.id.ball3_frame)
        FrameLayout ball3Frame;
        @BindView(R.id.ball4_frame)
        FrameLayout ball4Frame;
        @BindView(R.id.ball5_frame)
        FrameLayout ball5Frame;
        @BindView(R.id.ball6_frame)
        FrameLayout ball6Frame;
        @BindView(R.id.ball7_frame)
        FrameLayout ball7Frame;
        @BindView(R.id.ball8_frame)
        FrameLayout ball8Frame;

        @BindView(R.id.ball1_template)
        ImageView ball1Template;
        @BindView(R.id.ball2_template)
        ImageView ball2Template;
        @BindView(R.id.ball3_template)
        ImageView ball3Template;
        @BindView(R.id.ball4_template)
        ImageView ball4Template;
        @BindView(R.id.ball5_template)
        ImageView ball5Template;
        @BindView(R.id.ball6_template)
        ImageView ball6Template;
        @BindView(R.id.ball7_template)
        ImageView ball7Template;
        @BindView(R.id.ball8_template)
        ImageView ball8Template;

        /**
         * Eight ball views in slot order, so ball index i maps straight to balls[i]. Index i must
         * stay below 8.
         */
        final ImageView[] balls;
        /**
         * Entry n is the drawable for number n, for n from 0 to 99. For example, a drawn 23 shows
         * balls_drawable[23], and entry 0 is what every ball is reset to before a reveal.
         */
        final Integer[] balls_drawable;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after the bind call, because the ball fields are still null until ButterKnife
            // assigns them.
            balls = new ImageView[] {ball1, ball2, ball3, ball4, ball5, ball6, ball7, ball8};

            balls_drawable = new Integer[]{R.drawable.ball_yellow_0, R.drawable.ball_yellow_1,
                    R.drawable.ball_yellow_2, R.drawable.ball_yellow_3, R.drawable.ball_yellow_4,
                    R.drawable.ball_yellow_5, R.drawable.ball_yellow_6, R.drawable.ball_yellow_7,
                    R.drawable.ball_yellow_8, R.drawable.ball_yellow_9, R.drawable.ball_yellow_10,
                    R.drawable.ball_yellow_11, R.drawable.ball_yellow_12, R.drawable.ball_yellow_13,
                    R.drawable.ball_yellow_14, R.drawable.ball_yellow_15, R.drawable.ball_yellow_16,
                    R.drawable.ball_yellow_17, R.drawable.ball_yellow_18, R.drawable.ball_yellow_19,
                    R.drawable.ball_yellow_20, R.drawable.ball_yellow_21, R.drawable.ball_yellow_22,
                    R.drawable.ball_yellow_23, R.drawable.ball_yellow_24, R.drawable.ball_yellow_25,
                    R.drawable.ball_yellow_26, R.drawable.ball_yellow_27, R.drawable.ball_yellow_28,
                    R.drawable.ball_yellow_29, R.drawable.ball_yellow_30, R.drawable.ball_yellow_31,
                    R.drawable.ball_yellow_32, R.drawable.ball_yellow_33, R.drawable.ball_yellow_34,
                    R.drawable.ball_yellow_35, R.drawable.ball_yellow_36, R.drawable.ball_yellow_37,
                    R.drawable.ball_yellow_38, R.drawable.ball_yellow_39, R.drawable.ball_yellow_40,
                    R.drawable.ball_yellow_41, R.drawable.ball_yellow_42, R.drawable.ball_yellow_43,
                    R.drawable.ball_yellow_44, R.drawable.ball_yellow_45, R.drawable.ball_yellow_46,
                    R.drawable.ball_yellow_47, R.drawable.ball_yellow_48, R.drawable.ball_yellow_49,
                    R.drawable.ball_yellow_50, R.drawable.ball_yellow_51, R.drawable.ball_yellow_52,
                    R.drawable.ball_yellow_53, R.drawable.ball_yellow_54, R.drawable.ball_yellow_55,
                    R.drawable.ball_yellow_56, R.drawable.ball_yellow_57, R.drawable.ball_yellow_58,
                    R.drawable.ball_yellow_59, R.drawable.ball_yellow_60, R.drawable.ball_yellow_61,
                    R.drawable.ball_yellow_62, R.drawable.ball_yellow_63, R.drawable.ball_yellow_64,
                    R.drawable.ball_yellow_65, R.drawable.ball_yellow_66, R.drawable.ball_yellow_67,
                    R.drawable.ball_yellow_68, R.drawable.ball_yellow_69, R.drawable.ball_yellow_70,
                    R.drawable.ball_yellow_71, R.drawable.ball_yellow_72, R.drawable.ball_yellow_73,
                    R.drawable.ball_yellow_74, R.drawable.ball_yellow_75, R.drawable.ball_yellow_76,
                    R.drawable.ball_yellow_77, R.drawable.ball_yellow_78, R.drawable.ball_yellow_79,
                    R.drawable.ball_yellow_80, R.drawable.ball_yellow_81, R.drawable.ball_yellow_82,
                    R.drawable.ball_yellow_83, R.drawable.ball_yellow_84, R.drawable.ball_yellow_85,
                    R.drawable.ball_yellow_86, R.drawable.ball_yellow_87, R.drawable.ball_yellow_88,
                    R.drawable.ball_yellow_89, R.drawable.ball_yellow_90, R.drawable.ball_yellow_91,
                    R.drawable.ball_yellow_92, R.drawable.ball_yellow_93, R.drawable.ball_yellow_94,
                    R.drawable.ball_yellow_95, R.drawable.ball_yellow_96, R.drawable.ball_yellow_97,
                    R.drawable.ball_yellow_98, R.drawable.ball_yellow_99};
            }

        @Override
        protected void clear() {
            // Resets the texts, the logo and the thumbnail colour, and hides the three optional
            // ball frames and all separators. onBind then only has to turn on what a given draw
            // uses.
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
         * Maps the colour string to a constant, then sets all eight templates from that constant.
         * A string that matches none of the five cases leaves -1, so no template changes and the
         * previous images stay.
         */
        void setBallColor(String ballColor) {
            final int LOTTO_BALL = 0;
            final int EUROMILLIONS_BALL = 1;
            final int DAILY_MILLION_BALL = 2;
            final int LOTTO_PLUS_GREEN_BALL = 3;
            final int LOTTO_PLUS_YELLOW_BALL = 4;

            int ballColorInt = -1;
            switch (ballColor){
                case "lotto":
                    ballColorInt =LOTTO_BALL;
                    break;
                case "eurommillions":
                    ballColorInt =EUROMILLIONS_BALL;
                    break;
                case "dailymillion":
                    ballColorInt =DAILY_MILLION_BALL;
                    break;
                case "green":
                    ballColorInt =LOTTO_PLUS_GREEN_BALL;
                    break;
                case "yellow":
                    ballColorInt =LOTTO_PLUS_YELLOW_BALL;
                    break;
            }

            switch (ballColorInt){
                case LOTTO_BALL:
                    ball1Template.setImageResource(R.drawable.ball_red_template);
                    ball2Template.setImageResource(R.drawable.ball_red_template);
                    ball3Template.setImageResource(R.drawable.ball_red_template);
                    ball4Template.setImageResource(R.drawable.ball_red_template);
                    ball5Template.setImageResource(R.drawable.ball_red_template);
                    ball6Template.setImageResource(R.drawable.ball_red_template);
                    ball7Template.setImageResource(R.drawable.ball_red_template);
                    ball8Template.setImageResource(R.drawable.ball_red_template);
                    break;
                case EUROMILLIONS_BALL:
                    ball1Template.setImageResource(R.drawable.ball_orange_template);
                    ball2Template.setImageResource(R.drawable.ball_orange_template);
                    ball3Template.setImageResource(R.drawable.ball_orange_template);
                    ball4Template.setImageResource(R.drawable.ball_orange_template);
                    ball5Template.setImageResource(R.drawable.ball_orange_template);
                    ball6Template.setImageResource(R.drawable.ball_orange_template);
                    ball7Template.setImageResource(R.drawable.ball_orange_template);
                    ball8Template.setImageResource(R.drawable.ball_orange_template);
                    break;
                case DAILY_MILLION_BALL:
                    ball1Template.setImageResource(R.drawable.ball_blue_template);
                    ball2Template.setImageResource(R.drawable.ball_blue_template);
                    ball3Template.setImageResource(R.drawable.ball_blue_template);
                    ball4Template.setImageResource(R.drawable.ball_blue_template);
                    ball5Template.setImageResource(R.drawable.ball_blue_template);
                    ball6Template.setImageResource(R.drawable.ball_blue_template);
                    ball7Template.setImageResource(R.drawable.ball_blue_template);
                    ball8Template.setImageResource(R.drawable.ball_blue_template);
                    break;
                // For "green", every template is green except ball 6, which gets the yellow
                // template.
                case LOTTO_PLUS_GREEN_BALL:
                    ball1Template.setImageResource(R.drawable.ball_green_template);
                    ball2Template.setImageResource(R.drawable.ball_green_template);
                    ball3Template.setImageResource(R.drawable.ball_green_template);
                    ball4Template.setImageResource(R.drawable.ball_green_template);
                    ball5Template.setImageResource(R.drawable.ball_green_template);
                    ball6Template.setImageResource(R.drawable.ball_yellow_template);
                    ball7Template.setImageResource(R.drawable.ball_green_template);
                    ball8Template.setImageResource(R.drawable.ball_green_template);
                    break;

                case LOTTO_PLUS_YELLOW_BALL:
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

            // Only type 0 entries reach this method, and those are cast to Draw.
            final Draw draw = (Draw) mDrawList.get(position);
            // The highest-id row of each title shows the header, whatever the order in which the
            // rows bind.
            if(mInner) {
                // Both adapter-level fields are overwritten on every bind, so they only ever hold
                // the values for the row bound most recently.
                mDrawFirstTitle = draw.getTitle();
                mDrawFirst = Draw.highestId(mDrawList, mDrawFirstTitle, draw.getId());

                // Both branches set visibility because holders are reused. A holder that hid the
                // header for one row must show it again when it is bound to the matching row.
                if (!draw.getId().equals(mDrawFirst)) {
                    thumbnailFrame.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.GONE);
                }else {
                    thumbnailFrame.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }
            if(draw.getBalls()!=null) {
                // Frames 1 to 5 are not touched here. A length of 7, for example, shows frames 6
                // and 7 and leaves frame 8 as clear or an earlier bind left it.
                if (draw.getBalls().length == 6) {
                    ball6Frame.setVisibility(View.VISIBLE);
                } else if (draw.getBalls().length == 7) {
                    ball6Frame.setVisibility(View.VISIBLE);
                    ball7Frame.setVisibility(View.VISIBLE);
                } else if (draw.getBalls().length == 8) {
                    ball6Frame.setVisibility(View.VISIBLE);
                    ball7Frame.setVisibility(View.VISIBLE);
                    ball8Frame.setVisibility(View.VISIBLE);
                }
            }
            if(draw.getBallColor()!=null) {
                setBallColor(draw.getBallColor());
            }
            if(draw.getTitle()!=null) {
                titleTextView.setText(draw.getTitle());

                final int DAILY_MILLION = 0;
                final int DAILY_MILLION_PLUS = 1;
                final int EURO_MILLIONS_PLUS = 2;
                final int EURO_MILLIONS = 3;
                final int LOTTO_PLUS_2 = 4;
                final int LOTTO_PLUS_1 = 5;
                final int LOTTO = 6;
                final int INVALID = -1;

                int title = INVALID;
                // Matching is exact and case-sensitive. An unlisted title stays INVALID, so the
                // second switch sets no colour and no logo.
                switch (draw.getTitle()) {
                    case "Daily Million":
                        title = DAILY_MILLION;
                        break;
                    case "Daily Million +":
                        title = DAILY_MILLION_PLUS;
                        break;
                    case "Euromillions +":
                        title = EURO_MILLIONS_PLUS;
                        break;
                    case "Euromillions":
                        title = EURO_MILLIONS;
                        break;
                    case "Lotto plus 2":
                        title = LOTTO_PLUS_2;
                        break;
                    case "Lotto plus 1":
                        title = LOTTO_PLUS_1;
                        break;
                    case "Lotto":
                        title = LOTTO;
                        break;
                }

                // Titles come in pairs that share colours, and only the logo differs within a
                // pair. The Euromillions pair uses one colour for the thumbnail and a different
                // one for the button, and Lotto has colours of its own.
                switch (title) {
                    case DAILY_MILLION:
                        thumbnailFrame.setBackgroundColor(0xFF00ABCC);
                        thumbnailLogo.setImageResource(R.drawable.ic_daily_million);
                        moreResults.setBackgroundColor(0xFF00ABCC);
                        break;
                    case DAILY_MILLION_PLUS:
                        thumbnailFrame.setBackgroundColor(0xFF00ABCC);
                        thumbnailLogo.setImageResource(R.drawable.ic_daily_million_plus);
                        moreResults.setBackgroundColor(0xFF00ABCC);
                        break;

                    case EURO_MILLIONS_PLUS:
                        thumbnailFrame.setBackgroundColor(0xFFFAA519);
                        thumbnailLogo.setImageResource(R.drawable.ic_euromillions_plus);
                        moreResults.setBackgroundColor(0xFFFE8933);
                        break;
                    case EURO_MILLIONS:
                        thumbnailFrame.setBackgroundColor(0xFFFAA519);
                        thumbnailLogo.setImageResource(R.drawable.ic_euromillions);
                        moreResults.setBackgroundColor(0xFFFE8933);
                        break;
                    case LOTTO_PLUS_2:
                        thumbnailFrame.setBackgroundColor(0xFFED1C24);
                        moreResults.setBackgroundColor(0xFFED1C24);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto_plus_2);
                        break;
                    case LOTTO_PLUS_1:
                        thumbnailFrame.setBackgroundColor(0xFFED1C24);
                        moreResults.setBackgroundColor(0xFFED1C24);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto_plus_1);
                        break;
                    case LOTTO:
                        moreResults.setBackgroundColor(0xFFEC2127);
                        thumbnailFrame.setBackgroundColor(0xFFEC2127);
                        thumbnailLogo.setImageResource(R.drawable.ic_lotto);
                        break;
                }
            }
            if(draw.getId()!=null) {
                // The draw_number string is followed directly by the id, because the format adds
                // no space between them.
                newsTextView.setText(String.format("%s%s", mParent.getContext().getString(R.string.draw_number), draw.getId()));
            }
            if(draw.getDate()!=null) {
                drawDate.setText(draw.getDate());
            }
            if(draw.getInfo()!=null) {
                infoTextView.setText(draw.getInfo());
            }
            if(draw.getBallSeparatorPosition()!=null) {
                // Maps "4", "5" or "6" to the separator placed after that ball. Any other value
                // leaves -1, so no separator is shown.
                int separatorPosition = -1;
                switch (draw.getBallSeparatorPosition()){
                    case "4":
                        separatorPosition = 0;
                        break;
                    case "5":
                        separatorPosition = 1;
                        break;
                    case "6":
                        separatorPosition = 2;
                        break;
                }
                switch (separatorPosition){
                    case 0:
                        separator_after_4.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        separator_after_5.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        separator_after_6.setVisibility(View.VISIBLE);
                        break;
                }
            }
            moreResults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A draw without balls ignores the tap, because the loops below read the ball
                    // count.
                    if (draw.getBalls() == null){return;}
                    ArrayList<Integer> list = new ArrayList<>();
                    ArrayList<Integer> bonusBallList = new ArrayList<>();
                    // Fills the pool from getBallMin to getBallMax inclusive; for example, min 1
                    // and max 47 gives 47 numbers. Shuffling and then reading the first entries
                    // gives each ball a different number.
                    for(int i = draw.getBallMin(); i < draw.getBallMax()+1; i++){
                        list.add(i);
                    }
                    // The bonus pool always holds the numbers 1 to 12.
                    for(int i = 1; i < 13; i++){
                        bonusBallList.add(i);
                    }
                    Collections.shuffle(list);
                    Collections.shuffle(bonusBallList);
                    // Starts the reveal chain at ball 0. The reset loop below runs before any
                    // animation ends, so each ball shows entry 0 until its own reveal.
                    setNumbersWithAnimation(0, draw, list, bonusBallList);

                    for(int i = 0; i< draw.getBalls().length; i++){
                        balls[i].setImageResource(balls_drawable[0]);
                    }
                }
            });

            // Tapping the whole row does the same as tapping moreResults, but without the click
            // sound.
            itemView.setSoundEffectsEnabled(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (draw.getBalls() == null){return;}
                    ArrayList<Integer> list = new ArrayList<>();
                    ArrayList<Integer> bonusBallList = new ArrayList<>();
                    for(int i = draw.getBallMin(); i < draw.getBallMax()+1; i++){
                        list.add(i);
                    }
                    for(int i = 1; i < 13; i++){
                        bonusBallList.add(i);
                    }
                    Collections.shuffle(list);
                    Collections.shuffle(bonusBallList);
                    // Same steps as the moreResults listener, so a change to one should be made in
                    // both.
                    setNumbersWithAnimation(0, draw, list, bonusBallList);
                    for(int i = 0; i< draw.getBalls().length; i++){
                        balls[i].setImageResource(balls_drawable[0]);
                    }
                }
            });
        }

        // Shakes each ball in turn and reveals its number, then continues with the next ball.
        public void setNumbersWithAnimation(int i, final Draw draw, final ArrayList<Integer> list, final ArrayList<Integer> bonusBallList){
            // Ends the chain once i reaches the ball count; for a six-ball draw, that happens
            // after index 5.
            if(draw.getBalls().length <= i){return;}

            // Copied into a final local so the anonymous listener can read it.
            final int current_ball = i;
            // A new shake animation is loaded on every call, because each one carries its own
            // listener for a single ball.
            Animation anim = AnimationUtils.loadAnimation(mParent.getContext(), R.anim.shake);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Euromillions balls after the fifth are drawn from the bonus pool
                    if (draw.getTitle().equals("Euromillions") && current_ball>4){
                        // Reads index current_ball in the shuffled bonus pool. For example, ball
                        // index 5 takes the sixth bonus entry, which lies between 1 and 12.
                        balls[current_ball].setImageResource(balls_drawable[bonusBallList.get(current_ball)]);
                    }else{
                        balls[current_ball].setImageResource(balls_drawable[list.get(current_ball)]);
                    }
                    // Recursing from onAnimationEnd makes the balls shake one after another
                    // instead of all at once.
                    setNumbersWithAnimation(current_ball+1, draw, list, bonusBallList);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ((FrameLayout)balls[current_ball].getParent()).startAnimation(anim);
        }
    }

    /**
     * Appends to the existing entries instead of replacing them, and notifyDataSetChanged then
     * rebinds every row.
     */
    public void addItems(List<Object> items) {
        mDrawList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Listener type stored by setCallback; onGameClick receives a game id.
     */
    public interface Callback {
        void onGameClick(Integer gameId);
    }
}
