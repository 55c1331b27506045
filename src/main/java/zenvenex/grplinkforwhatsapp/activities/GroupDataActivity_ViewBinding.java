/*
 * Binds the activity's RecyclerView field from the window's view tree and nulls it on unbind,
 * which may be called only once.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvenex.grplinkforwhatsapp.R;

public class GroupDataActivity_ViewBinding implements Unbinder {
  private GroupDataActivity target;

  @UiThread
  public GroupDataActivity_ViewBinding(GroupDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDataActivity_ViewBinding(GroupDataActivity target, View source) {
    this.target = target;

    // Fails at once if rv_list is absent or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes any later unbind throw.
    this.target = null;

    target.rvList = null;
  }
}
