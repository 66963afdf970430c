// Replacement for the FerrisWheelView library, which no registry here serves: a plain square
// that turns once startAnimation() is called.
package ru.github.igla.ferriswheel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FerrisWheelView extends View {

    private final Paint paint = new Paint();

    public FerrisWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills only a square over the middle half of the view, unlike the library, which draws a
        // wheel with cabins.
        canvas.drawRect(getWidth() / 4f, getHeight() / 4f, getWidth() * 3 / 4f, getHeight() * 3 / 4f, paint);
    }

    public void startAnimation() {
        ObjectAnimator turn = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        turn.setDuration(8000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.start();
    }
}
