package tasks;

import android.view.ViewGroup;

import app.menu.CircularMenuView;

/**
 * The waiting spinner's clock (kind 9): about ten times a second it advances the elapsed time and
 * the highlighted dot and reposts itself; once the view is fading it removes the view.
 */
public final class HideTask implements Runnable {
    public final int kind;
    public final CircularMenuView view;

    public HideTask(int kind, CircularMenuView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.fading) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return;
        }
        view.elapsed = System.currentTimeMillis() - view.startTime;
        view.selectedIndex = (view.selectedIndex + 1) % 8;
        view.invalidate();
        view.handler.postDelayed(this, 100);
    }
}
