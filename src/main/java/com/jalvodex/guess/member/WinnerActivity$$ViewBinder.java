/*
 * Connects a WinnerActivity to its content view. It stores the background, root layout and both
 * buttons in the activity's fields and attaches debounced listeners that call the replay and share
 * handlers. The returned InnerUnbinder keeps the two buttons, so unbind can clear their listeners
 * and null all four fields, and only once.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class WinnerActivity$$ViewBinder<T extends WinnerActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The background and root layout have no click handlers, so they are only cast into
        // fields; nothing for them goes on the unbinder.
        target.bgView = finder.castView(finder.findRequiredView(source, R.id.bg_view, "field 'bgView'"), R.id.bg_view, "field 'bgView'");
        target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
        View view;
        // The replay button is both a field and a handler target, so the same view is stored on
        // the activity and on the unbinder.
        view = finder.findRequiredView(source, R.id.btn_replay, "field 'btnReplay' and method 'onButtonReplayClick'");
        target.btnReplay = finder.castView(view, R.id.btn_replay, "field 'btnReplay'");
        // Kept so unbind can remove the listener from this exact view.
        unbinder.replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonReplayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareButtonClick'");
        target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareButtonClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends WinnerActivity> implements Unbinder {
        private T target;
        View replayView;
        View shareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated call throws, because target is nulled after the first clearing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field bind set and removes both button listeners.
         */
        protected void unbind(T target) {
            target.bgView = null;
            target.rootLayout = null;
            replayView.setOnClickListener(null);
            target.btnReplay = null;
            shareView.setOnClickListener(null);
            target.btnShare = null;
        }
    }
}
