/*
 * Packs many small, unrelated adapters into one class: each constructor sets kind and fills the
 * untyped payload and store fields, and each method casts those fields to the types it needs. The
 * class binds SQL arguments, creates a crash marker file, resolves transport backend factories
 * from service metadata, routes analytics events, posts detector results to a Handler, mirrors
 * work states into a settable result, logs billing events, toggles a billing broadcast receiver,
 * adjusts window insets and chains report-sending tasks. Only onApplyWindowInsets, then(Object)
 * and the int constructor branch on kind. Every other method relies on the caller to pass an
 * instance built for it, so a wrong pairing ends in a ClassCastException or a
 * NullPointerException.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebMessagePort;

import androidx.lifecycle.h0_2;
import androidx.work.w_2;
import androidx.work.y_2;

import padding.PaddingSpec;

import com.android.billingclient.api.a0_2;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzio;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.o_2;

import provider.DetectorHandle;
import provider.ResultRunnable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import insets.ViewInsets;
import insets.InsetsDispatcher;
import insets.OnApplyWindowInsetsListener;

import future.SettableResult;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import reports.ReportCallable;
import reports.ReportController;

import tasks.WorkHandle;

import state.ResultKt;

import pager.PagerView;

import transport.TransportRuntimeAccess;

import query.BindableQuery;
import program.SqlProgram;
import signal.CancelListener;
import callback.ResultCallback;
import runnable.TaskRunnable;
import persistence.FileStore;
import analytics.AnalyticsEventReceiver;
import logging.BillingTransport;
import compat.ReceiverRegistration;
import boundary.BoundaryProxies;
import settings.AppSettings;
import encoding.TransportEncoding;
import destination.BackendDestination;

public final class DataAdapter implements BindableQuery, CancelListener, OnApplyWindowInsetsListener, androidx.work.z_2, Continuation, SuccessContinuation {

    // selects which of the behaviours below this instance serves
    public int kind;
    /**
     * Untyped first slot; its meaning depends on kind, for example a Context, a name, a Callable,
     * a Rect or a color array.
     */
    public Object payload;
    /**
     * Untyped second slot, often the object acted on: a Handler, a lazily built map, a
     * BillingTransport, a PagerView or an offset array.
     */
    public Object store;

    /**
     * Stores both values as given; note that the (Object, Object, int) constructor below takes
     * store before payload.
     */
    public DataAdapter(int kind, Object payload, Object store) {
        this.kind = kind;
        this.payload = payload;
        this.store = store;
    }

    /**
     * Requires payload to be a WorkHandle; cancellation is simply forwarded to it.
     */
    @Override
    public final void onCancel() {
        ((WorkHandle) this.payload).cancel();
    }

    @Override
    public final String getName() {
        // Returns payload unchanged, for example the string passed to DataAdapter(String).
        return (String) payload;
    }

    @Override
    public final void bindArgs(SqlProgram statement) {
        // store holds the positional arguments; a null array binds nothing.
        Object[] objArr = (Object[]) this.store;
        if (objArr != null) {
            int length = objArr.length;
            int i = 0;
            while (i < length) {
                Object obj = objArr[i];
                // Incremented before binding, so SQL parameter indexes are 1-based: {null, "a", 5}
                // binds null at 1, "a" at 2 and 5L at 3.
                i++;
                if (obj == null) {
                    statement.bindNull(i);
                } else if (obj instanceof byte[]) {
                    statement.bindBlob(i, (byte[]) obj);
                } else if (obj instanceof Float) {
                    // Floats are widened to double; this bindDouble takes the value first and the
                    // index second, unlike the other bind calls.
                    statement.bindDouble(((Float) obj).floatValue(), i);
                } else if (obj instanceof Double) {
                    statement.bindDouble((Double) obj, i);
                } else if (obj instanceof Long) {
                    statement.bindLong(i, (Long) obj);
                } else if (obj instanceof Integer) {
                    statement.bindLong(i, ((Integer) obj).intValue());
                } else if (obj instanceof Short) {
                    statement.bindLong(i, ((Short) obj).shortValue());
                } else if (obj instanceof Byte) {
                    statement.bindLong(i, ((Byte) obj).byteValue());
                } else if (obj instanceof String) {
                    statement.bindString(i, (String) obj);
                } else {
                    // Any unsupported type aborts with an exception naming the value and index,
                    // after the earlier arguments have already been bound.
                    if (!(obj instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    // Booleans are stored as integers, 1 for true and 0 for false.
                    statement.bindLong(i, ((Boolean) obj).booleanValue() ? 1L : 0L);
                }
            }
        }
    }

    /**
     * payload is the marker file name and store a FileStore whose rootDir is the parent directory.
     */
    public final void createMarkerFile() {
        String name = (String) this.payload;
        try {
            FileStore fileStore = (FileStore) this.store;
            // The boolean result is ignored, so an existing marker is left in place without error.
            new File((File) fileStore.rootDir, name).createNewFile();
        } catch (IOException e) {
            // Failures are logged rather than thrown, so callers cannot tell whether the marker
            // exists.
            Log.e("FirebaseCrashlytics", "Error creating marker: " + name, e);
        }
    }

    /**
     * Builds the name-to-class map once and caches it in store; later calls only look up the name
     * and instantiate the class.
     */
    public final CctBackendFactory getBackendFactory(String name) {
        Map hashMap;
        if (((Map) this.store) == null) {
            Context context = (Context) this.payload;
            Bundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ComponentName componentName = new ComponentName(context, (Class<?>) TransportBackendDiscovery.class);
                    // Flag 128 asks for the service's meta-data bundle, which is read just below.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                // The empty map is cached too, so after a failed lookup later calls return null
                // without retrying.
                hashMap = Collections.emptyMap();
            } else {
                // maps each backend name listed under a "backend:" key to the factory class name
                hashMap = new HashMap();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        // The -1 limit keeps empty pieces, which the trim and isEmpty check then
                        // drop: key "backend:pkg.Factory" with value "cct, ,gdt" maps both cct and
                        // gdt to pkg.Factory.
                        for (String part : ((String) value).split(",", -1)) {
                            String backendName = part.trim();
                            if (!backendName.isEmpty()) {
                                // substring(8) removes the "backend:" prefix; if two keys list the
                                // same name, the one iterated last wins.
                                hashMap.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
            }
            this.store = hashMap;
        }
        String className = (String) ((Map) this.store).get(name);
        if (className == null) {
            return null;
        }
        try {
            // Each call creates a fresh instance through the public no-argument constructor; every
            // reflective failure caught below is logged and turns into null.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
            return null;
        } catch (IllegalAccessException e2) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e2);
            return null;
        } catch (InstantiationException e3) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e3);
            return null;
        } catch (NoSuchMethodException e4) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e4);
            return null;
        } catch (InvocationTargetException e5) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e5);
            return null;
        }
    }

    /**
     * bundle must be non-null, since its fields are read right after logging.
     */
    public final void onAnalyticsMessage(int id, Bundle bundle) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), bundle);
        // Level 2 is verbose, so the message is only written when verbose logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = bundle.getString("name");
        if (name == null) {
            // Events without a name are dropped.
            return;
        }
        Bundle params = bundle.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        AnalyticsEventReceiver receiver;
        // An "_o" origin of "clx" routes the event to the payload receiver; any other origin,
        // including none, goes to the store receiver.
        if ("clx".equals(params.getString("_o"))) {
            receiver = (AnalyticsEventReceiver) this.payload;
        } else {
            receiver = (AnalyticsEventReceiver) this.store;
        }
        // A missing receiver silently drops the event.
        if (receiver != null) {
            receiver.onEvent(params, name);
        }
    }

    /**
     * The callback always runs on the Handler in store, not on the calling thread.
     */
    public final void onResultReceived(DetectorHandle detectorHandle) {
        int i = detectorHandle.status;
        // Status 0 delivers the value; any other status is passed to the callback instead.
        if (i == 0) {
            ResultCallback callback = (ResultCallback) this.payload;
            ((Handler) this.store).post(new ResultRunnable(this, callback, detectorHandle.value, 0));
        } else {
            ResultCallback callback2 = (ResultCallback) this.payload;
            ((Handler) this.store).post(new TaskRunnable(this, callback2, i, 5, 0));
        }
    }

    /**
     * Every state reaches the h0_2 in payload; only y_2 and w_2 states also complete the result in
     * store, other states leave it pending.
     */
    public final void onWorkUpdate(ResultKt operationState) {
        ((h0_2) this.payload).g(operationState);
        if (operationState instanceof y_2) {
            SettableResult result = (SettableResult) this.store;
            result.set((y_2) operationState);
        } else if (operationState instanceof w_2) {
            ((SettableResult) this.store).setException(((w_2) operationState).e);
        }
    }

    /**
     * Null events are ignored; the optional details in payload are attached to each message before
     * it is sent through the store transport.
     */
    public final void logBillingEvent(zzhy event) {
        if (event == null) {
            return;
        }
        try {
            zziu builder = (zziu) zziv.zzv();
            zzio details = (zzio) this.payload;
            if (details != null) {
                builder.zzk(details);
            }
            builder.zzi(event);
            ((BillingTransport) this.store).log((zziv) builder.zzc());
        } catch (Throwable th) {
            // Any failure, including a malformed message, is logged and swallowed so logging never
            // throws to the caller.
            zzb.zzk("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same as logBillingEvent, but the event goes into the error slot through zzj.
     */
    public final void logBillingErrorEvent(zzic event) {
        if (event == null) {
            return;
        }
        try {
            zziu builder = (zziu) zziv.zzv();
            zzio details = (zzio) this.payload;
            if (details != null) {
                builder.zzk(details);
            }
            builder.zzj(event);
            ((BillingTransport) this.store).log((zziv) builder.zzc());
        } catch (Throwable th) {
            zzb.zzk("BillingLogger", "Unable to log.");
        }
    }

    public final void unregisterReceiver() {
        a0_2 broadcastManager = (a0_2) this.store;
        Context context = (Context) this.payload;
        // Locking the manager keeps flag c consistent with the real registration state across
        // threads.
        synchronized (broadcastManager) {
            if (!broadcastManager.c) {
                zzb.zzk("BillingBroadcastManager", "Receiver is not registered.");
            } else {
                context.unregisterReceiver((a0_2) broadcastManager.d.store);
                // Clearing the flag makes a second call log a message instead of unregistering a
                // receiver that is no longer registered.
                broadcastManager.c = false;
            }
        }
    }

    public final void registerReceiver() {
        // The receiver listens for purchase updates and alternative-billing broadcasts.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        Context context = (Context) this.payload;
        context.getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        a0_2 broadcastManager = (a0_2) this.store;
        Context context2 = (Context) this.payload;
        synchronized (broadcastManager) {
            // The flag makes repeated calls register the receiver only once.
            if (!broadcastManager.c) {
                // API 33 and higher go through the compat helper; older releases use the plain
                // registerReceiver call.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverRegistration.register(context2, (a0_2) broadcastManager.d.store, intentFilter);
                } else {
                    ((Context) broadcastManager.d.payload).getApplicationContext().getPackageName();
                    context2.registerReceiver((a0_2) broadcastManager.d.store, intentFilter);
                }
                broadcastManager.c = true;
            }
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The finished task is ignored; the Callable's result becomes the continuation's result,
        // and any exception it throws fails that task.
        return ((Callable) this.payload).call();
    }

    public DataAdapter(Context context, int i) {
        kind = i;
        this.store = null;
        this.payload = context;
    }

    /**
     * Initialization depends on kind: 18 gets a map, 28 two counters, 14, 15, 16 and 29 stay
     * empty, and any other kind gets a state holder and settable result.
     */
    public DataAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                this.store = new HashMap<>();
                break;
            case 29:
                break;
            case 28:
                this.payload = new AtomicInteger();
                this.store = new AtomicInteger();
                break;
            default:
                switch (kind) {
                    case 14:
                    case 15:
                    case 16:
                        break;
                    default:
                        this.payload = new h0_2();
                        this.store = new SettableResult();
                        // Must follow the two assignments, since onWorkUpdate casts both fields;
                        // it records x1 as the initial state.
                        onWorkUpdate(androidx.work.z_2.x1);
                        break;
                }
                break;
        }
    }

    @Override
    public final ViewInsets onApplyWindowInsets(View view, ViewInsets insets) {
        // Kind 8 is the pager path; every other kind uses the o_2 listener path.
        switch (kind) {
            case 8:
                ViewInsets applied = InsetsDispatcher.applyInsets(view, insets);
                // Consumed insets are returned without visiting the children.
                if (!applied.impl.isConsumed()) {
                    // The shared Rect is reset from the applied insets on every call, so nothing
                    // carries over from earlier calls.
                    Rect rect = (Rect) this.payload;
                    rect.left = applied.getLeft();
                    rect.top = applied.getTop();
                    rect.right = applied.getRight();
                    rect.bottom = applied.getBottom();
                    int childCount = ((PagerView) this.store).getChildCount();
                    // Each child gets the same applied insets, and each side keeps the smallest
                    // value any child returned: applied left 24 with children returning 24 and 0
                    // gives left 0.
                    for (int i = 0; i < childCount; i++) {
                        ViewInsets childInsets = InsetsDispatcher.dispatchInsets(((PagerView) this.store).getChildAt(i), applied);
                        ((Rect) this.payload).left = Math.min(childInsets.getLeft(), ((Rect) this.payload).left);
                        ((Rect) this.payload).top = Math.min(childInsets.getTop(), ((Rect) this.payload).top);
                        ((Rect) this.payload).right = Math.min(childInsets.getRight(), ((Rect) this.payload).right);
                        ((Rect) this.payload).bottom = Math.min(childInsets.getBottom(), ((Rect) this.payload).bottom);
                    }
                    // The pager reports only the insets left after every child has taken its
                    // share.
                    applied = applied.replaceInsets(((Rect) this.payload).left, ((Rect) this.payload).top, ((Rect) this.payload).right, ((Rect) this.payload).bottom);
                }
                return applied;
            default:
                o_2 listener = (o_2) this.payload;
                PaddingSpec padding = (PaddingSpec) this.store;
                // The listener gets a copy, so changes it makes never alter the stored initial
                // padding.
                PaddingSpec paddingCopy = new PaddingSpec(0);
                paddingCopy.start = padding.start;
                paddingCopy.top = padding.top;
                paddingCopy.end = padding.end;
                paddingCopy.bottom = padding.bottom;
                return listener.c(view, insets, paddingCopy);
        }
    }

    /**
     * obj is ignored; payload and store stay null.
     */
    public DataAdapter(int i, Object obj) {
        this.kind = i;
    }

    @Override
    public final Task then(Object obj) {
        switch (kind) {
            case 25:
                // Kind 25 receives app settings; without them the cached reports are not sent, but
                // a completed task is still returned.
                if (((AppSettings) obj) == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                } else {
                    // The controller is reached through the ReportCallable in store and its
                    // adapter; reports are prepared before they are sent with the executor in
                    // payload.
                    ReportController.prepareReports((ReportController) ((DataAdapter) ((ReportCallable) this.store).adapter).store);
                    ((ReportController) ((DataAdapter) ((ReportCallable) this.store).adapter).store).reportSender.sendReports((Executor) this.payload, null);
                    ((ReportController) ((DataAdapter) ((ReportCallable) this.store).adapter).store).reportsHandled.trySetResult(null);
                }
                return Tasks.forResult(null);
            default:
                // Other kinds expect a Boolean or null and run the report work on the controller's
                // worker, passing this adapter along.
                return ((ReportController) this.store).worker.submit(new ReportCallable(0, this, (Boolean) obj));
        }
    }

    /**
     * Note the argument order: store comes first here, the reverse of the (int, Object, Object)
     * constructor.
     */
    public DataAdapter(Object store, Object payload, int kind) {
        this.kind = kind;
        this.store = store;
        this.payload = payload;
    }

    /**
     * Wraps a boundary proxy in store and leaves payload null; the WebMessagePort constructor does
     * the reverse, so which field is set shows the port's form.
     */
    public DataAdapter(InvocationHandler invocationHandler) {
        this.kind = 9;
        this.store = (WebMessagePortBoundaryInterface) BoundaryProxies.castToInterface(WebMessagePortBoundaryInterface.class, invocationHandler);
    }

    public DataAdapter(WebMessagePort webMessagePort) {
        this.kind = 9;
        this.payload = webMessagePort;
    }

    public DataAdapter(PagerView pagerView) {
        this.kind = 8;
        this.store = pagerView;
        // This Rect is reused by every onApplyWindowInsets call.
        this.payload = new Rect();
    }

    public DataAdapter(String str) {
        this(6, str, (Object) null);
    }

    public DataAdapter() {
        // Only the kind is set; both slots stay null.
        this.kind = 11;
    }

    public DataAdapter(ArrayList colors, ArrayList offsets) {
        this.kind = 1;
        // The size comes from colors, so offsets needs at least as many entries; extra offsets are
        // ignored, and null entries fail on unboxing.
        int size = colors.size();
        this.payload = new int[size];
        this.store = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.payload)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.store)[i] = ((Float) offsets.get(i)).floatValue();
        }
    }

    public DataAdapter(int startColor, int endColor) {
        this.kind = 1;
        // Two colors spread over the whole range, at 0 and 1.
        this.payload = new int[]{startColor, endColor};
        this.store = new float[]{0.0f, 1.0f};
    }

    public DataAdapter(int startColor, int centerColor, int endColor) {
        this.kind = 1;
        this.payload = new int[]{startColor, centerColor, endColor};
        // The center color sits exactly halfway, at 0.5.
        this.store = new float[]{0.0f, 0.5f, 1.0f};
    }

    public DataAdapter(Context context, zzio details) {
        this.kind = 12;
        BillingTransport billingTransport = new BillingTransport();
        try {
            TransportRuntimeAccess.initialize(context);
            billingTransport.transport = TransportRuntimeAccess.getInstance().newFactory(BackendDestination.DEFAULT).getTransport("PLAY_BILLING_LIBRARY", new TransportEncoding("proto"), com.android.billingclient.api.z_2.b);
        } catch (Throwable th) {
            // Any failure while setting up the transport marks it disabled instead of throwing, so
            // construction always succeeds.
            billingTransport.disabled = true;
        }
        this.store = billingTransport;
        this.payload = details;
    }

    public DataAdapter(Context context, DataAdapter listener) {
        this.kind = 13;
        // payload is set before a0_2 is built, so the context is already in place on the adapter
        // handed to it.
        this.payload = context;
        this.store = new a0_2(this, listener);
    }

    public DataAdapter(Context context, com.android.billingclient.api.o_2 purchasesListener, DataAdapter listener) {
        this.kind = 13;
        this.payload = context;
        // Same as the two-argument form, but also hands the purchases listener to the manager.
        this.store = new a0_2(this, purchasesListener, listener);
    }
}
