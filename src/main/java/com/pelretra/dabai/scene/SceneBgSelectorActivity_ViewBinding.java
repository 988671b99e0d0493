/*
 * Binds SceneBgSelectorActivity to its layout: stores the list view in lvScene and routes clicks
 * on the back and complete buttons to onViewClicked through debouncing listeners. The one-argument
 * constructor takes the window's decor view as the root. unbind clears the field and the listeners
 * and throws if it is called a second time.
 */
package com.pelretra.dabai.scene;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SceneBgSelectorActivity_ViewBinding implements Unbinder {
  private SceneBgSelectorActivity target;

  private View viewBtnComplete;

  private View viewIbBack;

  @UiThread
  public SceneBgSelectorActivity_ViewBinding(SceneBgSelectorActivity target) {
    // Uses the whole window's view tree, so the layout must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneBgSelectorActivity_ViewBinding(final SceneBgSelectorActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws here, and the message names the field.
    target.lvScene = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvScene'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneBgSelectorActivity target = this.target;
    // The target reference doubles as the bound flag; once it is null, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the list field and the listeners drops this object's references into the activity's
    // view tree.
    target.lvScene = null;

    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
