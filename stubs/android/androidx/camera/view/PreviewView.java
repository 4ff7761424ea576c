/*
 * Stand-in for androidx.camera.view.PreviewView (CameraX, not served by the Maven registry; a camera is a device):
 * the view that shows the camera's live picture. The stand-in camera has no picture, so while a Preview streams into
 * it the view is a plain dark placeholder, and it is cleared when the stream stops.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public enum ScaleType {
        FILL_CENTER
    }

    private static final int STREAMING_COLOR = Color.rgb(0x30, 0x30, 0x30);

    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private final Preview.SurfaceProvider surfaceProvider = resolution -> post(() -> {
        setBackgroundColor(resolution != null ? STREAMING_COLOR : Color.TRANSPARENT);
    });

    public PreviewView(@NonNull Context context) {
        super(context);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(@NonNull ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
