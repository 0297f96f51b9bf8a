/*
 * Reacts to content change notices for a single target, picked by a type code fixed when the
 * observer is built. Type 0 requeries a CursorHolder's cursor and type 2 updates a zzci and calls
 * each zzcn in its list. Type 1, the v_2 case, is handled only in the two-argument onChange. Every
 * other pairing falls through to ContentObserver. The base two-argument onChange forwards to the
 * one-argument form, so types 0 and 2 still react there.
 */
package observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.emoji2.text.v_2;

import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzcn;
import com.google.android.gms.internal.measurement.zzcw;

import java.util.ArrayList;

public final class ContentChangeObserver extends ContentObserver {
    // Picks the kind of target: 0 a CursorHolder, 1 a v_2, 2 a zzci
    public final int type;
    public final Object target;

    public ContentChangeObserver(zzci parent) {
        // A null Handler makes notifications run on the thread that sends them, with no posting.
        super(null);
        this.type = 2;
        this.target = parent;
    }

    public ContentChangeObserver(CursorHolder holder) {
        // new Handler() binds to the constructing thread's Looper, so this constructor needs a
        // Looper thread, and changes are then handled there.
        super(new Handler());
        this.type = 0;
        this.target = holder;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.type) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.type) {
            case 0: {
                CursorHolder holder = (CursorHolder) this.target;
                // If the holder is disabled or its cursor is null or closed, the requery is
                // skipped and requeried keeps its old value.
                if (holder.enabled && holder.cursor != null && !holder.cursor.isClosed()) {
                    holder.requeried = holder.cursor.requery();
                }
                break;
            }
            case 2: {
                zzci parent = (zzci) this.target;
                synchronized (parent.d) {
                    parent.e = null;
                    zzcw.j.incrementAndGet();
                }
                // Listeners are called under the parent's lock only after the lock on parent.d is
                // released, so the two locks are never held together.
                synchronized (parent) {
                    for (zzcn listener : (ArrayList<zzcn>) parent.f) {
                        listener.a();
                    }
                }
                break;
            }
            default:
                super.onChange(selfChange);
                break;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (this.type) {
            case 1:
                v_2 compat = (v_2) this.target;
                compat.c();
                break;
            default:
                super.onChange(selfChange, uri);
                break;
        }
    }
}
