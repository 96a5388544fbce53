/*
 * Keeps one loader per content URI; each loader reads the provider's "key"/"value" rows into an
 * in-memory map and answers lookups by key from that map. Instances come only from the static
 * factory, which caches them in a class-wide map under the zzcg.class lock; zzd unregisters every
 * cached observer and empties that cache. zzb loads the map on first use, using double-checked
 * locking on zzg and the volatile zzh. zze drops the map so the next lookup queries the provider
 * again, then calls each listener held in zzi.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class zzcg implements zzcl {

    /**
     * Cache of instances keyed by Uri, used only under the zzcg.class lock, which both the factory
     * block and the static synchronized zzd take.
     */
    private static final Map zzb = new ArrayMap();

    /**
     * Query projection; rows are read positionally, column 0 as the key and column 1 as the value.
     */
    public static final String[] zza = { "key", "value" };

    private final ContentObserver zzf;

    /**
     * Lock for loading and clearing zzh, separate from the instance monitor that guards zzi.
     */
    private final Object zzg;

    private final ContentResolver zzc;
    private final Uri zzd;
    private final Runnable zze;

    /**
     * Volatile so the unlocked first read in zzb sees a map fully published by another thread;
     * null means not loaded yet, failed, or cleared by zze.
     */
    private volatile Map zzh;

    private final List zzi;

    /**
     * A later call for an already cached uri gets the existing instance, and the resolver and
     * runnable passed on that call are not used.
     */
    public static zzcg zza(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        zzcg contentLoader;
        synchronized (zzcg.class) {
            // Check if there is an instance of zzcg
            // for this uri
            contentLoader = (zzcg) zzb.get(uri);
            if (contentLoader == null) {
                try {
                    // Try to create an instance of zzcg
                    // with the permissions
                    contentLoader = new zzcg(contentResolver, uri, runnable);
                } catch (SecurityException e) {
                    // contentLoader is still null here, so the caller gets null and nothing is
                    // cached; the next call for this uri tries again.
                    return contentLoader;
                }

                try {
                    // Put the instance in the observers map
                    zzb.put(uri, contentLoader);
                } catch (SecurityException e) {

                }
            }
        }
        return contentLoader;
    }

    /**
     * getClass() on resolver and uri throws NullPointerException before the observer is
     * registered; notifyForDescendants is false, so only changes to this exact uri are reported.
     */
    private zzcg(ContentResolver resolver, Uri uri, Runnable onChange) {
        this.zzi = new ArrayList();
        this.zzf = new zzcf(this, null);
        this.zzg = new Object();
        resolver.getClass();
        uri.getClass();
        this.zzc = resolver;
        this.zzd = uri;
        this.zze = onChange;
        resolver.registerContentObserver(uri, false, zzf);
    }

    public static synchronized void zzd() {
        // Unregister all the observers
        for (final zzcg observer : (Collection<zzcg>) zzb.values()) {
            observer.zzc.unregisterContentObserver(observer.zzf);
        }
        // Clear all the static observers
        zzb.clear();
    }

    @Override
    public final Object zzb(final String key) {
        Map map = zzh;
        if (map == null) {
            synchronized (zzg) {
                map = zzh;
                if (map == null) {
                    // Permits disk reads on this thread for the provider query; the previous
                    // policy is restored in finally, even when loading throws.
                    final StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        // Read every key/value row of the provider into a map
                        zzh = map = (Map) zzcj.zza(() -> {
                            Cursor cursor = zzc.query(zzd, zza, null, null, null);
                            if (cursor == null) {
                                return Collections.emptyMap();
                            }
                            Map values;
                            try {
                                // An empty result is cached like any other, so the provider is not
                                // queried again until zze clears zzh.
                                int count = cursor.getCount();
                                if (count == 0) {
                                    return Collections.emptyMap();
                                }
                                // For example, 100 rows get an ArrayMap sized 100 and 1000 rows
                                // get a HashMap with capacity 1000 and load factor 1.0; if a key
                                // repeats, the later row wins.
                                if (count <= 256) {
                                    values = new ArrayMap(count);
                                } else {
                                    values = new HashMap(count, 1.0F);
                                }
                                while (cursor.moveToNext()) {
                                    values.put(cursor.getString(0), cursor.getString(1));
                                }
                            } finally {
                                cursor.close();
                            }
                            return values;
                        });
                    } catch (final SecurityException | SQLiteException | IllegalStateException ex) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                        // zzh is still null here, so the failed load is not cached and the next
                        // call retries the query.
                        map = zzh;
                    } finally {
                        StrictMode.setThreadPolicy((StrictMode.ThreadPolicy) policy);
                    }
                }
            }
        }

        // After a failed load, a lookup returns null, the same as for a missing key.
        if (map == null) {
            map = Collections.emptyMap();
        }

        return (String) map.get(key);
    }

    public final void zze()
    {
        synchronized (zzg)
        {
            // Clearing under zzg makes this wait for any load in progress, so that load's result
            // cannot overwrite the reset.
            zzh = null;
            zzdc.zzd();
        }

        synchronized (this) {
            Iterator iterator = zzi.iterator();

            while (iterator.hasNext()) {
                zzch listener = (zzch) iterator.next();
                listener.zza();
            }
        }
    }

}
