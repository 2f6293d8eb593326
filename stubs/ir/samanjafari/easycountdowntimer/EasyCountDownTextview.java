/*
 * Small replacement for the countdown timer library's view, which no registry here serves: shows
 * the time left to a given moment as minutes and seconds, updated every second, with onTick on
 * each update and onFinish when the moment is reached.
 */
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class EasyCountDownTextview extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownInterface countDownInterface;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = show();
            if (left > 0) {
                if (countDownInterface != null) {
                    countDownInterface.onTick(left);
                }
                handler.postDelayed(this, 1000);
            } else if (countDownInterface != null) {
                countDownInterface.onFinish();
            }
        }
    };

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer(Calendar calendar) {
        endTime = calendar.getTimeInMillis();
        handler.removeCallbacks(tick);
        show();
        handler.postDelayed(tick, 1000);
    }

    public void setOnTick(CountDownInterface countDownInterface) {
        this.countDownInterface = countDownInterface;
    }

    private long show() {
        long left = Math.max(endTime - Calendar.getInstance().getTimeInMillis(), 0);
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        return left;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
