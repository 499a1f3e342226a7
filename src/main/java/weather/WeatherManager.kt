/*
 * lazy builds the single instance on the first read of its value; @JvmField exposes instance to
 * Java as a plain field.
 */
package weather

/** The one weather manager of the app, made on first use. */
class WeatherManager private constructor() {
    companion object {
        @JvmField
        val instance: Lazy<WeatherManager> = lazy { WeatherManager() }
    }
}
