/*
 * Interface that supplies a Config through a single getter.
 */
package unnamed

interface ConfigProvider {
    fun getConfig(): Config
}
