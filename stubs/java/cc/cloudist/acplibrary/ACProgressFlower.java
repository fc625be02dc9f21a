// Stand-in for ACProgressFlower (cc.cloudist acplibrary, not served by Maven Central): a
// progress Dialog showing a still flower of petals on a rounded square, in the colours the Builder
// sets (no animation, so nothing keeps posting frames while it shows).
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

public class ACProgressFlower extends Dialog {
    /** Petals fade clockwise with this direction, anticlockwise with any other. */
    public static final int CLOCKWISE = 100;

    private final Builder settings;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.settings = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) (100 * builder.context.getResources().getDisplayMetrics().density);
        setContentView(new FlowerView(builder.context), new ViewGroup.LayoutParams(size, size));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = CLOCKWISE;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int petalCount = 12;
        private int petalThickness = 9;
        private float petalAlpha = 0.5f;
        private float bgCornerRadius = 20f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder bgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder bgAlpha(float alpha) {
            this.bgAlpha = alpha;
            return this;
        }

        public Builder themeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder petalCount(int count) {
            this.petalCount = Math.max(1, count);
            return this;
        }

        public Builder petalThickness(int thickness) {
            this.petalThickness = thickness;
            return this;
        }

        public Builder petalAlpha(float alpha) {
            this.petalAlpha = alpha;
            return this;
        }

        public Builder bgCornerRadius(float radius) {
            this.bgCornerRadius = radius;
            return this;
        }

        public Builder fadeColor(int color) {
            this.fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }

    /** Petals around the centre, fading from the theme colour to the fade colour. */
    private final class FlowerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FlowerView(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Builder b = settings;
            float w = getWidth();
            float h = getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(b.bgColor);
            paint.setAlpha((int) (255 * b.bgAlpha));
            canvas.drawRoundRect(new RectF(0, 0, w, h), b.bgCornerRadius, b.bgCornerRadius, paint);

            paint.setStrokeWidth(b.petalThickness);
            float radius = Math.min(w, h) / 2f;
            for (int i = 0; i < b.petalCount; i++) {
                paint.setColor(ColorUtils.blendARGB(b.themeColor, b.fadeColor, i / (float) b.petalCount));
                paint.setAlpha((int) (255 * b.petalAlpha));
                double angle = 2 * Math.PI * i / b.petalCount * (b.direction == CLOCKWISE ? -1 : 1);
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                canvas.drawLine(w / 2 + cos * radius * 0.35f, h / 2 + sin * radius * 0.35f,
                        w / 2 + cos * radius * 0.7f, h / 2 + sin * radius * 0.7f, paint);
            }
        }
    }
}
