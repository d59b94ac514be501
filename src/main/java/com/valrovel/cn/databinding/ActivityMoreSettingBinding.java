/*
 * Binds the activity_more_setting layout: a LinearLayout root with a RelativeLayout volume
 * settings row and a SwitchCompat. Each inflate overload inflates the layout and passes the root
 * to bind. bind resolves the two ids in order and throws a NullPointerException naming the first
 * one it cannot find. A binding is built only when both views are found, so both public fields are
 * always set.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ActivityMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemSettingVolume;

  @NonNull
  public final SwitchCompat switchSettingVolume;

  private ActivityMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemSettingVolume, @NonNull SwitchCompat switchSettingVolume) {
    this.rootView = rootView;
    this.itemSettingVolume = itemSettingVolume;
    this.switchSettingVolume = switchSettingVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately with addView so the returned view stays the layout root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Both ids are searched from the root, so bind succeeds whether or not the switch sits
      // inside the row.
      id = R.id.item_setting_volume;
      RelativeLayout itemSettingVolume = rootView.findViewById(id);
      if (itemSettingVolume == null) {
        break missingId;
      }

      id = R.id.switch_setting_volume;
      SwitchCompat switchSettingVolume = rootView.findViewById(id);
      if (switchSettingVolume == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ActivityMoreSettingBinding((LinearLayout) rootView, itemSettingVolume,
          switchSettingVolume);
    }
    // getResourceName turns the int id back into its name, so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
