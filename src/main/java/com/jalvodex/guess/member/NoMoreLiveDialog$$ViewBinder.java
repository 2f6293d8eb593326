/*
 * Binds NoMoreLiveDialog's views from the inflated dialog layout. The share and watch-ad buttons
 * are stored in fields and send debounced clicks to the dialog. The counter and cost text are only
 * stored, and the buy-lives view gets a click handler without a field. InnerUnbinder keeps the
 * three clicked views so unbind can clear their listeners and null the fields; a second unbind
 * throws.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NoMoreLiveDialog$$ViewBinder<T extends NoMoreLiveDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be saved on it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_share_earn_live, "field 'btnShareEarnLive' and method 'OnBtnShareClick'");
    target.btnShareEarnLive = finder.castView(view, R.id.btn_share_earn_live, "field 'btnShareEarnLive'");
    unbinder.btnShareEarnLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_watch_ad, "field 'btnWatchAd' and method 'OnBtnWatchAdClick'");
    target.btnWatchAd = finder.castView(view, R.id.btn_watch_ad, "field 'btnWatchAd'");
    unbinder.btnWatchAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnWatchAdClick();
      }
    });
    // The counter and cost text have no click handlers and are not saved on the unbinder.
    target.counter = finder.castView(finder.findRequiredView(source, R.id.counter, "field 'counter'"), R.id.counter, "field 'counter'");
    target.tvLiveCost = finder.castView(finder.findRequiredView(source, R.id.tv_live_cost, "field 'tvLiveCost'"), R.id.tv_live_cost, "field 'tvLiveCost'");
    // This view has no field, so the description names only the method, and unbind only clears its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_buy_lives, "method 'OnBtnBuyLivesClick'");
    unbinder.btnBuyLivesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnBuyLivesClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NoMoreLiveDialog> implements Unbinder {
    private T target;

    View btnShareEarnLiveView;

    View btnWatchAdView;

    View btnBuyLivesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls target, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      btnShareEarnLiveView.setOnClickListener(null);
      target.btnShareEarnLive = null;

      btnWatchAdView.setOnClickListener(null);
      target.btnWatchAd = null;

      target.counter = null;
      target.tvLiveCost = null;

      btnBuyLivesView.setOnClickListener(null);
    }
  }
}
