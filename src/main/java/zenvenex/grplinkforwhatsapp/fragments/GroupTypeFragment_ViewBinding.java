/*
 * Binds the group-type fragment's add button, list and image container from the fragment's root
 * view, and nulls them on unbind. Only the two-argument constructor exists, so the caller passes
 * the fragment's inflated view. Unbind may run only once.
 */
package zenvenex.grplinkforwhatsapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvenex.grplinkforwhatsapp.R;

public class GroupTypeFragment_ViewBinding implements Unbinder {
  private GroupTypeFragment target;

  @UiThread
  public GroupTypeFragment_ViewBinding(GroupTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so all three ids must
    // be in the fragment's layout.
    target.btnAddGroup = Utils.findRequiredViewAsType(source, R.id.btn_add_group, "field 'btnAddGroup'", Button.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws.
    this.target = null;

    target.btnAddGroup = null;
    target.rvList = null;
    target.rlImage = null;
  }
}
