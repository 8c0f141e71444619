/*
 * Checks Google Play for a newer app version and, when one is available and the chosen update type
 * is allowed, starts Play's in-app update flow for the activity passed to Builder. Builder creates
 * the manager, keeps it in a static field and registers it as an observer of the activity's
 * lifecycle. Construction already requests the update info, and start attaches the listener that
 * acts on it. On every resume the manager relaunches an immediate update that is already in
 * progress. The host must forward onActivityResult to activityResult so that a cancelled update
 * closes the activity.
 */
package com.dornerio.custom_helper_classes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dornerio.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.lang.ref.WeakReference;

public class InAppUpdateDemoManager implements LifecycleObserver {

    /**
     * Request code to pass to startUpdateFlowForResult().
     */
    static final int REQUEST_CODE = 781 ;
    /**
     * Play Core's blocking full-screen update type, and the default value of mode.
     */
    public static final int IMMEDIATE = AppUpdateType.IMMEDIATE;

    /**
     * Last manager built by Builder; continueUpdateForImmediate reads its fields through this
     * reference rather than through this.
     */
    private static InAppUpdateDemoManager instance;
    private int mode = IMMEDIATE;

    /**
     * Weak, so the manager, which the static field keeps alive, does not hold a destroyed activity
     * in memory; getActivity can therefore return null.
     */
    private WeakReference<AppCompatActivity> mActivityWeakReference;
    private AppUpdateManager appUpdateManager;
    /**
     * Requested once in the constructor; start and addUpdateInfoListener both attach listeners to
     * this same task.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;

    /**
     * Handles only results for REQUEST_CODE. RESULT_CANCELED, whose value is 0, shows a failure
     * toast and finishes the activity, so the user cannot carry on without updating.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (resultCode == 0){
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_update_failed),Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Private, so instances come only from Builder; the activity must be alive here because it
     * creates the update manager and registers for lifecycle events.
     */
    private InAppUpdateDemoManager(AppCompatActivity activity) {
        mActivityWeakReference = new WeakReference<AppCompatActivity>(activity);
        appUpdateManager = AppUpdateManagerFactory.create(getActivity());
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Method to get InAppUpdateDemoManager Instance. Pass activity current instance.
     * @param activity instance
     * @return This InAppUpdateDemoManager Instance
     */
    public static InAppUpdateDemoManager Builder(AppCompatActivity activity) {
        // Each call replaces the static instance, but an earlier instance stays registered as an
        // observer of its own activity.
        instance = new InAppUpdateDemoManager(activity);
        return instance;
    }

    /**
     * Method to set the In App Update Type.
     * @return This InAppUpdateDemoManager Instance
     */
    public InAppUpdateDemoManager mode(int mode) {
        // Read when the update info arrives rather than when start is called, so it must be set
        // before that result comes back.
        this.mode = mode;
        return this;
    }

    /**
     * Must be called only when [Builder and mode] method have been called before this
     */
    public void start() {
        checkUpdate();
    }

    /**
     * Attaches only a success listener; a failed info request leaves the app running with no
     * update prompt.
     */
    private void checkUpdate() {
        // Checks that the platform will allow the specified type of update.
        if (appUpdateInfoTask != null) {
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {

                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE ) {
                        //Update is available
                        if (appUpdateInfo.isUpdateTypeAllowed(mode)) {
                            //Update type is allowed
                            startUpdate(appUpdateInfo);
                        }
                    }
                }
            });
        }


    }

    /**
     * Launches Play's update UI from the current activity with REQUEST_CODE, so the outcome comes
     * back through that activity's onActivityResult.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo){
        if (appUpdateManager != null)
            try {
                appUpdateManager.startUpdateFlowForResult(
                        // Pass the info that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        // The update type
                        mode,
                        getActivity(),
                        REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
            }
    }

    /**
     * Queries the info again because the status may have changed since construction.
     * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate update started earlier was
     * interrupted, and relaunching the flow keeps the app blocked until it ends.
     */
    private void continueUpdateForImmediate() {
        instance.appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {

                        if (instance.mode == IMMEDIATE
                                && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            try {
                                instance.appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        instance.mode,
                                        getActivity(),
                                        REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }
                });
    }


    /**
     * Register a appUpdateListener for retrieving GetAppUpdateInfo data back
     * This method add two listeners {@link com.google.android.play.core.tasks.Task#addOnSuccessListener(OnSuccessListener)} and
     * {@link com.google.android.play.core.tasks.Task#addOnFailureListener(OnFailureListener)}
     * to intercept promised response
     * @param updateInfoListener receives the available version code, or 0 when no update is available
     */
    public void addUpdateInfoListener(UpdateInfoListener updateInfoListener) {
        // Reports 0 when the info request fails.
        appUpdateInfoTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        updateInfoListener.onReceiveVersionCode(0);
                    }
                });

        // Reports the available version code only for UPDATE_AVAILABLE and 0 for any other
        // availability, so 0 means no usable update.
        appUpdateInfoTask
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {

                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                            int versionCode = appUpdateInfo.availableVersionCode();
                            updateInfoListener.onReceiveVersionCode(versionCode);

                        } else {
                            updateInfoListener.onReceiveVersionCode(0);
                        }
                    }
                });
    }

    private Activity getActivity() {
        return mActivityWeakReference.get();
    }

    /**
     * Called on every ON_RESUME of the activity through the observer registration made in the
     * constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(){
        continueUpdateForImmediate();
    }


    public interface UpdateInfoListener {
        void onReceiveVersionCode(int versionCode);
    }



}
