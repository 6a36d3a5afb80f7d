package app.config4;

/**
 * Gives the name of the backend environment the app talks to.
 */
public interface EnvironmentProvider {
    String getEnvironment();
}
