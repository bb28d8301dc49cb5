/*
 * Gives typed access to the views of the order_fragment layout, whose root is a MotionLayout.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child by id, wraps the appbar and order_payment_block subtrees in their own binding
 * objects, and only then calls the private constructor. Every instance therefore has all fields
 * set, and the final fields never change afterwards. If a required view is absent, bind throws a
 * NullPointerException naming the missing id instead of returning a partly filled binding.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

import com.google.android.material.button.MaterialButton;

public final class OrderFragmentBinding implements ViewBinding {
  /**
   * Holds the layout root that getRoot returns; bind also casts this same object into
   * orderFragment, so both refer to one view.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Holds the binding made by AppbarLayoutBinding.bind for the view with id appbar, not that view
   * itself.
   */
  @NonNull
  public final AppbarLayoutBinding appbar;

  @NonNull
  public final View appbarBelowBackground;

  /**
   * Not looked up by id: bind stores the root here, so this is the same object getRoot() returns.
   */
  @NonNull
  public final MotionLayout orderFragment;

  /**
   * Built by OrderPaymentBlockBinding.bind on the view with id order_payment_block, so the payment
   * controls are reached through this object's fields rather than fields of this class.
   */
  @NonNull
  public final OrderPaymentBlockBinding orderPaymentBlock;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final ConstraintLayout payButtonBlock;

  @NonNull
  public final View payOrderBackground;

  @NonNull
  public final ConstraintLayout payOrderInfo;

  @NonNull
  public final RecyclerView products;

  @NonNull
  public final ConstraintLayout productsBlock;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView totalCost;

  @NonNull
  public final AppCompatTextView totalCostText;

  @NonNull
  public final AppCompatTextView totalNumber;

  @NonNull
  public final AppCompatTextView totalNumberText;

  private OrderFragmentBinding(@NonNull MotionLayout rootView, @NonNull AppbarLayoutBinding appbar,
      @NonNull View appbarBelowBackground, @NonNull MotionLayout orderFragment,
      @NonNull OrderPaymentBlockBinding orderPaymentBlock, @NonNull MaterialButton payButton,
      @NonNull ConstraintLayout payButtonBlock, @NonNull View payOrderBackground,
      @NonNull ConstraintLayout payOrderInfo, @NonNull RecyclerView products,
      @NonNull ConstraintLayout productsBlock, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull AppCompatTextView totalCost, @NonNull AppCompatTextView totalCostText,
      @NonNull AppCompatTextView totalNumber, @NonNull AppCompatTextView totalNumberText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.appbarBelowBackground = appbarBelowBackground;
    this.orderFragment = orderFragment;
    this.orderPaymentBlock = orderPaymentBlock;
    this.payButton = payButton;
    this.payButtonBlock = payButtonBlock;
    this.payOrderBackground = payOrderBackground;
    this.payOrderInfo = payOrderInfo;
    this.products = products;
    this.productsBlock = productsBlock;
    this.progressBar = progressBar;
    this.totalCost = totalCost;
    this.totalCostText = totalCostText;
    this.totalNumber = totalNumber;
    this.totalNumberText = totalNumberText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters suit that container, but attachToRoot
    // stays false so inflate returns the layout root rather than the parent, which is what bind
    // needs. Attaching is done below instead, so attachToParent set to true with a null parent
    // makes parent.addView throw.
    View view = inflater.inflate(R.layout.order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * rootView must be the root of an order_fragment layout, whether it came from inflate or from a
   * tree inflated elsewhere. Lookups run in the order written, so when several views are missing,
   * the first one in that order is reported and the rest are never checked.
   */
  @NonNull
  public static OrderFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      AppbarLayoutBinding binding_appbar = AppbarLayoutBinding.bind(appbar);

      id = R.id.appbar_below_background;
      View appbarBelowBackground = rootView.findViewById(id);
      if (appbarBelowBackground == null) {
        break missingId;
      }

      // The root is cast rather than found, so there is no null check here; a root that is not a
      // MotionLayout throws ClassCastException at this point, after appbar and its background were
      // already found.
      MotionLayout orderFragment = (MotionLayout) rootView;

      id = R.id.order_payment_block;
      View orderPaymentBlock = rootView.findViewById(id);
      if (orderPaymentBlock == null) {
        break missingId;
      }
      // A missing view inside the payment block makes OrderPaymentBlockBinding.bind throw its own
      // NullPointerException naming that inner id, and this method ends there.
      OrderPaymentBlockBinding binding_orderPaymentBlock = OrderPaymentBlockBinding.bind(orderPaymentBlock);

      id = R.id.payButton;
      // findViewById casts its result to the declared type, so a view with this id but of another
      // class throws ClassCastException rather than taking the missing-view path.
      MaterialButton payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_button_block;
      ConstraintLayout payButtonBlock = rootView.findViewById(id);
      if (payButtonBlock == null) {
        break missingId;
      }

      id = R.id.pay_order_background;
      View payOrderBackground = rootView.findViewById(id);
      if (payOrderBackground == null) {
        break missingId;
      }

      id = R.id.pay_order_info;
      ConstraintLayout payOrderInfo = rootView.findViewById(id);
      if (payOrderInfo == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = rootView.findViewById(id);
      if (products == null) {
        break missingId;
      }

      id = R.id.products_block;
      ConstraintLayout productsBlock = rootView.findViewById(id);
      if (productsBlock == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      id = R.id.total_number;
      AppCompatTextView totalNumber = rootView.findViewById(id);
      if (totalNumber == null) {
        break missingId;
      }

      id = R.id.total_number_text;
      AppCompatTextView totalNumberText = rootView.findViewById(id);
      if (totalNumberText == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument passed here is non-null.
      return new OrderFragmentBinding((MotionLayout) rootView, binding_appbar, appbarBelowBackground,
          orderFragment, binding_orderPaymentBlock, payButton, payButtonBlock, payOrderBackground,
          payOrderInfo, products, productsBlock, progressBar, totalCost, totalCostText,
          totalNumber, totalNumberText);
    }
    // id still holds the id that failed, because each break comes right after its own assignment.
    // getResourceName turns it into "package:type/name", for example
    // "by.synoza.connector:id/payButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
