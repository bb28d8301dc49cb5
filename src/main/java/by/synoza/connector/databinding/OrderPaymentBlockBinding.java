/*
 * Gives typed access to the views of the order_payment_block layout, rooted in a LinearLayout. The
 * fields come in groups by name prefix: cash, cashless (with a Spinner), certificate, a plain cost
 * group, four pay buttons, a payment method label and a total button. inflate builds the tree and
 * passes its root to bind, and OrderFragmentBinding.bind also calls bind directly on the
 * order_payment_block view it finds. bind looks up every child by id in a fixed order and builds
 * the binding only if all exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package by.synoza.connector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class OrderPaymentBlockBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; when reached through
   * OrderFragmentBinding.orderPaymentBlock, it is the view found there with id
   * order_payment_block.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cash group holds only this container and the label below it, with no input field, icon or
   * currency text, unlike the other groups.
   */
  @NonNull
  public final ConstraintLayout cashMethodBlock;

  @NonNull
  public final AppCompatTextView cashMethodText;

  /**
   * The only Spinner in the block; this class only holds it and sets no adapter or selection on
   * it.
   */
  @NonNull
  public final Spinner cashlessCards;

  /**
   * The cashless, certificate and plain cost groups each bind the same kinds of views: a
   * TextInputEditText, an ImageView icon, a TextInputLayout and an AppCompatTextView whose id ends
   * in currency_byn. The cashless and certificate groups also bind a ConstraintLayout block and a
   * text label.
   */
  @NonNull
  public final TextInputEditText cashlessCost;

  @NonNull
  public final ImageView cashlessCostIcon;

  @NonNull
  public final TextInputLayout cashlessCostTextLayout;

  @NonNull
  public final AppCompatTextView cashlessCurrencyByn;

  @NonNull
  public final ConstraintLayout cashlessMethodBlock;

  @NonNull
  public final AppCompatTextView cashlessMethodText;

  @NonNull
  public final TextInputEditText certificateCost;

  @NonNull
  public final ImageView certificateCostIcon;

  @NonNull
  public final TextInputLayout certificateCostTextLayout;

  @NonNull
  public final AppCompatTextView certificateCurrencyByn;

  @NonNull
  public final ConstraintLayout certificateMethodBlock;

  @NonNull
  public final AppCompatTextView certificateMethodText;

  @NonNull
  public final TextInputEditText cost;

  @NonNull
  public final ImageView costIcon;

  @NonNull
  public final TextInputLayout costTextLayout;

  @NonNull
  public final AppCompatTextView currencyByn;

  /**
   * Four MaterialButtons looked up one after another in bind; totalButton is separate and is the
   * last view bind checks.
   */
  @NonNull
  public final MaterialButton payCashButton;

  @NonNull
  public final MaterialButton payCashlessButton;

  @NonNull
  public final MaterialButton payCertificateButton;

  @NonNull
  public final MaterialButton payMixedButton;

  @NonNull
  public final AppCompatTextView paymentMethodText;

  @NonNull
  public final MaterialButton totalButton;

  /**
   * Private; bind is the only caller and passes views only after every lookup has returned
   * non-null, in the same order as the fields.
   */
  private OrderPaymentBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cashMethodBlock, @NonNull AppCompatTextView cashMethodText,
      @NonNull Spinner cashlessCards, @NonNull TextInputEditText cashlessCost,
      @NonNull ImageView cashlessCostIcon, @NonNull TextInputLayout cashlessCostTextLayout,
      @NonNull AppCompatTextView cashlessCurrencyByn, @NonNull ConstraintLayout cashlessMethodBlock,
      @NonNull AppCompatTextView cashlessMethodText, @NonNull TextInputEditText certificateCost,
      @NonNull ImageView certificateCostIcon,
      @NonNull TextInputLayout certificateCostTextLayout,
      @NonNull AppCompatTextView certificateCurrencyByn,
      @NonNull ConstraintLayout certificateMethodBlock,
      @NonNull AppCompatTextView certificateMethodText, @NonNull TextInputEditText cost,
      @NonNull ImageView costIcon, @NonNull TextInputLayout costTextLayout,
      @NonNull AppCompatTextView currencyByn, @NonNull MaterialButton payCashButton,
      @NonNull MaterialButton payCashlessButton, @NonNull MaterialButton payCertificateButton,
      @NonNull MaterialButton payMixedButton, @NonNull AppCompatTextView paymentMethodText,
      @NonNull MaterialButton totalButton) {
    this.rootView = rootView;
    this.cashMethodBlock = cashMethodBlock;
    this.cashMethodText = cashMethodText;
    this.cashlessCards = cashlessCards;
    this.cashlessCost = cashlessCost;
    this.cashlessCostIcon = cashlessCostIcon;
    this.cashlessCostTextLayout = cashlessCostTextLayout;
    this.cashlessCurrencyByn = cashlessCurrencyByn;
    this.cashlessMethodBlock = cashlessMethodBlock;
    this.cashlessMethodText = cashlessMethodText;
    this.certificateCost = certificateCost;
    this.certificateCostIcon = certificateCostIcon;
    this.certificateCostTextLayout = certificateCostTextLayout;
    this.certificateCurrencyByn = certificateCurrencyByn;
    this.certificateMethodBlock = certificateMethodBlock;
    this.certificateMethodText = certificateMethodText;
    this.cost = cost;
    this.costIcon = costIcon;
    this.costTextLayout = costTextLayout;
    this.currencyByn = currencyByn;
    this.payCashButton = payCashButton;
    this.payCashlessButton = payCashlessButton;
    this.payCertificateButton = payCertificateButton;
    this.payMixedButton = payMixedButton;
    this.paymentMethodText = paymentMethodText;
    this.totalButton = totalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPaymentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPaymentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root that bind expects; the manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View view = inflater.inflate(R.layout.order_payment_block, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OrderPaymentBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow the field order, cash group first and totalButton last, so the first missing
    // view in that order is the one reported and later ones are never checked.
    missingId: {
      id = R.id.cash_method_block;
      ConstraintLayout cashMethodBlock = rootView.findViewById(id);
      if (cashMethodBlock == null) {
        break missingId;
      }

      id = R.id.cash_method_text;
      AppCompatTextView cashMethodText = rootView.findViewById(id);
      if (cashMethodText == null) {
        break missingId;
      }

      id = R.id.cashless_cards;
      Spinner cashlessCards = rootView.findViewById(id);
      if (cashlessCards == null) {
        break missingId;
      }

      id = R.id.cashless_cost;
      TextInputEditText cashlessCost = rootView.findViewById(id);
      if (cashlessCost == null) {
        break missingId;
      }

      // findViewById returns null only when no view in this root's subtree carries the id, for
      // instance when the id exists in another layout but not in this one.
      id = R.id.cashlessCostIcon;
      ImageView cashlessCostIcon = rootView.findViewById(id);
      if (cashlessCostIcon == null) {
        break missingId;
      }

      id = R.id.cashlessCostTextLayout;
      TextInputLayout cashlessCostTextLayout = rootView.findViewById(id);
      if (cashlessCostTextLayout == null) {
        break missingId;
      }

      id = R.id.cashless_currency_byn;
      AppCompatTextView cashlessCurrencyByn = rootView.findViewById(id);
      if (cashlessCurrencyByn == null) {
        break missingId;
      }

      id = R.id.cashless_method_block;
      ConstraintLayout cashlessMethodBlock = rootView.findViewById(id);
      if (cashlessMethodBlock == null) {
        break missingId;
      }

      id = R.id.cashless_method_text;
      AppCompatTextView cashlessMethodText = rootView.findViewById(id);
      if (cashlessMethodText == null) {
        break missingId;
      }

      // For example, if cashless_method_text is found but certificate_cost is missing, the break
      // leaves id equal to R.id.certificate_cost, and the message below names certificate_cost.
      id = R.id.certificate_cost;
      TextInputEditText certificateCost = rootView.findViewById(id);
      if (certificateCost == null) {
        break missingId;
      }

      id = R.id.certificateCostIcon;
      ImageView certificateCostIcon = rootView.findViewById(id);
      if (certificateCostIcon == null) {
        break missingId;
      }

      id = R.id.certificateCostTextLayout;
      TextInputLayout certificateCostTextLayout = rootView.findViewById(id);
      if (certificateCostTextLayout == null) {
        break missingId;
      }

      id = R.id.certificate_currency_byn;
      AppCompatTextView certificateCurrencyByn = rootView.findViewById(id);
      if (certificateCurrencyByn == null) {
        break missingId;
      }

      id = R.id.certificate_method_block;
      ConstraintLayout certificateMethodBlock = rootView.findViewById(id);
      if (certificateMethodBlock == null) {
        break missingId;
      }

      id = R.id.certificate_method_text;
      AppCompatTextView certificateMethodText = rootView.findViewById(id);
      if (certificateMethodText == null) {
        break missingId;
      }

      id = R.id.cost;
      TextInputEditText cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      // R.id.costIcon and R.id.costTextLayout are also used by OrderListIntentLayoutBinding;
      // because findViewById searches only this rootView's subtree, each binding gets the views
      // from its own tree.
      id = R.id.costIcon;
      ImageView costIcon = rootView.findViewById(id);
      if (costIcon == null) {
        break missingId;
      }

      id = R.id.costTextLayout;
      TextInputLayout costTextLayout = rootView.findViewById(id);
      if (costTextLayout == null) {
        break missingId;
      }

      id = R.id.currency_byn;
      AppCompatTextView currencyByn = rootView.findViewById(id);
      if (currencyByn == null) {
        break missingId;
      }

      id = R.id.payCashButton;
      MaterialButton payCashButton = rootView.findViewById(id);
      if (payCashButton == null) {
        break missingId;
      }

      id = R.id.payCashlessButton;
      MaterialButton payCashlessButton = rootView.findViewById(id);
      if (payCashlessButton == null) {
        break missingId;
      }

      id = R.id.payCertificateButton;
      MaterialButton payCertificateButton = rootView.findViewById(id);
      if (payCertificateButton == null) {
        break missingId;
      }

      id = R.id.payMixedButton;
      MaterialButton payMixedButton = rootView.findViewById(id);
      if (payMixedButton == null) {
        break missingId;
      }

      id = R.id.payment_method_text;
      AppCompatTextView paymentMethodText = rootView.findViewById(id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.totalButton;
      MaterialButton totalButton = rootView.findViewById(id);
      if (totalButton == null) {
        break missingId;
      }

      // Reached only when no break fired; the cast throws ClassCastException if the root is not a
      // LinearLayout, even though all children were found.
      return new OrderPaymentBlockBinding((LinearLayout) rootView, cashMethodBlock, cashMethodText,
          cashlessCards, cashlessCost, cashlessCostIcon, cashlessCostTextLayout,
          cashlessCurrencyByn, cashlessMethodBlock, cashlessMethodText, certificateCost,
          certificateCostIcon, certificateCostTextLayout, certificateCurrencyByn,
          certificateMethodBlock, certificateMethodText, cost, costIcon, costTextLayout,
          currencyByn, payCashButton, payCashlessButton, payCertificateButton, payMixedButton,
          paymentMethodText, totalButton);
    }
    // id still holds the lookup that failed, so its resource name is the one put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
