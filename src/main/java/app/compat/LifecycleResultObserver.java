/*
 * Ties one keyed registration to a lifecycle. On start it stores a g_2 built from saver and
 * listener in owner.e and hands the listener any result already waiting under the same key. On
 * stop it drops the registration, and on destroy it calls owner.f with the key.
 */
package app.compat;

import androidx.fragment.app.p0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.compat.b_2;
import app.compat.c_2;
import app.compat.g_2;
import app.compat.i_2;

import java.util.HashMap;

/**
 * Responsible for listening for events on a {@link Lifecycle} and cleaning up
 * the state in a corresponding {@link i_2}.
 */
public final class LifecycleResultObserver implements LifecycleEventObserver
{
    public final c_2 listener;
    public final i_2 owner;
    public final String key;
    public final d.a_2 saver;

    public LifecycleResultObserver(i_2 owner, String key, c_2 listener, d.a_2 saver)
    {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
        this.saver = saver;
    }

    @Override
    public final void onStateChanged( LifecycleOwner source, Lifecycle.Event event)
    {
        if (Lifecycle.Event.ON_START.equals( event))
        {
            owner.e.put(key, new g_2( saver, listener));

            if ( owner.f.containsKey(key))
            {
                HashMap pendingResults = owner.f;
                @SuppressWarnings("unchecked") Object pendingResult = pendingResults.get(key);
                // The pending entry is removed before delivery, so a later start does not hand the
                // same result over twice.
                owner.f.remove(key);
                ((p0_2) listener).b(pendingResult);
            }

            b_2 s = owner.g.getParcelable(key);
            if ( s != null )
            {
                // The saved record is likewise removed first; its b and c fields go through
                // saver.c, and the returned value reaches the listener.
                owner.g.remove(key);

                Object parsedResult = saver.c( s.b, s.c);
                ((p0_2) listener).b(parsedResult);
            }
        }
        else if (Lifecycle.Event.ON_STOP.equals( event))
        {
            owner.e.remove(key);
        }
        else if (Lifecycle.Event.ON_DESTROY.equals( event))
        {
            owner.f( key);
        }
    }
}
