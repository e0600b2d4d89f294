/*
 * Declares the calls a measurement backend exposes through Android's Binder mechanism, because it
 * extends IInterface, whose asBinder links it to a Binder object. Every method declares
 * RemoteException, so callers must handle a failed cross-process call at each use. Most methods
 * take a zzo argument, while several variants instead name their target by a String appId.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

import androidx.annotation.Nullable;

public interface MeasurementService extends IInterface {

    void beginSession(zzo app) throws RemoteException;

    void logEvent(zzbd event, zzo app) throws RemoteException;

    /**
     * Unlike logEvent, the target is given as a plain appId string plus an origin that may be
     * null, not as a zzo.
     */
    void logEventForOrigin(zzbd event, String appId, @Nullable String origin) throws RemoteException;

    /**
     * 注册App
     * @param app 应用信息
     * @throws RemoteException
     */
    void registerApp(zzo app) throws RemoteException;

    void setUserProperty(zzno property, zzo app) throws RemoteException;

    void setUserPropertyEvent(long timestamp, @Nullable String name, @Nullable String origin, String appId) throws RemoteException;

    /**
     * The result may be null, so callers must not assume any bytes come back.
     */
    @Nullable
    byte[] getEventBytes(zzbd event, String appId) throws RemoteException;

    void resetData(zzo app) throws RemoteException;

    List<zzmu> getEvents(zzo app, Bundle params) throws RemoteException;

    zzaj getAppInfo(zzo app) throws RemoteException;

    /**
     * May return null, so callers need a fallback when no id is returned.
     */
    @Nullable
    String getAppInstanceId(zzo app) throws RemoteException;

    void clearAllData(zzo app) throws RemoteException;

    void setConditionalEvent(zzae conditional, zzo app) throws RemoteException;

    void clearConditionalEvent(zzae conditional) throws RemoteException;

    /**
     * Takes its target as a zzo where getConditionalEvents takes an appId string; origin and name
     * may both be null.
     */
    List<zzae> getConditionalEventsForApp(@Nullable String origin, @Nullable String name, zzo app) throws RemoteException;

    List<zzae> getConditionalEvents(String appId, @Nullable String origin, @Nullable String name) throws RemoteException;

    /**
     * The result is marked nullable, unlike queryUserProperties and getUserProperties, so callers
     * must check for null.
     */
    @Nullable
    List<zzno> getUserPropertiesForApp(zzo app, boolean includeAll) throws RemoteException;

    List<zzno> queryUserProperties(@Nullable String origin, @Nullable String name, boolean includeAll, zzo app) throws RemoteException;

    List<zzno> getUserProperties(String appId, @Nullable String origin, @Nullable String name, boolean includeAll) throws RemoteException;

    void uploadData(zzo requestAppInfo) throws RemoteException;

    void setDefaultEventParameters(Bundle params, zzo app) throws RemoteException;

    void endSession(zzo app) throws RemoteException;
}
