/*
 * Assigns PlayActivity's view fields from views found in the source by resource id, and connects
 * seven clickable views to the activity's handler methods through debouncing click listeners. bind
 * fills every field on the target and stores each clickable view in an InnerUnbinder, which it
 * returns. That unbinder later removes those listeners and sets the same fields back to null.
 * findRequiredView throws when an id is absent, so the layout must contain every view listed here,
 * and unbind may be called only once for each binding.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's type with castView. The
   * quoted description is the text reported if the lookup or the cast fails. The local variable
   * view is reused for each view that also gets a click listener.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'"), R.id.drawer_layout, "field 'mDrawer'");
    target.imgQuestion = finder.castView(finder.findRequiredView(source, R.id.img_question, "field 'imgQuestion'"), R.id.img_question, "field 'imgQuestion'");
    target.konfettiView = finder.castView(finder.findRequiredView(source, R.id.viewKonfetti, "field 'konfettiView'"), R.id.viewKonfetti, "field 'konfettiView'");
    target.tvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'"), R.id.tv_level, "field 'tvLevel'");
    target.tvHeart = finder.castView(finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'"), R.id.tv_heart, "field 'tvHeart'");
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onSettingButtonClicked'");
    target.btnSetting = finder.castView(view, R.id.btn_setting, "field 'btnSetting'");
    // The view itself is kept so that unbind can remove its listener even after the activity's
    // field has been set to null.
    unbinder.settingView = view;
    // DebouncingOnClickListener from ButterKnife ignores a click that arrives before the previous
    // click has finished being handled, so rapid taps do not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingButtonClicked();
      }
    });
    target.tvSuggestion = finder.castView(finder.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion'"), R.id.tv_suggestion, "field 'tvSuggestion'");
    view = finder.findRequiredView(source, R.id.btn_suggest, "field 'btnSuggestion' and method 'onSuggestButtonClick'");
    target.btnSuggestion = finder.castView(view, R.id.btn_suggest, "field 'btnSuggestion'");
    unbinder.suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSuggestButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareButtonClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_remove_ads, "field 'btnRemoveAds' and method 'removeAds'");
    target.btnRemoveAds = finder.castView(view, R.id.btn_remove_ads, "field 'btnRemoveAds'");
    unbinder.removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.removeAds();
      }
    });
    target.swtMusic = finder.castView(finder.findRequiredView(source, R.id.swt_music, "field 'swtMusic'"), R.id.swt_music, "field 'swtMusic'");
    target.swtSound = finder.castView(finder.findRequiredView(source, R.id.swt_sound, "field 'swtSound'"), R.id.swt_sound, "field 'swtSound'");
    view = finder.findRequiredView(source, R.id.btn_share_app, "field 'btnShareApp' and method 'onShareApp'");
    target.btnShareApp = finder.castView(view, R.id.btn_share_app, "field 'btnShareApp'");
    unbinder.shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareApp();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rate_app, "field 'btnRateApp' and method 'rateApp'");
    target.btnRateApp = finder.castView(view, R.id.btn_rate_app, "field 'btnRateApp'");
    unbinder.rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more_app, "field 'btnMoreApp' and method 'moreapp'");
    target.btnMoreApp = finder.castView(view, R.id.btn_more_app, "field 'btnMoreApp'");
    unbinder.moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreapp();
      }
    });
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    target.mRootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'"), R.id.root_layout, "field 'mRootLayout'");
    // The caller must keep this unbinder so the bindings can be released later.
    return unbinder;
  }

  /**
   * The method is protected, so a subclass binder can return an extended InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the seven views that had listeners attached during bind.
   */
  protected static class InnerUnbinder<T extends PlayActivity> implements Unbinder {
    /**
     * This is set to null after the first unbind and acts as the marker the guard checks.
     */
    private T target;

    View settingView;

    View suggestView;

    View shareView;

    View removeAdsView;

    View shareAppView;

    View rateAppView;

    View moreAppView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because this method is final, the once-only check and the clearing of target always wrap the
     * overridable unbind(T). A second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind by removing each stored view's click listener before nulling its field, and by
     * nulling each plain field. After this every bound field on the activity is null, and any
     * later use of one throws NullPointerException.
     */
    protected void unbind(T target) {
      target.mDrawer = null;
      target.imgQuestion = null;
      target.konfettiView = null;
      target.tvLevel = null;
      target.tvHeart = null;
      settingView.setOnClickListener(null);
      target.btnSetting = null;
      target.tvSuggestion = null;
      suggestView.setOnClickListener(null);
      target.btnSuggestion = null;
      shareView.setOnClickListener(null);
      target.btnShare = null;
      removeAdsView.setOnClickListener(null);
      target.btnRemoveAds = null;
      target.swtMusic = null;
      target.swtSound = null;
      shareAppView.setOnClickListener(null);
      target.btnShareApp = null;
      rateAppView.setOnClickListener(null);
      target.btnRateApp = null;
      moreAppView.setOnClickListener(null);
      target.btnMoreApp = null;
      target.tvVersion = null;
      target.mRootLayout = null;
    }
  }
}
