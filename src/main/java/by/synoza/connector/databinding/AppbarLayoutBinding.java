/*
 * Holds the app bar layout's root and its three child views, each found once by id so callers
 * reach them as fields. Both inflate methods inflate the layout without attaching it, add the root
 * to the parent only when asked, and pass it to bind. bind looks up each required child and fails
 * with the resource name of the first one that is absent.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for R.layout.appbar_layout, whose root must be an AppBarLayout: the toolbar, its title
 * and the info button.
 */
public final class AppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private AppbarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull ImageView infoButton,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false lets the parent supply layout parameters, while the
    // attach step stays with this method.
    View root = inflater.inflate(R.layout.appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump out with id still holding the id it tried.
    // For example, if the toolbar is absent, id is R.id.toolbar and the message names that
    // resource.
    missingId: {
      id = R.id.infoButton;
      ImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not an AppBarLayout.
      return new AppbarLayoutBinding((AppBarLayout) rootView, infoButton, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
