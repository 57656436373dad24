package engine;

/**
 * The empty holder that WidgetProvider's pool factory creates for kind 10; the pool fills it.
 */
public final class DigestCollector {
}
