// Replacement for the RxPermissions library, written from the app's callers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Runtime permissions as Observables: permissions already held are reported at once, the rest are
 * requested from the user through a headless fragment of the activity, whose result callback
 * emits them. Subscribe on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once when every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /** Emits one Permission per requested name, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> toAsk = new ArrayList<>();
                for (String name : permissions) {
                    // This stub only checks checkSelfPermission, while the library, on Android 6
                    // and later, also reports a permission revoked by device policy as denied
                    // without asking the user.
                    if (isGranted(name)) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        // The library shares a request still pending for the same permission with
                        // later subscribers; here every subscription sends its own request to the
                        // system.
                        toAsk.add(name);
                    }
                }
                if (toAsk.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                final String[] names = toAsk.toArray(new String[0]);
                getFragment().request(names, new ResultCallback() {
                    @Override
                    public void onResult(int[] grantResults) {
                        // An interrupted request comes back with no results: each name counts as denied.
                        for (int i = 0; i < names.length; i++) {
                            boolean granted = i < grantResults.length
                                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(names[i]);
                            emitter.onNext(new Permission(names[i], granted, rationale));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(int[] grantResults);
    }

    /** Headless fragment that receives the activity's permission results. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<ResultCallback> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, ResultCallback callback) {
            int requestCode = nextRequestCode++;
            pending.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultCallback callback = pending.get(requestCode);
            if (callback != null) {
                pending.remove(requestCode);
                callback.onResult(grantResults);
            }
        }
    }
}
