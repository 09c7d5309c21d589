package app.core;

/** Marks a screen that hosts the page bridge ({@link JsBridge}); it asks nothing of it. */
public interface ActivityCallback {
}
