package net.vallavan.betterspawnpoint;

/**
 * Thin wrappers that send all mod messages through the single "Better Spawnpoint" logger.
 */
public class Utils {
    /**
     * Logs an informational message to the mod logger.
     * @param message The message to log.
     */
    public static void logInfo(String message) {
        BetterSpawnpoint.LOGGER.info(message);
    }

    /**
     * Logs a warning message to the mod logger.
     * @param message The warning message to log.
     */
    public static void logWarn(String message) {
        BetterSpawnpoint.LOGGER.warn(message);
    }

    /**
     * Logs an error message with throwable to the mod logger.
     * @param message The error message to log.
     * @param throwable The throwable responsible for the error.
     */
    public static void logError(String message, Throwable throwable) {
        // The throwable is passed on so its stack trace is logged with the message.
        BetterSpawnpoint.LOGGER.error(message, throwable);
    }
}
