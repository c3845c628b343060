/*
 * Wires the views of one lottery-row holder to their layout widgets and releases them again. The
 * constructor looks up each view id under the row's root view and stores the result in the
 * matching package-private field of LottoAdapter.ViewHolder, and unbind nulls those same fields.
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's binary
 * class name with _ViewBinding appended, so the class name and package must stay as they are. Any
 * view added to the holder needs a line in both the constructor and unbind.
 */
package com.evvotor.nationallotteryie;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LottoAdapter$ViewHolder_ViewBinding implements Unbinder
{
	/**
	 * The holder whose fields were filled. It becomes null after unbind, which is how a second
	 * unbind is detected.
	 */
	private LottoAdapter.ViewHolder target;

	public LottoAdapter$ViewHolder_ViewBinding(LottoAdapter.ViewHolder target,View source)
	{
		this.target = target;

		// Every lookup is required: the quoted text names the field in the exception the library
		// raises when source has no view with that id. So each id must exist in both row layouts
		// the adapter inflates for this holder.
		target.moreResults = Utils.findRequiredViewAsType(source,R.id.moreResults,"field 'moreResults'",Button.class);
		target.thumbnailFrame = Utils.findRequiredViewAsType(source,R.id.thumbnail_frame,"field 'thumbnailFrame'",FrameLayout.class);
		target.thumbnailLogo = Utils.findRequiredViewAsType(source,R.id.thumbnail_logo,"field 'thumbnailLogo'",ImageView.class);
		target.drawDate = Utils.findRequiredViewAsType(source,R.id.drawDate,"field 'drawDate'",TextView.class);
		target.titleTextView = Utils.findRequiredViewAsType(source,R.id.title,"field 'titleTextView'",TextView.class);
		target.newsTextView = Utils.findRequiredViewAsType(source,R.id.newsTitle,"field 'newsTextView'",TextView.class);
		target.infoTextView = Utils.findRequiredViewAsType(source,R.id.newsInfo,"field 'infoTextView'",TextView.class);
		// The separators stay plain View because only their visibility is ever changed.
		target.separator_after_4 = Utils.findRequiredView(source,R.id.separator_after_4,"field 'separator_after_4'");
		target.separator_after_5 = Utils.findRequiredView(source,R.id.separator_after_5,"field 'separator_after_5'");
		target.separator_after_6 = Utils.findRequiredView(source,R.id.separator_after_6,"field 'separator_after_6'");
		// The holder copies ball1 to ball8 into its balls array right after binding, so all eight
		// must be assigned here first.
		target.ball1 = Utils.findRequiredViewAsType(source,R.id.ball1,"field 'ball1'",ImageView.class);
		target.ball2 = Utils.findRequiredViewAsType(source,R.id.ball2,"field 'ball2'",ImageView.class);
		target.ball3 = Utils.findRequiredViewAsType(source,R.id.ball3,"field 'ball3'",ImageView.class);
		target.ball4 = Utils.findRequiredViewAsType(source,R.id.ball4,"field 'ball4'",ImageView.class);
		target.ball5 = Utils.findRequiredViewAsType(source,R.id.ball5,"field 'ball5'",ImageView.class);
		target.ball6 = Utils.findRequiredViewAsType(source,R.id.ball6,"field 'ball6'",ImageView.class);
		target.ball7 = Utils.findRequiredViewAsType(source,R.id.ball7,"field 'ball7'",ImageView.class);
		target.ball8 = Utils.findRequiredViewAsType(source,R.id.ball8,"field 'ball8'",ImageView.class);
		// These frames wrap the balls. The adapter toggles visibility only on the sixth to eighth.
		target.ball1Frame = Utils.findRequiredViewAsType(source,R.id.ball1_frame,"field 'ball1Frame'",FrameLayout.class);
		target.ball2Frame = Utils.findRequiredViewAsType(source,R.id.ball2_frame,"field 'ball2Frame'",FrameLayout.class);
		target.ball3Frame = Utils.findRequiredViewAsType(source,R.id.ball3_frame,"field 'ball3Frame'",FrameLayout.class);
		target.ball4Frame = Utils.findRequiredViewAsType(source,R.id.ball4_frame,"field 'ball4Frame'",FrameLayout.class);
		target.ball5Frame = Utils.findRequiredViewAsType(source,R.id.ball5_frame,"field 'ball5Frame'",FrameLayout.class);
		target.ball6Frame = Utils.findRequiredViewAsType(source,R.id.ball6_frame,"field 'ball6Frame'",FrameLayout.class);
		target.ball7Frame = Utils.findRequiredViewAsType(source,R.id.ball7_frame,"field 'ball7Frame'",FrameLayout.class);
		target.ball8Frame = Utils.findRequiredViewAsType(source,R.id.ball8_frame,"field 'ball8Frame'",FrameLayout.class);
		// The template images receive the coloured template drawable that setBallColor chooses per
		// game.
		target.ball1Template = Utils.findRequiredViewAsType(source,R.id.ball1_template,"field 'ball1Template'",ImageView.class);
		target.ball2Template = Utils.findRequiredViewAsType(source,R.id.ball2_template,"field 'ball2Template'",ImageView.class);
		target.ball3Template = Utils.findRequiredViewAsType(source,R.id.ball3_template,"field 'ball3Template'",ImageView.class);
		target.ball4Template = Utils.findRequiredViewAsType(source,R.id.ball4_template,"field 'ball4Template'",ImageView.class);
		target.ball5Template = Utils.findRequiredViewAsType(source,R.id.ball5_template,"field 'ball5Template'",ImageView.class);
		target.ball6Template = Utils.findRequiredViewAsType(source,R.id.ball6_template,"field 'ball6Template'",ImageView.class);
		target.ball7Template = Utils.findRequiredViewAsType(source,R.id.ball7_template,"field 'ball7Template'",ImageView.class);
		target.ball8Template = Utils.findRequiredViewAsType(source,R.id.ball8_template,"field 'ball8Template'",ImageView.class);
	}

	/**
	 * Clears the target reference before touching the fields, so a repeated call fails fast with
	 * IllegalStateException instead of working on an already cleared holder.
	 */
	@Override
	public void unbind()
	{
		LottoAdapter.ViewHolder target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the holder's views are null, so its clear and onBind would throw
		// NullPointerException if called again.
		target.moreResults = null;
		target.thumbnailFrame = null;
		target.thumbnailLogo = null;
		target.drawDate = null;
		target.titleTextView = null;
		target.newsTextView = null;
		target.infoTextView = null;
		target.separator_after_4 = null;
		target.separator_after_5 = null;
		target.separator_after_6 = null;
		target.ball1 = null;
		target.ball2 = null;
		target.ball3 = null;
		target.ball4 = null;
		target.ball5 = null;
		target.ball6 = null;
		target.ball7 = null;
		target.ball8 = null;
		target.ball1Frame = null;
		target.ball2Frame = null;
		target.ball3Frame = null;
		target.ball4Frame = null;
		target.ball5Frame = null;
		target.ball6Frame = null;
		target.ball7Frame = null;
		target.ball8Frame = null;
		target.ball1Template = null;
		target.ball2Template = null;
		target.ball3Template = null;
		target.ball4Template = null;
		target.ball5Template = null;
		target.ball6Template = null;
		target.ball7Template = null;
		target.ball8Template = null;
	}
}
