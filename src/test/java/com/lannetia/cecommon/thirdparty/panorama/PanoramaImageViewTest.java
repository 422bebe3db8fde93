/*
 * Checks that gyroscope turns passed through GyroscopeObserver shift PanoramaImageView's image
 * sideways in its image matrix, stopping at the image edge. offsetX reads that shift, and turn
 * sends one gyroscope event with its rate on the y axis.
 */
package com.lannetia.cecommon.thirdparty.panorama;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PanoramaImageViewTest {

    private static float offsetX(PanoramaImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    private static void turn(GyroscopeObserver observer, long timestampNs, float radiansPerSecond) {
        observer.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
                .setTimestamp(timestampNs).setValues(new float[]{0, radiansPerSecond, 0}).build());
    }

    @Test
    public void turningSlidesTheWideImageUpToItsEdge() {
        PanoramaImageView view = new PanoramaImageView(RuntimeEnvironment.getApplication(), null);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(400);
        image.setIntrinsicHeight(100);
        view.setImageDrawable(image);
        view.layout(0, 0, 100, 100);
        GyroscopeObserver observer = new GyroscopeObserver();
        view.setGyroscopeObserver(observer);
        // 400 wide at scale 1 in a 100 wide view: 150 hidden on each side, centred at first.
        assertEquals(-150f, offsetX(view), 0.01f);

        // This rate covers half of MAX_ROTATE_RADIAN in 0.1 s. The first event at rate 0 only sets
        // the start time, so the second adds half a turn and moves the image by half of its 150 px
        // travel: -150 - 75 = -225.
        float halfTurnIn100Ms = (float) (GyroscopeObserver.MAX_ROTATE_RADIAN / 2 / 0.1);
        turn(observer, 1_000_000_000L, 0);
        turn(observer, 1_100_000_000L, halfTurnIn100Ms);
        assertEquals(-225f, offsetX(view), 0.5f);

        // Four times that rate for another 0.1 s asks for twice the maximum turn, so the shift
        // stops at -300, with the image's right edge flush with the view.
        turn(observer, 1_200_000_000L, halfTurnIn100Ms * 4);
        assertEquals(-300f, offsetX(view), 0.01f);
    }
}
