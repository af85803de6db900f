/*
 * Interface bound to TargetComponent that inherits WebtobMainActivity.ConferenceDependencies and
 * declares nothing itself.
 */
package unnamed;

@OriginatingElement(topLevelClass = WebtobMainActivity.class)
@InstallIn(TargetComponent.class)
@EntryPointMarker
public interface ActivityComponent extends WebtobMainActivity.ConferenceDependencies {
}
