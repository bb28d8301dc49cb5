/*
 * Binds the orders list content area: a ConstraintLayout root with filter date and type texts, the
 * orders RecyclerView, a loading progress bar, and an empty-state block with logo and text.
 * Callers reach bind either directly or through the inflate overloads. bind finds eight views by
 * ID and casts the root for the ninth. It stops at the first missing ID and throws with its name;
 * otherwise the private constructor stores all references once.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

public final class OrdersListLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as the public ordersListLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView filterDate;

  @NonNull
  public final AppCompatTextView filterType;

  @NonNull
  public final LinearLayout noOrdersBlock;

  @NonNull
  public final ImageView noOrdersLogo;

  @NonNull
  public final AppCompatTextView noOrdersText;

  @NonNull
  public final RecyclerView orders;

  @NonNull
  public final LinearLayout ordersLayout;

  /**
   * Not found by ID: bind casts the root into this field, so it and getRoot always return one and
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout ordersListLayout;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Private so instances only come from bind, after each view has passed its null check.
   */
  private OrdersListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView filterDate, @NonNull AppCompatTextView filterType,
      @NonNull LinearLayout noOrdersBlock, @NonNull ImageView noOrdersLogo,
      @NonNull AppCompatTextView noOrdersText, @NonNull RecyclerView orders,
      @NonNull LinearLayout ordersLayout, @NonNull ConstraintLayout ordersListLayout,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.filterDate = filterDate;
    this.filterType = filterType;
    this.noOrdersBlock = noOrdersBlock;
    this.noOrdersLogo = noOrdersLogo;
    this.noOrdersText = noOrdersText;
    this.orders = orders;
    this.ordersLayout = ordersLayout;
    this.ordersListLayout = ordersListLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root has no layout params from a
   * container.
   */
  @NonNull
  public static OrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, so the returned view is this layout's root and not the
   * parent; a given parent only supplies layout params. With attachToParent true, parent must not
   * be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static OrdersListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, provided its root is a ConstraintLayout containing every
   * listed ID.
   */
  @NonNull
  public static OrdersListLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the failed view; for example, if
      // filterDate is found but filterType is not, id equals R.id.filterType when the block exits.
      id = R.id.filterDate;
      AppCompatTextView filterDate = rootView.findViewById(id);
      if (filterDate == null) {
        break missingId;
      }

      id = R.id.filterType;
      AppCompatTextView filterType = rootView.findViewById(id);
      if (filterType == null) {
        break missingId;
      }

      id = R.id.noOrdersBlock;
      LinearLayout noOrdersBlock = rootView.findViewById(id);
      if (noOrdersBlock == null) {
        break missingId;
      }

      id = R.id.no_orders_logo;
      ImageView noOrdersLogo = rootView.findViewById(id);
      if (noOrdersLogo == null) {
        break missingId;
      }

      id = R.id.no_orders_text;
      AppCompatTextView noOrdersText = rootView.findViewById(id);
      if (noOrdersText == null) {
        break missingId;
      }

      id = R.id.orders;
      RecyclerView orders = rootView.findViewById(id);
      if (orders == null) {
        break missingId;
      }

      id = R.id.ordersLayout;
      LinearLayout ordersLayout = rootView.findViewById(id);
      if (ordersLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no null check. A root of another class
      // throws ClassCastException here, before progress_bar is searched.
      ConstraintLayout ordersListLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new OrdersListLayoutBinding((ConstraintLayout) rootView, filterDate, filterType,
          noOrdersBlock, noOrdersLogo, noOrdersText, orders, ordersLayout, ordersListLayout,
          progressBar);
    }
    // Converts the numeric ID left by the failed step into its resource name, so the exception
    // identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
