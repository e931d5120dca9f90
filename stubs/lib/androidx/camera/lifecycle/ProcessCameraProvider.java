// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (old CameraX API: camera-lifecycle
// 1.5.3/1.6.1 on Central has no instance shutdown() and its core lacks VideoCapture; a camera is
// a device the JVM does not have). Binds use cases to the simulated camera for as long as their
// LifecycleOwner lives. getInstance returns a small future with the addListener/get calls of the
// ListenableFuture the library returns (Guava's listenablefuture is not on the app's classpath).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider sInstance;

    private final Map<UseCase, LifecycleOwner> mBound = new LinkedHashMap<>();
    private final Map<LifecycleOwner, LifecycleEventObserver> mObservers = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /** The process-wide provider; CameraX is ready at once, listeners run on their executor. */
    public static InstanceFuture getInstance(Context context) {
        synchronized (ProcessCameraProvider.class) {
            if (sInstance == null) {
                sInstance = new ProcessCameraProvider();
            }
            return new InstanceFuture(sInstance);
        }
    }

    /** Binds the use cases to the selected camera until the owner is destroyed or they are unbound. */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case group with destroyed lifecycle.");
        }
        for (UseCase useCase : useCases) {
            LifecycleOwner owner = mBound.get(useCase);
            if (owner != null && owner != lifecycleOwner) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
            }
        }
        if (!mObservers.containsKey(lifecycleOwner)) {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unbindOwner(source);
                }
            };
            mObservers.put(lifecycleOwner, observer);
            lifecycleOwner.getLifecycle().addObserver(observer);
        }
        for (UseCase useCase : useCases) {
            mBound.put(useCase, lifecycleOwner);
            useCase.onAttach(cameraSelector);
        }
    }

    public void unbindAll() {
        for (LifecycleOwner owner : new ArrayList<>(mObservers.keySet())) {
            unbindOwner(owner);
        }
    }

    /** Releases every camera and use case; the next getInstance makes a fresh provider. */
    public void shutdown() {
        unbindAll();
        synchronized (ProcessCameraProvider.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void unbindOwner(LifecycleOwner owner) {
        List<UseCase> useCases = new ArrayList<>();
        for (Map.Entry<UseCase, LifecycleOwner> entry : mBound.entrySet()) {
            if (entry.getValue() == owner) {
                useCases.add(entry.getKey());
            }
        }
        for (UseCase useCase : useCases) {
            mBound.remove(useCase);
            useCase.onDetach();
        }
        LifecycleEventObserver observer = mObservers.remove(owner);
        if (observer != null) {
            owner.getLifecycle().removeObserver(observer);
        }
    }

    /** The completed result of getInstance. */
    public static final class InstanceFuture {
        private final ProcessCameraProvider mProvider;

        InstanceFuture(ProcessCameraProvider provider) {
            mProvider = provider;
        }

        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return mProvider;
        }
    }
}
