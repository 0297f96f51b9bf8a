package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with this id in the activity that context is, or null. */
    public static View find(Context context, int id) {
        if (context instanceof Activity) {
            return ((Activity) context).findViewById(id);
        }
        return null;
    }
}
