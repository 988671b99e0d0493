/*
 * Binds SceneListFragment to its inflated view: stores the list view in lvScene and sends clicks
 * on the add button to the fragment's no-argument onViewClicked through a debouncing listener. The
 * fragment passes its own root view in, and unbind clears the field and the listener exactly once.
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

public class SceneListFragment_ViewBinding implements Unbinder {
  private SceneListFragment target;

  private View viewTvAdd;

  @UiThread
  public SceneListFragment_ViewBinding(final SceneListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated fragment layout has no ListView with this id.
    target.lvScene = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'lvScene'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not open two add-scene
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneListFragment target = this.target;
    // A second unbind throws. The fragment unbinds in onDestroyView, once for each view it
    // creates.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvScene = null;

    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
