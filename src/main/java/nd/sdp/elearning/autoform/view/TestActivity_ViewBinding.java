/*
 * Binds TestActivity's view fields: the constructor looks up each id in source and assigns the
 * view to the target field, and ButterKnife's findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind sets every field back to null and drops the target.
 */
package nd.sdp.elearning.autoform.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", EditText.class);
    target.mTvListPicker = Utils.findRequiredViewAsType(source, R.id.tv_list_picker, "field 'mTvListPicker'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", EditText.class);
    target.tv_en = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tv_en'", EditText.class);
    target.tvCxy = Utils.findRequiredViewAsType(source, R.id.tv_cxy, "field 'tvCxy'", TextView.class);
    target.tv_env = Utils.findRequiredViewAsType(source, R.id.tv_env, "field 'tv_env'", EditText.class);
    // Boolean.FALSE unboxes to false, so this never prints.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCity = null;
    target.mTvListPicker = null;
    target.tv_title = null;
    target.tv_tip = null;
    target.tv_en = null;
    target.tvCxy = null;
    target.tv_env = null;

    this.target = null;
  }
}
