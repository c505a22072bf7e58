/*
 * Binds InvitationActivity's four view fields and its two click targets to views found by id, and
 * undoes this in unbind. The one-argument constructor searches the window's decor view. Both
 * clicks pass through DebouncingOnClickListener to target.viewClick, which tells them apart by
 * view id. unbind may run only once; a second call throws.
 */
package com.fz.code.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.grow.beanfun.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View copyView;
  private View shareView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, and names the field
    // in the message.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, com.fz.code.R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    target.imageQRCode = Utils.findRequiredViewAsType(source, com.fz.code.R.id.image_qrcode, "field 'imageQRCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'viewClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fz.code.R.id.image_share, "method 'viewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.rlInvite = null;
    target.tvInvitationCode = null;
    target.imageQRCode = null;

    // Clearing the listeners drops the views' references, through the anonymous listeners, to the
    // activity.
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
