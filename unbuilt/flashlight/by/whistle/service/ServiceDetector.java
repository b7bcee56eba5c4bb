/*
 * Runs as a foreground Android service that listens to the microphone through an AudioRecorder
 * feeding a WhistleDetector, and reports each detected whistle as an in-app local broadcast.
 * onCreate starts detection and registers a ScreenReceiver for the close action and screen on/off.
 * onStartCommand promotes the service to the foreground, then dispatches on the intent action to
 * toggle the torch or to start or stop detection. The torch uses the legacy Camera API below
 * Android M and CameraManager torch mode from M on. Recorder, detector, camera, handler and
 * torchTask are shared instance fields: stopDetector clears them and startDetector recreates them.
 */
package flashlight.by.whistle.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import flashlight.by.whistle.MainActivity;
import flashlight.by.whistle.R;

import app.whistle.core.Utils;
import app.whistle.core.detector.AudioRecorder;
import app.whistle.core.detector.WhistleDetector;
import app.whistle.core.service.FlashRunnable;
import app.whistle.core.service.ScreenReceiver;

import java.io.IOException;
import java.util.List;

/**
 * Acts as the detector's listener: startDetector assigns this instance to the detector, so
 * detections arrive through onWhistle.
 */
public class ServiceDetector extends Service implements WhistleDetector.OnWhistleListener {

    public AudioRecorder recorder;
    public WhistleDetector detector;
    public Camera camera;
    /**
     * Wall-clock millis of the last broadcast whistle; it starts at 0, so the first detection
     * always passes the 500 ms check in onWhistle.
     */
    public long lastUpdate;
    public ScreenReceiver screenReceiver;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the service, so
     * posted torch tasks run there.
     */
    public Handler handler = new Handler();
    /**
     * The FlashRunnable most recently posted, kept so it can be removed before a new one is posted
     * or when detection stops.
     */
    public Runnable torchTask;

    /**
     * Static, so its value outlives any single service instance; onStartCommand schedules a torch
     * toggle only while it is true.
     */
    public static boolean flashOn = false;

    public int[] flashPatternOne = {100, 200, 100, 200, 100, 200, 300, 200, 300, 200, 300, 200, 100, 200, 100, 200, 100, 2000};

    public int[] flashPatternTwo = {100, 200, 300, 200, 100, 200, 300, 200, 300, 200, 100, 200, 100, 200, 300,
                                     200, 300, 200, 100, 200, 300, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 200, 100, 2000};

    public ScreenReceiver.OnScreenListener listener = new ScreenReceiver.OnScreenListener() {

        @Override
        public void onSreenOff() {

        }

        @Override
        public void onSreenOn() {

        }

    };


    /**
     * Returns silently when the device reports no camera flash. Otherwise it proceeds only when
     * CAMERA permission is held. Below M it opens the legacy camera in torch mode; from M on it
     * turns on torch mode for the first camera id. Any exception is printed and swallowed, so a
     * failure leaves the torch off without stopping the service.
     */
    public static void enableTorch(final ServiceDetector serviceDetector) {
        if (!serviceDetector
                .getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            return;
        if (!Utils.hasPermission(serviceDetector.getApplicationContext(), Manifest.permission.CAMERA)) {

        } else {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    serviceDetector.openCamera();
                } else {
                    CameraManager cameraManager = (CameraManager) serviceDetector.getSystemService(CAMERA_SERVICE);
                    // The length check keeps an empty id list from indexing past the end.
                    if (cameraManager != null && cameraManager.getCameraIdList().length > 0) {
                        String cameraId = cameraManager.getCameraIdList()[0];
                        if (cameraId != null) {
                            cameraManager.setTorchMode(cameraId, true);
                        }
                    }
                }
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }

        }
    }

    /**
     * Mirrors enableTorch but has no length check: an empty camera id list throws
     * ArrayIndexOutOfBoundsException, which is caught and printed like the other failures.
     */
    public final void disableTorch() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                releaseCamera();
            } else {
                CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                if (cameraManager != null) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    if (cameraId != null) {
                        cameraManager.setTorchMode(cameraId, false);
                    }
                }
            }
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Each part is created only when its field is null, so repeated calls from onCreate and init
     * intents never build a second recorder or detector. The recorder is started before the
     * detector is built on it.
     */
    public final void startDetector() {
        if (recorder == null) {
            recorder = new AudioRecorder();
            recorder.start();
        }
        if (detector == null) {
            log("Start Detector");
            detector = new WhistleDetector(recorder);
            detector.listener = this;
            detector.start();
        }
    }

    /**
     * Removing the pending task first keeps at most one FlashRunnable queued; the new one is
     * posted to run as soon as the handler's looper reaches it.
     */
    public final void scheduleTorchToggle() {
        if (handler == null) handler = new Handler();
        if (this.torchTask != null) this.handler.removeCallbacks(this.torchTask);
        this.torchTask = new FlashRunnable(this);
        handler.post(this.torchTask);

    }

    /**
     * Order matters: the pending torch task is removed before the torch is switched off, so a
     * queued toggle cannot turn it back on. The recorder is then stopped and released. Errors from
     * stop, such as IllegalStateException, are caught and the field is still cleared, so the next
     * startDetector starts fresh.
     */
    public final void stopDetector() {

        if (handler != null && torchTask != null) handler.removeCallbacks(torchTask);

        disableTorch();

        if (detector != null) {
            log("Stop Detector");
            detector.recorder = null;
            detector = null;
        }
        if (recorder != null) {
            try {
                recorder.audioRecord.stop();
                recorder.audioRecord.release();
                recorder.audioRecord = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    /**
     * Flash mode is set off before the preview stops and the camera is released. Clearing the
     * field lets openCamera open it again later.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {

                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);

                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * On O and later it registers the notification channel; recreating an existing channel with
     * the same id changes nothing. The close action broadcasts the action that onCreate's filter
     * routes to the ScreenReceiver, and tapping the notification opens MainActivity. The builder
     * is returned unbuilt so callers can add more before building.
     */
    public NotificationCompat.Builder buildNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("flashlight.by.whistle.service", "Find phone", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerCompat.from(this).createNotificationChannel(channel);
        }

        Intent intent = new Intent().setAction("flashlight.by.whistle.service.close");
        // FLAG_UPDATE_CURRENT lets repeated builds reuse one PendingIntent for this request code
        // instead of creating new ones.
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent activityIntent = new Intent(ServiceDetector.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "flashlight.by.whistle.service")
                        .setSmallIcon(R.drawable.notif_icon)
                        .addAction(R.drawable.notif_close, getString(R.string.close), closeIntent)
                        .setOnlyAlertOnce(true)
                        .setShowWhen(false)
                        .setContentIntent(contentIntent);
        return builder;
    }

    /**
     * Acts only when a camera exists and none is held, so repeated calls do not open camera 0
     * twice.
     */
    public final void openCamera() {

        if (Camera.getNumberOfCameras() > 0 && camera == null) {
            try {
                camera = Camera.open(0);
                if (camera == null) return;

                Camera.Parameters parameters = camera.getParameters();
                if (parameters == null) return;

                List<String> flashModes = parameters.getSupportedFlashModes();
                // Torch mode is preferred and ON is the fallback. With neither (or no list), camera
                // is released and cleared and no parameters are applied.
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    camera.release();
                    camera = null;
                }


                // The camera may have been released just above, when no usable flash mode was
                // found. In that case nothing is applied. A SurfaceTexture with texture name 0 is
                // set as the preview target after the preview starts.
                if (camera != null) {
                    camera.setParameters(parameters);
                    camera.startPreview();
                    try {
                        camera.setPreviewTexture(new SurfaceTexture(0));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detection starts here, so it runs even before any start command arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startDetector();

        screenReceiver = new ScreenReceiver();
        screenReceiver.listener = listener;

        IntentFilter filter = new IntentFilter();
        filter.addAction("flashlight.by.whistle.service.close");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Below M the camera is released here, and stopDetector's disableTorch releases it again,
     * which does nothing once the field is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            releaseCamera();
        }
        stopDetector();
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
    }

    /**
     * startForeground is called on every start command. On R and later it declares both camera and
     * microphone types. Failures are printed so that the action dispatch still runs. A null intent
     * or action skips the dispatch, and the default Service result is returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(101, buildNotification().build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(101,buildNotification().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // This action is ignored while flashOn is false.
                case "flashlight.by.whistle.service.update.flashlight":
                    if (flashOn) {
                        scheduleTorchToggle();
                    }
                    break;

                case "flashlight.by.whistle.service.init.detector":
                    startDetector();
                    break;

                case "flashlight.by.whistle.service.stop.detector":
                    stopDetector();
                    break;

            }
        }


        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Debounces detections to at most one broadcast per 500 ms. For example, a detection at 10000
     * broadcasts and stores 10000. One at 10400 (difference 400) is dropped, and one at 10600
     * (difference 600) broadcasts.
     */
    @Override
    public void onWhistle() {
        if (System.currentTimeMillis() - lastUpdate > 500) {
            lastUpdate = System.currentTimeMillis();
            broadcastAction("flashlight.by.whistle.whistle");
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered within this app's process.
     */
    public final void broadcastAction(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static void log(String str) {
        Log.d("3201", str);
    }


}
