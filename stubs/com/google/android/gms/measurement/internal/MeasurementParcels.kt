// Stand-in for the parcel types of Google Play services measurement (play-services-measurement,
// the analytics back end behind Firebase Analytics), which is not served here. The library ships
// them under these R8 names; app.analytics.service.MeasurementService only names them as
// parameter and result types, so they carry no members.
package com.google.android.gms.measurement.internal

/** App metadata passed with every measurement call. */
class zzo

/** A logged event. */
class zzbd

/** A user property. */
class zzno

/** A stored event row returned by getEvents. */
class zzmu

/** The app info returned by getAppInfo. */
class zzaj

/** A conditional user property. */
class zzae
