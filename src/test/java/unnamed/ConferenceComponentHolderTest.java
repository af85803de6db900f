/*
 * Builds a ConferenceComponentHolder whose factory returns a new, empty Probe on each call, and
 * checks its lifecycle. generatedComponent throws IllegalAccessException before create and after
 * release, every create replaces the component, and EntryPoints.get on the holder returns the
 * current one.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import dagger.hilt.EntryPoints;

import org.junit.Test;

/** The conference's component lives from create() to release(); entry points reach the current one. */
public class ConferenceComponentHolderTest {
    /**
     * Also extends GeneratedComponent so that EntryPoints.get accepts the component and can cast
     * it to Probe.
     */
    interface Probe extends ConferenceComponent, dagger.hilt.internal.GeneratedComponent {
    }

    @Test
    public void eachConferenceGetsItsOwnComponentOnlyBetweenCreateAndRelease() {
        ConferenceComponentHolder holder = new ConferenceComponentHolder(() -> () -> new Probe() { });

        assertThrows(IllegalAccessException.class, holder::generatedComponent);
        holder.create();
        ConferenceComponent first = holder.generatedComponent();
        assertSame(first, EntryPoints.get(holder, Probe.class));
        holder.create();
        assertNotSame(first, holder.generatedComponent());
        holder.release();
        assertNull(holder.getComponentOrNull());
        assertThrows(IllegalAccessException.class, holder::generatedComponent);
    }
}
