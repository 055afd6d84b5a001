/*
 * Copies three views out of a source object into the titleView, contentView and imageView fields
 * of a HelpFragment. Each view is looked up by id through the given finder, cast to its field's
 * type and assigned. reset sets the same three fields back to null.
 */
package ru.selvitix.reshare500px;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

public class HelpFragment$$ViewInjector {
    public static void inject(final Views.Finder finder, final HelpFragment target, Object source) {
    View view;

        // Apply injections for field ru.selvitix.reshare500px.HelpFragment.titleView
        view = finder.findById(source, R.id.title);
        // The first id that finds nothing throws and skips the lookups after it, so a missing
        // content view leaves titleView already assigned.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.title + "' for field 'titleView' was not found. If this field binding is optional add '@Optional'.");
        }
        // If the id names a view of another type, this cast throws ClassCastException.
        target.titleView = (TextView) view;
        // Apply injections for field ru.selvitix.reshare500px.HelpFragment.contentView
        view = finder.findById(source, R.id.content);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.content + "' for field 'contentView' was not found. If this field binding is optional add '@Optional'.");
        }
        target.contentView = (TextView) view;
        // Apply injections for field ru.selvitix.reshare500px.HelpFragment.imageView
        view = finder.findById(source, R.id.image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.image + "' for field 'imageView' was not found. If this field binding is optional add '@Optional'.");
        }
        target.imageView = (ImageView) view;
    }

    public static void reset(HelpFragment target) {
            target.titleView = null;
            target.contentView = null;
            target.imageView = null;
    }
}
