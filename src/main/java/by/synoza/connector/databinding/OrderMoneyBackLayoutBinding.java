/*
 * Gives typed access to the views of the order_money_back_layout layout, rooted in a FrameLayout:
 * two MaterialButtons, an OrderCounterView and two text views. inflate builds the tree and passes
 * its root to bind. bind finds each child by id in a fixed order and builds the binding only when
 * all are present, throwing a NullPointerException with the missing id otherwise.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;
import by.synoza.connector.ui.order.OrderCounterView;

import com.google.android.material.button.MaterialButton;

public final class OrderMoneyBackLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * bind's lookup casts the found view to OrderCounterView, so a view with id editCounter of any
   * other class throws ClassCastException instead of being bound.
   */
  @NonNull
  public final OrderCounterView editCounter;

  @NonNull
  public final AppCompatTextView editOrderText;

  @NonNull
  public final AppCompatTextView itemQtyText;

  /**
   * Private; only bind calls it, after all five lookups have succeeded.
   */
  private OrderMoneyBackLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton applyButton, @NonNull MaterialButton cancelButton,
      @NonNull OrderCounterView editCounter, @NonNull AppCompatTextView editOrderText,
      @NonNull AppCompatTextView itemQtyText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.editCounter = editCounter;
    this.editOrderText = editOrderText;
    this.itemQtyText = itemQtyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMoneyBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMoneyBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; attaching is then done by hand,
    // which needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.order_money_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OrderMoneyBackLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks go applyButton, cancelButton, editCounter, edit_order_text, item_qty_text. If
    // cancelButton and item_qty_text are both missing, the break after cancelButton leaves id at
    // R.id.cancelButton, so only that one is reported.
    missingId: {
      id = R.id.applyButton;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editCounter;
      OrderCounterView editCounter = rootView.findViewById(id);
      if (editCounter == null) {
        break missingId;
      }

      id = R.id.edit_order_text;
      AppCompatTextView editOrderText = rootView.findViewById(id);
      if (editOrderText == null) {
        break missingId;
      }

      id = R.id.item_qty_text;
      AppCompatTextView itemQtyText = rootView.findViewById(id);
      if (itemQtyText == null) {
        break missingId;
      }

      // The root is cast, so a layout rooted in anything other than a FrameLayout throws
      // ClassCastException here.
      return new OrderMoneyBackLayoutBinding((FrameLayout) rootView, applyButton, cancelButton,
          editCounter, editOrderText, itemQtyText);
    }
    // getResourceName turns the failed id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
