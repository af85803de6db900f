/*
 * Passes three fields of a ShaderSpec to ShaderConfig.f, e and g in that order. The private
 * constructor prevents instances.
 */
package unnamed;

public class ConfigApplier {
    public static void apply(@NonNull ShaderSpec shaderSpec) {
        ShaderConfig.f(shaderSpec.maxExtraLayers);
        ShaderConfig.e(shaderSpec.maxJoins);
        ShaderConfig.g(shaderSpec.useHighQualityOutput);
    }
    private ConfigApplier() {}
}
