/*
 * Binds one order row in a list: a ConstraintLayout root with six text views for the address,
 * number, quantity and total cost, plus their label texts. The inflate overloads produce the row
 * and then call bind. bind finds each view by ID and either builds the binding or throws, naming
 * the first missing one.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

public final class OrdersListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, which the caller uses as the row view to display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView quantity;

  @NonNull
  public final AppCompatTextView quantityText;

  @NonNull
  public final AppCompatTextView totalCost;

  @NonNull
  public final AppCompatTextView totalCostText;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private OrdersListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView address, @NonNull AppCompatTextView number,
      @NonNull AppCompatTextView quantity, @NonNull AppCompatTextView quantityText,
      @NonNull AppCompatTextView totalCost, @NonNull AppCompatTextView totalCostText) {
    this.rootView = rootView;
    this.address = address;
    this.number = number;
    this.quantity = quantity;
    this.quantityText = quantityText;
    this.totalCost = totalCost;
    this.totalCostText = totalCostText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the row gets no layout params from a
   * container.
   */
  @NonNull
  public static OrdersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach, so the returned root is the row itself. A non-null parent only
   * shapes layout params, and attachToParent true requires a non-null parent, or addView throws.
   */
  @NonNull
  public static OrdersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any row built from this layout, including a reused one; the root must be a
   * ConstraintLayout for the cast in the return.
   */
  @NonNull
  public static OrdersListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id always holds the ID being searched, so if address is found but number is not, the block
      // exits with id equal to R.id.number.
      id = R.id.address;
      AppCompatTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.quantity;
      AppCompatTextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      AppCompatTextView quantityText = rootView.findViewById(id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.total_cost;
      AppCompatTextView totalCost = rootView.findViewById(id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.total_cost_text;
      AppCompatTextView totalCostText = rootView.findViewById(id);
      if (totalCostText == null) {
        break missingId;
      }

      return new OrdersListItemBinding((ConstraintLayout) rootView, address, number, quantity,
          quantityText, totalCost, totalCostText);
    }
    // The stored ID is turned into its resource name so the message names the missing view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
