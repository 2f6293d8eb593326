/*
 * Connects a PremiumDialog to its layout. It sets the cost label field and attaches debounced
 * listeners so the upgrade and cancel buttons call the dialog's methods. The returned
 * InnerUnbinder keeps both buttons, so unbind can remove their listeners and null the label, and
 * only once.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PremiumDialog$$ViewBinder<T extends PremiumDialog> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The label has no handler, so it is only cast and stored in the dialog's field.
    target.tvCost = finder.castView(finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'"), R.id.tv_cost, "field 'tvCost'");
    View view;
    // Upgrade and cancel have handlers but no dialog fields, so only the unbinder keeps them for
    // clearing.
    view = finder.findRequiredView(source, R.id.btn_upgrade, "method 'upgrade'");
    unbinder.upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PremiumDialog> implements Unbinder {
    private T target;
    View upgradeView;
    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The second call throws, because target is nulled below after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the label field and both listeners that bind set.
     */
    protected void unbind(T target) {
      target.tvCost = null;
      upgradeView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
