/*
 * Holds typed references to the orders list screen's controls: the app bar and toolbar, the date
 * arrows and date text, search, refresh, the active and completed order buttons, and the
 * navigation drawer, all found under a DrawerLayout root. Callers reach bind either directly or
 * through the inflate overloads. bind searches the tree for twelve of the views by ID, and the
 * drawer itself comes from casting the root. The first missing ID stops the search and is reported
 * in the exception; otherwise the private constructor stores every reference once.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import by.synoza.connector.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

public final class OrdersListFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same DrawerLayout object as the public drawerLayout
   * field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton activeOrdersButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout backdrop;

  @NonNull
  public final AppCompatTextView calendarDate;

  @NonNull
  public final MaterialButton completedOrdersButton;

  /**
   * Never looked up by ID: bind casts the root into this field, so it and getRoot always return
   * the same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView prevDate;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final SearchView search;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private so instances only come from bind, after every view has passed its null check.
   */
  private OrdersListFragmentBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton activeOrdersButton, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout backdrop, @NonNull AppCompatTextView calendarDate,
      @NonNull MaterialButton completedOrdersButton, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull ImageView nextDate,
      @NonNull ImageView prevDate, @NonNull ImageView refreshButton, @NonNull SearchView search,
      @NonNull FrameLayout searchLayout, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.activeOrdersButton = activeOrdersButton;
    this.appbar = appbar;
    this.backdrop = backdrop;
    this.calendarDate = calendarDate;
    this.completedOrdersButton = completedOrdersButton;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.nextDate = nextDate;
    this.prevDate = prevDate;
    this.refreshButton = refreshButton;
    this.search = search;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then has no layout params
   * from a container.
   */
  @NonNull
  public static OrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, so inflate returns the drawer root and not the parent; a
   * given parent only supplies layout params. Passing attachToParent true with a null parent makes
   * addView throw a NullPointerException.
   */
  @NonNull
  public static OrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the root was added to the parent, so the checks in
    // bind do not depend on attachment.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided its root is a DrawerLayout holding every
   * listed ID.
   */
  @NonNull
  public static OrdersListFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being searched; for example,
      // if active_orders_button and appbar are found but backdrop is not, the block exits with id
      // equal to R.id.backdrop and the message names backdrop.
      id = R.id.active_orders_button;
      MaterialButton activeOrdersButton = rootView.findViewById(id);
      if (activeOrdersButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ConstraintLayout backdrop = rootView.findViewById(id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.calendarDate;
      AppCompatTextView calendarDate = rootView.findViewById(id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.completed_orders_button;
      MaterialButton completedOrdersButton = rootView.findViewById(id);
      if (completedOrdersButton == null) {
        break missingId;
      }

      // The drawer is the root itself, so it needs no lookup or null check. A root of any other
      // class throws ClassCastException here, before the later views are searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.nextDate;
      ImageView nextDate = rootView.findViewById(id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.prevDate;
      ImageView prevDate = rootView.findViewById(id);
      if (prevDate == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the new binding is null.
      return new OrdersListFragmentBinding((DrawerLayout) rootView, activeOrdersButton, appbar,
          backdrop, calendarDate, completedOrdersButton, drawerLayout, navigationView, nextDate,
          prevDate, refreshButton, search, searchLayout, toolbar, toolbarTitle);
    }
    // Turns the numeric ID left by the failed step into its readable resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
