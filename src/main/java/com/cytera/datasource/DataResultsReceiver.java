/*
 * Forwards results delivered to this ResultReceiver to a weakly held listener that callers assign
 * after construction, silently dropping results when no listener is set or it has been collected.
 */
package com.cytera.datasource;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public class DataResultsReceiver extends ResultReceiver
{
    public interface ResultListener
    {
        public abstract void onDataResult(int resultCode, Bundle resultData);
    }

    /**
     * Starts null; the weak reference means this receiver never keeps the listener alive.
     */
    public WeakReference<ResultListener> listener;

    public DataResultsReceiver(Handler handler)
    {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData)
    {
        // Covers both an unassigned field and a cleared reference.
        ResultListener resultListener = listener == null ? null : listener.get();
        if (resultListener != null)
        {
            resultListener.onDataResult(resultCode, resultData);
        }
    }
}
