/*
 * Connects AddNewSceneActivity to its layout: finds each annotated view in the given root, stores
 * it in the activity's fields, and attaches click listeners that forward to onViewClicked. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set. The listener targets are kept in fields so unbind can detach them and clear
 * every reference, which it allows exactly once.
 */
package com.pelretra.dabai.scene;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AddNewSceneActivity_ViewBinding implements Unbinder {
  private AddNewSceneActivity target;

  private View viewIbBack;

  private View viewBtnSubmit;

  private View viewRlSceneBg;

  private View viewRlSceneExecute;

  @UiThread
  public AddNewSceneActivity_ViewBinding(AddNewSceneActivity target) {
    // The decor view holds the whole window, so every id below must exist in the layout set by
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewSceneActivity_ViewBinding(final AddNewSceneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", EditText.class);
    target.tvSceneBg = Utils.findRequiredViewAsType(source, R.id.tv_scene_bg, "field 'tvSceneBg'", TextView.class);
    target.tvSceneExecute = Utils.findRequiredViewAsType(source, R.id.tv_scene_execute, "field 'tvSceneExecute'", TextView.class);
    target.elvDevice = Utils.findRequiredViewAsType(source, R.id.elv_device, "field 'elvDevice'", ExpandableListView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly, so a
    // double tap does not, for example, start the selector screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views forward to the same method, which then switches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scene_bg, "method 'onViewClicked'");
    viewRlSceneBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scene_execute, "method 'onViewClicked'");
    viewRlSceneExecute = view;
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
    AddNewSceneActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the listeners releases the views, so this binding no
    // longer keeps the activity reachable.
    target.tvSceneName = null;
    target.tvSceneBg = null;
    target.tvSceneExecute = null;
    target.elvDevice = null;
    target.clParent = null;

    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlSceneBg.setOnClickListener(null);
    viewRlSceneBg = null;
    viewRlSceneExecute.setOnClickListener(null);
    viewRlSceneExecute = null;
  }
}
