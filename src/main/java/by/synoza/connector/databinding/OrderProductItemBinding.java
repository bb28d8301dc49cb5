/*
 * Wraps one inflated order product row, a ConstraintLayout, and keeps a typed reference to each of
 * its fourteen child views so callers can fill texts and hook up the edit icon without repeated
 * lookups. Both inflate overloads end in bind, which searches the tree for every view by ID in a
 * fixed order. It then either builds the instance through the private constructor or throws,
 * naming the first ID it could not find. All fields are final and set once, so a binding stays
 * tied to the single view tree it was built from.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

public final class OrderProductItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView barcode;

  @NonNull
  public final AppCompatTextView barcodeText;

  @NonNull
  public final ImageView editProduct;

  @NonNull
  public final View firstLine;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView quantity;

  @NonNull
  public final AppCompatTextView quantityText;

  @NonNull
  public final View secondLine;

  @NonNull
  public final ConstraintLayout titleBlock;

  @NonNull
  public final AppCompatTextView totalCost;

  @NonNull
  public final AppCompatTextView totalCostText;

  @NonNull
  public final AppCompatTextView unitCost;

  @NonNull
  public final AppCompatTextView unitCostText;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null
   * before calling here.
   */
  private OrderProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView barcode, @NonNull AppCompatTextView barcodeText,
      @NonNull ImageView editProduct, @NonNull View firstLine, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView number, @NonNull AppCompatTextView quantity,
      @NonNull AppCompatTextView quantityText, @NonNull View secondLine,
      @NonNull ConstraintLayout titleBlock, @NonNull AppCompatTextView totalCost,
      @NonNull AppCompatTextView totalCostText, @NonNull AppCompatTextView unitCost,
      @NonNull AppCompatTextView unitCostText) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeText = barcodeText;
    this.editProduct = editProduct;
    this.firstLine = firstLine;
    this.name = name;
    this.number = number;
    this.quantity = quantity;
    this.quantityText = quantityText;
    this.secondLine = secondLine;
    this.titleBlock = titleBlock;
    this.totalCost = totalCost;
    this.totalCostText = totalCostText;
    this.unitCost = unitCost;
    this.unitCostText = unitCostText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static OrderProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so inflate returns the row itself and
   * not the parent, while a non-null parent still supplies layout params for the root. When
   * attachToParent is true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static OrderProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the new row itself, so they behave the same whether or not it was just added
    // to the parent.
    return bind(root);
  }

  /**
   * Can also wrap an already inflated view, such as a reused list row. After all lookups succeed,
   * a root that is not a ConstraintLayout makes the cast in the return throw ClassCastException.
   */
  @NonNull
  public static OrderProductItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID is stored before each lookup so that after a break it still names the view that
      // failed; for example, if barcode and barcode_text are found but editProduct is not, id
      // holds R.id.editProduct when control leaves the block.
      id = R.id.barcode;
      AppCompatTextView barcode = rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcode_text;
      AppCompatTextView barcodeText = rootView.findViewById(id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.editProduct;
      ImageView editProduct = rootView.findViewById(id);
      if (editProduct == null) {
        break missingId;
      }

      id = R.id.first_line;
      View firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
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

      id = R.id.second_line;
      View secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.title_block;
      ConstraintLayout titleBlock = rootView.findViewById(id);
      if (titleBlock == null) {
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

      id = R.id.unit_cost;
      AppCompatTextView unitCost = rootView.findViewById(id);
      if (unitCost == null) {
        break missingId;
      }

      id = R.id.unit_cost_text;
      AppCompatTextView unitCostText = rootView.findViewById(id);
      if (unitCostText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new OrderProductItemBinding((ConstraintLayout) rootView, barcode, barcodeText,
          editProduct, firstLine, name, number, quantity, quantityText, secondLine, titleBlock,
          totalCost, totalCostText, unitCost, unitCostText);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message, so a layout lacking a view fails here at bind time and not later when the field is
    // used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
