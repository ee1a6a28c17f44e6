/*
 * Connects ClassFrament's add_biji and search_edit fields to views found in a root view, and sends
 * taps on add_biji to ClassFrament.onClick through a debouncing listener. unbind clears the fields
 * and that listener, and it may run only once.
 */
package com.mirilin.read3.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirilin.read3.R;

public class ClassFrament_ViewBinding implements Unbinder {
  private ClassFrament target;

  private View view7f080062;

  public ClassFrament_ViewBinding(final ClassFrament target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.add_biji, "field 'add_biji' and method 'onClick'");
    target.add_biji = Utils.castView(view, R.id.add_biji, "field 'add_biji'", LinearLayout.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassFrament target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_biji = null;
    target.search_edit = null;

    // Removes the click listener, so the button no longer holds the fragment.
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
  }
}
