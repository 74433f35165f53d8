/*
 * Smoke test that the launched game draws the mod's coordinates line, with 12.4 and -3.6 floored
 * to 12 and -4.
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LaunchTest extends HostTest {
    @Test
    void launcherLoadsTheModWhoseHudDrawsTheCoordinates() {
        client.player.setPos(12.4, 70, -3.6);
        assertTrue(frame().contains("text 'X 12  Y 70  Z -4' at 6,6 width 96 color FFFFFFFF"), String.join("\n", frame()));
    }
}
