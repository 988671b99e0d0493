/*
 * Connects ImageGuideShowActivity's annotated fields and its back-button handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up the list and the title by
 * id, failing if either view is missing or has the wrong type. It then attaches a debounced click
 * listener to the back button that calls onViewClicked. The target and the back view are kept so
 * that unbind can clear them.
 */
package com.pelretra.dabai.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class ImageGuideShowActivity_ViewBinding implements Unbinder {
  private ImageGuideShowActivity target;

  private View backView;

  @UiThread
  public ImageGuideShowActivity_ViewBinding(ImageGuideShowActivity target) {
    // Searches the window's decor view, so this only finds the views once the layout has been set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGuideShowActivity_ViewBinding(final ImageGuideShowActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw instead of running again. The
    // activity's view fields are then cleared and the click listener removed, so the views no
    // longer refer to the activity.
    ImageGuideShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
