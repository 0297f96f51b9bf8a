package app.widget;

/** The style set that a screen is built with; config.MenuConfig is the one the app has. */
public interface ScreenConfig {
}
