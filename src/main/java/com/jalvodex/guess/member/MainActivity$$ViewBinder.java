/*
 * Binds MainActivity's views and click handlers. bind finds each required view in the source,
 * casts it into the activity's field, and gives five buttons a debouncing click listener that
 * calls an activity method. Those five clickable views are saved on an InnerUnbinder. Its unbind
 * clears their listeners and nulls every bound field. bind must run before unbind, and unbind
 * works only once.
 */
package com.jalvodex.guess.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // unbind later needs those views to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field in the error; castView converts the view to the field's declared type.
    target.bgView = finder.castView(finder.findRequiredView(source, R.id.bg_view, "field 'bgView'"), R.id.bg_view, "field 'bgView'");
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'startGame'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    unbinder.btnStartView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls startGame
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGame();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sound, "field 'btnSound' and method 'onSoundButtonClicked'");
    target.btnSound = finder.castView(view, R.id.btn_sound, "field 'btnSound'");
    unbinder.btnSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_music, "field 'btnMusic' and method 'onMusicButtonClicked'");
    target.btnMusic = finder.castView(view, R.id.btn_music, "field 'btnMusic'");
    unbinder.btnMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_no_ads, "field 'btnNoAds' and method 'onButtonNoAdsClick'");
    target.btnNoAds = finder.castView(view, R.id.btn_no_ads, "field 'btnNoAds'");
    unbinder.btnNoAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonNoAdsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fb, "field 'btnFb' and method 'onButtonFbClick'");
    target.btnFb = finder.castView(view, R.id.btn_fb, "field 'btnFb'");
    unbinder.btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonFbClick();
      }
    });
    // tvLevel has no click handler, so it is not saved on the unbinder.
    target.tvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'"), R.id.tv_level, "field 'tvLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clicked views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View btnStartView;

    View btnSoundView;

    View btnMusicView;

    View btnNoAdsView;

    View btnFbView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the views saved on the unbinder, because the target's fields
     * are nulled in this same pass.
     */
    protected void unbind(T target) {
      target.bgView = null;

      btnStartView.setOnClickListener(null);
      target.btnStart = null;

      btnSoundView.setOnClickListener(null);
      target.btnSound = null;

      btnMusicView.setOnClickListener(null);
      target.btnMusic = null;

      btnNoAdsView.setOnClickListener(null);
      target.btnNoAds = null;

      btnFbView.setOnClickListener(null);
      target.btnFb = null;

      target.tvLevel = null;
    }
  }
}
