/*
 * Connects articleFrament to its layout by looking up the three clickable views and the two grids
 * in the given root view and storing them in the fragment's fields. Clicks on jingdian, ract and
 * ract1 are routed to the fragment's onClick. unbind clears those fields and listeners, and may
 * run only once.
 */
package com.mirilin.read3.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirilin.read3.R;

public class articleFrament_ViewBinding implements Unbinder {
  private articleFrament target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view7f0802bc;

  private View view7f0805b3;

  private View view7f0805b4;

  public articleFrament_ViewBinding(final articleFrament target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the given text in its
    // message.
    view = Utils.findRequiredView(source, R.id.jingdian, "field 'jingdian' and method 'onClick'");
    target.jingdian = Utils.castView(view, R.id.jingdian, "field 'jingdian'", RelativeLayout.class);
    view7f0802bc = view;
    // The debouncing listener passes a click on to onClick but ignores further clicks that come in
    // quickly after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ract, "field 'ract' and method 'onClick'");
    target.ract = Utils.castView(view, R.id.ract, "field 'ract'", LinearLayout.class);
    view7f0805b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ract1, "field 'ract1' and method 'onClick'");
    target.ract1 = Utils.castView(view, R.id.ract1, "field 'ract1'", LinearLayout.class);
    view7f0805b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grids take no listener, so only a typed lookup is needed.
    target.StortView = Utils.findRequiredViewAsType(source, R.id.stort_view, "field 'StortView'", RecyclerView.class);
    target.BookView = Utils.findRequiredViewAsType(source, R.id.book_view, "field 'BookView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    articleFrament target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jingdian = null;
    target.ract = null;
    target.ract1 = null;
    target.StortView = null;
    target.BookView = null;

    // Removing the listeners drops the anonymous listeners that still refer to the fragment.
    view7f0802bc.setOnClickListener(null);
    view7f0802bc = null;
    view7f0805b3.setOnClickListener(null);
    view7f0805b3 = null;
    view7f0805b4.setOnClickListener(null);
    view7f0805b4 = null;
  }
}
