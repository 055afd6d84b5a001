/*
 * Binds HelpActivity's goButton, pager and indicator fields to views found by id in source, and
 * makes clicks on the go view call openApp. A missing required view throws IllegalStateException
 * naming the id and the field or method. reset sets the fields back to null.
 */
package ru.selvitix.reshare500px;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Views;

import com.viewpagerindicator.CirclePageIndicator;

/** Injector for ru.selvitix.reshare500px.HelpActivity */
public class HelpActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final ru.selvitix.reshare500px.HelpActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.go);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.go + "' for field 'goButton' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the view with this id is not a Button.
    target.goButton = (Button) view;
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.go + "' for method 'openApp' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          // openApp is package-private, so it can be called only because this class is in the same
          // package as the activity.
          target.openApp();
        }
      });
    view = finder.findById(source, R.id.pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pager + "' for field 'pager' was not found. If this field binding is optional add '@Optional'.");
    }
    target.pager = (ViewPager) view;
    view = finder.findById(source, R.id.indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.indicator + "' for field 'indicator' was not found. If this field binding is optional add '@Optional'.");
    }
    target.indicator = (CirclePageIndicator) view;
  }

  /**
   * After reset, any use of these fields before another inject throws NullPointerException.
   */
  public static void reset(ru.selvitix.reshare500px.HelpActivity target) {
    target.goButton = null;
    target.pager = null;
    target.indicator = null;
  }
}
