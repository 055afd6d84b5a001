/*
 * Binds the views of ReshareActivity's inflated layout to its fields and wires the retry button's
 * click to onRetryBtn. inject looks up each id through the given finder in a fixed order and casts
 * the result to the field's widget type. It throws IllegalStateException at the first id that is
 * missing, which leaves every later field unset. reset nulls the same six fields so the activity
 * stops holding its views.
 */
package ru.selvitix.reshare500px;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Views;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

// Generated code from Butter Knife. Do not modify!
public class ReshareActivity$$ViewInjector {
  /**
   * source goes to finder.findById unchanged, so the finder decides where the ids are searched.
   * ReshareActivity reaches this method through Views.inject(this), which must run after
   * setContentView so the ids exist.
   */
  public static void inject(Views.Finder finder, final ru.selvitix.reshare500px.ReshareActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.adFrame);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.adFrame + "' for field 'adFrame' was not found. If this field binding is optional add '@Optional'.");
    }
    target.adFrame = (LinearLayout) view;
    view = finder.findById(source, R.id.progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.progress + "' for field 'progress' was not found. If this field binding is optional add '@Optional'.");
    }
    target.progress = (ProgressBar) view;
    view = finder.findById(source, R.id.retry);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.retry + "' for field 'retry' was not found. If this field binding is optional add '@Optional'.");
    }
    target.retry = (Button) view;
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.retry + "' for method 'onRetryBtn' was not found. If this method binding is optional add '@Optional'.");
    }
    // The anonymous listener captures target, so the button keeps the activity reachable for as
    // long as the view lives.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRetryBtn();
        }
      });
    view = finder.findById(source, R.id.progressText1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.progressText1 + "' for field 'progressText1' was not found. If this field binding is optional add '@Optional'.");
    }
    target.progressText1 = (TextView) view;
    view = finder.findById(source, R.id.progressText2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.progressText2 + "' for field 'progressText2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.progressText2 = (TextView) view;
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.image + "' for field 'mImageView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mImageView = (ImageViewTouch) view;
  }

  /**
   * Only the fields are nulled; the click listener already set on the retry button stays attached.
   */
  public static void reset(ru.selvitix.reshare500px.ReshareActivity target) {
    target.adFrame = null;
    target.progress = null;
    target.retry = null;
    target.progressText1 = null;
    target.progressText2 = null;
    target.mImageView = null;
  }
}
