/*
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, not served by the Maven registry; a camera
 * is a device): binds use cases to the stand-in device's camera for as long as a lifecycle lives. The device has a
 * front and a back camera; a use case is bound to one lifecycle at a time, and all of a lifecycle's use cases are
 * unbound when it is destroyed.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    /** Each bound use case and the lifecycle that holds it. */
    private final Map<UseCase, LifecycleOwner> bound = new IdentityHashMap<>();
    /** The lifecycles watched for their end. */
    private final Set<LifecycleOwner> watched = Collections.newSetFromMap(new IdentityHashMap<>());

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    @NonNull
    public Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner, @NonNull CameraSelector cameraSelector,
            @NonNull UseCase... useCases) {
        Integer lensFacing = cameraSelector.getLensFacing();
        if (lensFacing != null && lensFacing != CameraSelector.LENS_FACING_FRONT
                && lensFacing != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = bound.get(useCase);
            if (owner != null && owner != lifecycleOwner) {
                throw new IllegalStateException("Use case already bound to a different lifecycle.");
            }
        }
        if (watched.add(lifecycleOwner)) {
            lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    watched.remove(owner);
                    unbind(owner);
                }
            });
        }
        for (UseCase useCase : useCases) {
            if (bound.put(useCase, lifecycleOwner) == null) {
                useCase.onBind(context);
            }
        }
        return new Camera() {
        };
    }

    public void unbindAll() {
        List<UseCase> useCases = new ArrayList<>(bound.keySet());
        bound.clear();
        for (UseCase useCase : useCases) {
            useCase.onUnbind();
        }
    }

    private void unbind(LifecycleOwner owner) {
        List<UseCase> useCases = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet()) {
            if (entry.getValue() == owner) {
                useCases.add(entry.getKey());
            }
        }
        for (UseCase useCase : useCases) {
            bound.remove(useCase);
            useCase.onUnbind();
        }
    }
}
