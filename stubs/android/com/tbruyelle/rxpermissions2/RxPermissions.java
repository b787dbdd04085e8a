// Stand-in for the RxPermissions SDK (com.tbruyelle.rxpermissions2): checks the permissions and,
// when some are missing, asks for them at run time through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits one value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(activity, permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below Android M a permission that checkPermission reports as denied gives false
                // here, whereas RxPermissions treats every permission as granted below M.
                emitter.onNext(false);
                emitter.onComplete();
            } else {
                activity.runOnUiThread(() -> {
                    // Each request adds its own fragment, which is removed once answered, while
                    // RxPermissions reuses one retained fragment for all requests.
                    RequestFragment f = new RequestFragment();
                    f.emitter = emitter;
                    f.permissions = permissions;
                    FragmentManager fm = activity.getFragmentManager();
                    fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                });
            }
        });
    }

    static boolean allGranted(Activity activity, String[] permissions) {
        for (String p : permissions)
            if (activity.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static class RequestFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (emitter == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (permissions != null) {
                requestPermissions(permissions, 42);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults)
                granted &= r == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter != null) {
                emitter.onNext(granted);
                emitter.onComplete();
                emitter = null;
            }
        }
    }
}
