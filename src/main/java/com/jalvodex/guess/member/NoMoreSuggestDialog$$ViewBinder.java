/*
 * Connects a NoMoreSuggestDialog to its inflated layout. bind looks up each required view by id,
 * stores it in the dialog's fields and attaches debounced click listeners that call the dialog's
 * handler methods. The returned InnerUnbinder holds the clickable views so that unbind can remove
 * their listeners and null the dialog's fields, and it allows only one unbind.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NoMoreSuggestDialog$$ViewBinder<T extends NoMoreSuggestDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails at bind time if the id is absent, so a layout missing this button
        // breaks binding instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.btn_share_earn_suggestion, "field 'btnShareEarnSuggestion' and method 'OnBtnShareClick'");
        target.btnShareEarnSuggestion = finder.castView(view, R.id.btn_share_earn_suggestion, "field 'btnShareEarnSuggestion'");
        // The unbinder keeps this exact view because its listener has to be removed from it later.
        unbinder.shareEarnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnShareClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_watch_ad, "field 'btnWatchAd' and method 'OnBtnWatchAdClick'");
        target.btnWatchAd = finder.castView(view, R.id.btn_watch_ad, "field 'btnWatchAd'");
        unbinder.watchAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnWatchAdClick();
            }
        });
        // The cost label has no click handler, so only the dialog's field is set and the unbinder
        // keeps no reference to it.
        target.tvSuggestionCost = finder.castView(finder.findRequiredView(source, R.id.tv_suggestion_cost, "field 'tvSuggestionCost'"), R.id.tv_suggestion_cost, "field 'tvSuggestionCost'");
        // The buy button has a handler but no field on the dialog, so the unbinder's reference is
        // the only one kept.
        view = finder.findRequiredView(source, R.id.btn_buy_suggestion, "method 'OnBtnBuySuggestionClick'");
        unbinder.buySuggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnBuySuggestionClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends NoMoreSuggestDialog> implements Unbinder {
        private T target;
        View shareEarnView;
        View watchAdView;
        View buySuggestionView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after clearing, so a second unbind call throws here instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared on the same views bind attached them to, and the three bound
         * fields are nulled.
         */
        protected void unbind(T target) {
            shareEarnView.setOnClickListener(null);
            target.btnShareEarnSuggestion = null;
            watchAdView.setOnClickListener(null);
            target.btnWatchAd = null;
            target.tvSuggestionCost = null;
            buySuggestionView.setOnClickListener(null);
        }
    }
}
