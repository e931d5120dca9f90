// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.10.x for AndroidX,
// JitPack only). request(...) emits true at once when every permission is already granted;
// otherwise it asks the system through a headless fragment's permission request and emits
// whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private interface ManagerSource {
        FragmentManager get();
    }

    private final ManagerSource mManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mManager = activity::getSupportFragmentManager;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mManager = fragment::getChildFragmentManager;
    }

    /** Emits once: true when all the permissions are granted. Asks on subscription. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            PermissionsFragment fragment = getFragment();
            Context context = fragment.requireContext();
            List<String> missing = new ArrayList<>();
            // Only the granted check runs here; real RxPermissions also treats a permission
            // revoked by device policy as denied without asking, while this stub asks the system
            // for it.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            return fragment.ask(missing.toArray(new String[0]));
        });
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = mManager.get();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that receives the system's answer. */
    public static class PermissionsFragment extends Fragment {
        private final List<PublishSubject<Boolean>> mPending = new ArrayList<>();

        @SuppressWarnings("deprecation")
        Observable<Boolean> ask(String[] permissions) {
            PublishSubject<Boolean> subject = PublishSubject.create();
            mPending.add(subject);
            // Each call asks on its own, with its list index as request code, whereas real
            // RxPermissions keeps one subject per permission so overlapping requests share one
            // answer.
            requestPermissions(permissions, mPending.size() - 1);
            return subject;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode < 0 || requestCode >= mPending.size() || mPending.get(requestCode) == null) {
                return;
            }
            PublishSubject<Boolean> subject = mPending.set(requestCode, null);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
