/*
 * Runs as an Android service that listens to the microphone for whistles and toggles the
 * flashlight on each one. doInitService builds an AudioRecordThread and a WhistleDetector that
 * reports back through onWhistle, and releaseResources switches the torch off and discards both,
 * so the pair can be rebuilt later. onStartCommand picks one of three paths from the intent
 * action: foreground plus detection, detection only, or full stop. Follow-up work, such as
 * receiver registration, state collection, screen on and off handling and the toggle itself, runs
 * as coroutines in one main-thread scope that onDestroy cancels.
 */
package flashlight.by.whistle.view.service;

import flashlight.by.whistle.view.activity.MainActivity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import flashlight.FlashlightController;
import flashlight.by.whistle.R;

import app.analytics.Analytics;
import app.resources.ContentResources;
import app.service.ActionReceiver;
import app.service.AudioRecordThread;
import app.service.CollectStateCoroutineKt;
import app.service.DetectorCheckCoroutine;
import app.service.DetectorStopCoroutine;
import app.service.LocalDetectorBinder;
import app.service.ReceiverRegistrationCoroutine;
import app.service.StartForegroundCoroutineKt;
import app.service.TurnOnFlashlightCoroutineKt;
import app.session.FlashlightStateStore;
import app.session.ServiceUseCase;
import app.whistle.core.detector.WhistleDetector;

import dagger.android.AndroidInjection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public class ServiceDetector extends Service implements WhistleDetector.OnWhistleListener {

    /**
     * Stays null until doInitService runs, and is null again after releaseResources, which is how
     * doInitService knows to build a new one.
     */
    public AudioRecordThread recorder;
    public WhistleDetector detector;
    public long lastEventTime;

    public ContentResources contentResources;
    public ServiceUseCase serviceUseCase;
    public Analytics analytics;
    public FlashlightController flashlight;

    /**
     * Runs on the main thread with a SupervisorJob, so one failing coroutine does not cancel the
     * others. onDestroy cancels the whole scope, and anything launched after that is cancelled at
     * once.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));

    /**
     * Built on first use only. This lets onDestroy check isInitialized and skip unregistering a
     * receiver that was never created, instead of creating one just to unregister it.
     */
    public final Lazy<ActionReceiver> actionReceiver = LazyKt.lazy(() -> {
        ActionReceiver receiver = new ActionReceiver();
        receiver.setDetector(this);
        return receiver;
    });

    public ServiceUseCase getServiceUseCase() {
        return serviceUseCase;
    }

    /**
     * Every coroutine of the service goes through here, so all of them end together when the scope
     * is cancelled.
     */
    public final Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Puts the service in the foreground with its notification and starts the detection. */
    public static void bringToForeground(ServiceDetector serviceDetector) {
        StartForegroundCoroutineKt.startForeground(serviceDetector.scope, serviceDetector);
        serviceDetector.doInitService();
    }

    /**
     * Both parts are created only when null, so repeated START or FOREGROUND intents do not open a
     * second recording thread or detector. The recorder is made first because the detector takes
     * it in its constructor.
     */
    public final void doInitService() {
        if (recorder == null) {
            recorder = new AudioRecordThread();
            recorder.start();
        }
        if (detector == null) {
            log("Start Detector");
            detector = new WhistleDetector(recorder);
            // The listener is set before start, so the first detected whistle already reaches
            // onWhistle.
            detector.listener = this;
            detector.start();
        }
    }

    /**
     * Called from both stopService and onDestroy. After the first call both fields are null, so a
     * second call only repeats the torch switch-off.
     */
    public final void releaseResources() {

        // The pending flash step is cancelled and the torch switched off before the microphone
        // is released.
        flashlight.turnOff();

        if (detector != null) {
            log("Stop Detector");
            detector.recorder = null;
            detector = null;
        }
        // Errors from stop or release are only logged, so recorder is always set to null and a
        // later doInitService builds a new one.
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
     * Only queues the check in the service scope and returns at once; the check runs later on the
     * main thread.
     */
    public final void screenOnReceived(ServiceUseCase serviceUseCase) {
        launch(new DetectorCheckCoroutine(this, null));
    }

    public final void screenOffReceived() {
        launch(new DetectorStopCoroutine(serviceUseCase, this, null));
    }

    /**
     * Ends detection from the notification's close action or the activity's stop request, and
     * clears the start-request flag so that the next start goes through.
     */
    public final void stopService() {
        serviceUseCase.setServiceStarted(false);
        ((FlashlightStateStore) serviceUseCase).getStartRequested().set(false);
        releaseResources();
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * Gives a builder with the channel, icon, close action and tap action; the caller adds the
     * rest of the content.
     */
    public NotificationCompat.Builder getNotificationBuilder() {

        // Notification channels exist only from API 26. Creating a channel that already exists
        // does not make a duplicate, so this may run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("flashlight.by.whistle.service", "Find phone", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerCompat.from(this).createNotificationChannel(channel);
        }

        Intent intent = new Intent().setAction("flashlight.by.whistle.service.close").setPackage(getPackageName());
        // The intent is limited to this package, so only this app's receiver gets the close
        // action. FLAG_UPDATE_CURRENT reuses the same PendingIntent for the same request code, and
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // NEW_TASK is needed because the activity is started from outside any activity context.
        Intent openIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "flashlight.by.whistle.service")
                        .setSmallIcon(R.drawable.notif_icon)
                        .addAction(R.drawable.notif_close, getString(R.string.close), closeIntent)
                        .setOnlyAlertOnce(true)
                        .setShowWhen(false)
                        .setContentIntent(contentIntent);
        return builder;
    }

    @Override
    public void onCreate() {
        // Injection comes first, so the fields are set before the coroutines below use them.
        AndroidInjection.inject(this);
        super.onCreate();
        // Dispatchers.Main is not immediate, so both coroutines start only after onCreate returns.
        launch(new ReceiverRegistrationCoroutine(this, null));
        launch((scope, continuation) -> CollectStateCoroutineKt.collectState(scope, this, continuation));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released before the scope is cancelled; the torch and microphone are freed
        // even while coroutines are still pending.
        releaseResources();
        CoroutineScopeKt.cancel(scope, null);
        if (actionReceiver.isInitialized()) unregisterReceiver(actionReceiver.getValue());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart delivers a null intent, and an unknown or missing action changes nothing.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "FOREGROUND_SERVICE_DETECTOR":
                    bringToForeground(this);
                    break;

                case "START_SERVICE_DETECTOR":
                    doInitService();
                    break;

                case "STOP_SERVICE_DETECTOR":
                    stopService();
                    break;

            }
        }


        // For a plain Service this returns START_STICKY, so the system may restart the service
        // later with a null intent, which the check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that wraps this same service instance.
        return new LocalDetectorBinder(this);
    }


    @Override
    public void onWhistle() {
        // Called on the detector's thread; the toggle runs in the service's scope, which drops
        // whistles that come within a second of the last handled one.
        launch((scope, continuation) -> TurnOnFlashlightCoroutineKt.turnOnFlashlight(scope, this, serviceUseCase, continuation));
    }

    public final void sendLocalBroadcast(String action) {
        Intent intent = new Intent(action);
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static void log(String str) {
        Log.d("3201", str);
    }


}
