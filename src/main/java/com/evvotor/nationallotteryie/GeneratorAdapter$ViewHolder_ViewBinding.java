/*
 * Binds every view field of GeneratorAdapter.ViewHolder by looking up its resource id in the row's
 * root view, and sets them all back to null on unbind. The constructor does every lookup at once.
 * A layout that lacks one of these ids, or holds a view of another type under it, therefore fails
 * as soon as the holder is built, not when the field is first used. unbind may run only once,
 * because the second call finds target already null and throws.
 */
package com.evvotor.nationallotteryie;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GeneratorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private GeneratorAdapter.ViewHolder target;

  /**
   * The string passed with each lookup names the field in the error raised when the id is missing
   * or the view has the wrong type.
   */
  public GeneratorAdapter$ViewHolder_ViewBinding(GeneratorAdapter.ViewHolder target, View source) {
    this.target = target;

    // The holder's constructor reads these fields right after ButterKnife.bind returns, so each
    // one must be assigned here before that point.
    target.moreResults = Utils.findRequiredViewAsType(source, R.id.moreResults, "field 'moreResults'", Button.class);
    target.thumbnailFrame = Utils.findRequiredViewAsType(source, R.id.thumbnail_frame, "field 'thumbnailFrame'", FrameLayout.class);
    target.thumbnailLogo = Utils.findRequiredViewAsType(source, R.id.thumbnail_logo, "field 'thumbnailLogo'", ImageView.class);
    target.drawDate = Utils.findRequiredViewAsType(source, R.id.drawDate, "field 'drawDate'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.newsTextView = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.newsInfo, "field 'infoTextView'", TextView.class);
    // The three separators are looked up as plain View, so no type check or cast is applied to
    // them.
    target.separator_after_4 = Utils.findRequiredView(source, R.id.separator_after_4, "field 'separator_after_4'");
    target.separator_after_5 = Utils.findRequiredView(source, R.id.separator_after_5, "field 'separator_after_5'");
    target.separator_after_6 = Utils.findRequiredView(source, R.id.separator_after_6, "field 'separator_after_6'");
    // The eight balls, eight frames and eight templates are bound one id each. The holder later
    // gathers the eight ball fields into its balls array in slot order.
    target.ball1 = Utils.findRequiredViewAsType(source, R.id.ball1, "field 'ball1'", ImageView.class);
    target.ball2 = Utils.findRequiredViewAsType(source, R.id.ball2, "field 'ball2'", ImageView.class);
    target.ball3 = Utils.findRequiredViewAsType(source, R.id.ball3, "field 'ball3'", ImageView.class);
    target.ball4 = Utils.findRequiredViewAsType(source, R.id.ball4, "field 'ball4'", ImageView.class);
    target.ball5 = Utils.findRequiredViewAsType(source, R.id.ball5, "field 'ball5'", ImageView.class);
    target.ball6 = Utils.findRequiredViewAsType(source, R.id.ball6, "field 'ball6'", ImageView.class);
    target.ball7 = Utils.findRequiredViewAsType(source, R.id.ball7, "field 'ball7'", ImageView.class);
    target.ball8 = Utils.findRequiredViewAsType(source, R.id.ball8, "field 'ball8'", ImageView.class);
    target.ball1Frame = Utils.findRequiredViewAsType(source, R.id.ball1_frame, "field 'ball1Frame'", FrameLayout.class);
    target.ball2Frame = Utils.findRequiredViewAsType(source, R.id.ball2_frame, "field 'ball2Frame'", FrameLayout.class);
    target.ball3Frame = Utils.findRequiredViewAsType(source, R.id.ball3_frame, "field 'ball3Frame'", FrameLayout.class);
    target.ball4Frame = Utils.findRequiredViewAsType(source, R.id.ball4_frame, "field 'ball4Frame'", FrameLayout.class);
    target.ball5Frame = Utils.findRequiredViewAsType(source, R.id.ball5_frame, "field 'ball5Frame'", FrameLayout.class);
    target.ball6Frame = Utils.findRequiredViewAsType(source, R.id.ball6_frame, "field 'ball6Frame'", FrameLayout.class);
    target.ball7Frame = Utils.findRequiredViewAsType(source, R.id.ball7_frame, "field 'ball7Frame'", FrameLayout.class);
    target.ball8Frame = Utils.findRequiredViewAsType(source, R.id.ball8_frame, "field 'ball8Frame'", FrameLayout.class);
    target.ball1Template = Utils.findRequiredViewAsType(source, R.id.ball1_template, "field 'ball1Template'", ImageView.class);
    target.ball2Template = Utils.findRequiredViewAsType(source, R.id.ball2_template, "field 'ball2Template'", ImageView.class);
    target.ball3Template = Utils.findRequiredViewAsType(source, R.id.ball3_template, "field 'ball3Template'", ImageView.class);
    target.ball4Template = Utils.findRequiredViewAsType(source, R.id.ball4_template, "field 'ball4Template'", ImageView.class);
    target.ball5Template = Utils.findRequiredViewAsType(source, R.id.ball5_template, "field 'ball5Template'", ImageView.class);
    target.ball6Template = Utils.findRequiredViewAsType(source, R.id.ball6_template, "field 'ball6Template'", ImageView.class);
    target.ball7Template = Utils.findRequiredViewAsType(source, R.id.ball7_template, "field 'ball7Template'", ImageView.class);
    target.ball8Template = Utils.findRequiredViewAsType(source, R.id.ball8_template, "field 'ball8Template'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so this object is already marked as
    // cleared while the holder's fields are being released.
    GeneratorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer references its views. Any code that reads a
    // field after unbind sees null.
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
