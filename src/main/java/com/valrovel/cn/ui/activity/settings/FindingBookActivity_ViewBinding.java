/*
 * Links FindingBookActivity's three view fields to views of the given source, and unbind sets them
 * to null again. The one-argument constructor uses the activity window's decor view, so the
 * content view must already be set.
 */
package com.valrovel.cn.ui.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;

public class FindingBookActivity_ViewBinding implements Unbinder {
  private FindingBookActivity target;

  @UiThread
  public FindingBookActivity_ViewBinding(FindingBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindingBookActivity_ViewBinding(FindingBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails here rather than later.
    target.etBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'etBookName'", EditText.class);
    target.etAuthor = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'etAuthor'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindingBookActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBookName = null;
    target.etAuthor = null;
    target.tvSubmit = null;
  }
}
