/* Small replacement for the countdown timer library's callbacks, which no registry here serves. */
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {
    void onTick(long time);

    void onFinish();
}
