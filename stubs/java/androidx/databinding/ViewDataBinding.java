// Stand-in for the androidx.databinding runtime, which no registry serves: the base of every
// generated binding. The root view keeps its binding so that a later bind() returns the same one.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
  private final View root;
  protected final DataBindingComponent mBindingComponent;

  /**
   * Ignores localFieldCount, which sizes the library's observer array.
   */
  protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
    this.mBindingComponent = component;
    this.root = root;
    root.setTag(R_BINDING_TAG, this);
  }

  static final int R_BINDING_TAG = 0x7f7f0001;

  public View getRoot() {
    return root;
  }

  static ViewDataBinding getBinding(View view) {
    return view == null ? null : (ViewDataBinding) view.getTag(R_BINDING_TAG);
  }
}
