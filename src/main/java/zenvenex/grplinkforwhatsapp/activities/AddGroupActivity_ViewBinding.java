/*
 * Connects AddGroupActivity's button, link field and type spinner to their views by id;
 * findRequiredViewAsType fails at once if a view is missing or of another type. unbind nulls those
 * fields and detaches the target, so a second unbind throws.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvenex.grplinkforwhatsapp.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    this.target = target;

    target.btnAddGroup = Utils.findRequiredViewAsType(source, R.id.btn_add_group, "field 'btnAddGroup'", Button.class);
    target.etGroupLink = Utils.findRequiredViewAsType(source, R.id.et_group_link, "field 'etGroupLink'", EditText.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // Detects a repeated unbind, since the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddGroup = null;
    target.etGroupLink = null;
    target.spinnerType = null;
  }
}
