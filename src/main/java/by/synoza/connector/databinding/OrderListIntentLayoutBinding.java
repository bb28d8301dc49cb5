/*
 * Gives typed access to the views of the order_list_intent_layout layout, whose root is a
 * FrameLayout. inflate builds the tree and passes its root to bind, which finds the five children
 * by id and calls the private constructor only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class OrderListIntentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView costIcon;

  @NonNull
  public final AppCompatTextView costText;

  @NonNull
  public final TextInputLayout costTextLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; bind calls it only after every lookup has returned a view, so no field is ever null.
   */
  private OrderListIntentLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView costIcon,
      @NonNull AppCompatTextView costText, @NonNull TextInputLayout costTextLayout,
      @NonNull TextInputEditText input, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.costIcon = costIcon;
    this.costText = costText;
    this.costTextLayout = costTextLayout;
    this.input = input;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListIntentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListIntentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; passing
    // attachToParent as true requires a non-null parent, because addView is called on it.
    View view = inflater.inflate(R.layout.order_list_intent_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OrderListIntentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // For example, if costIcon is found but cost_text is not, id holds R.id.cost_text at the
    // break, so the message below names cost_text and never a later view such as input.
    missingId: {
      id = R.id.costIcon;
      ImageView costIcon = rootView.findViewById(id);
      if (costIcon == null) {
        break missingId;
      }

      id = R.id.cost_text;
      AppCompatTextView costText = rootView.findViewById(id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.costTextLayout;
      TextInputLayout costTextLayout = rootView.findViewById(id);
      if (costTextLayout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a FrameLayout throws ClassCastException
      // here, even after all lookups succeeded.
      return new OrderListIntentLayoutBinding((FrameLayout) rootView, costIcon, costText,
          costTextLayout, input, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
