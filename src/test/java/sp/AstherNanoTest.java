/*
 * Runs AstherNano in the real Robocode engine against sample robots and checks its behaviour from
 * recorded turn snapshots and final results. The fight helper fills Turns and Results through
 * listener callbacks, and each test reads them only after the battle has finished.
 */
package sp;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.util.Utils;

public class AstherNanoTest
{
    private final List<ITurnSnapshot> Turns = new ArrayList<>();

    private BattleResults[] Results;//AstherNano first

    private void fight(int Rounds, String Enemy, RobotSetup[] Setups)
    {//Runs a battle in the real engine, keeping its turn snapshots and results
        RobocodeEngine Engine = new RobocodeEngine(new File("target"));
        Engine.addBattleListener(new BattleAdaptor()
        {
            public void onTurnEnded(TurnEndedEvent Event) { Turns.add(Event.getTurnSnapshot()); }

            public void onBattleCompleted(BattleCompletedEvent Event) { Results = Event.getIndexedResults(); }
        });
        // Arguments are inactivity time 450, gun cooling rate 0.1, sentry border 50 and visible
        // enemy names; passing true to runBattle blocks until the battle completes, so Results is
        // set before the asserts run.
        Engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), Rounds, 450, 0.1, 50, false,
            Engine.getLocalRepository("sp.AstherNano*," + Enemy), Setups), true);
        Engine.close();
    }

    @Test
    public void fightsWholeBattle()
    {
        fight(3, "sample.SpinBot", null);
        assertEquals("sp.AstherNano*", Results[0].getTeamLeaderName());
        assertTrue(Results[0].getBulletDamage() > 0);
    }

    @Test
    public void radarLocksAndBodyDrivesPerpendicularLegs()
    {
        fight(1, "sample.Walls", null);
        int Counted = 0, Locked = 0, Perpendicular = 0, Reversals = 0;
        double LastVelocity = 0;
        for (ITurnSnapshot Turn : Turns)
        {
            IRobotSnapshot Me = Turn.getRobots()[0], Enemy = Turn.getRobots()[1];
            // Early turns are skipped to give the radar time to find the enemy, and dead robots
            // have no meaningful bearing.
            if (Turn.getTurn() <= 20 || Me.getState() == RobotState.DEAD || Enemy.getState() == RobotState.DEAD)
            {
                continue;
            }
            // atan2 of dx over dy gives the Robocode heading convention, zero north and clockwise,
            // so an enemy due east yields pi/2.
            double Direction = Math.atan2(Enemy.getX() - Me.getX(), Enemy.getY() - Me.getY());
            Counted++;
            if (Math.abs(Utils.normalRelativeAngle(Me.getRadarHeading() - Direction)) < Math.PI / 8) { Locked++; }
            // Counts the body as perpendicular when it is within pi/8 of 90 degrees on either side
            // of the enemy bearing.
            if (Math.abs(Math.abs(Utils.normalRelativeAngle(Me.getBodyHeading() - Direction)) - Math.PI / 2) < Math.PI / 8) { Perpendicular++; }
            if (Me.getVelocity() * LastVelocity < 0) { Reversals++; }
            // Zero velocity keeps the last nonzero value, so a stop followed by reversing still
            // counts as one reversal.
            if (Me.getVelocity() != 0) { LastVelocity = Me.getVelocity(); }
        }
        assertTrue(Counted > 100 && Locked >= 0.9 * Counted);
        assertTrue(Perpendicular > Counted / 2);
        assertTrue(Reversals >= 4);
    }

    @Test
    public void gunLearnsOffsetAndHitsSittingTarget()
    {
        fight(1, "sample.SittingDuck", new RobotSetup[] { new RobotSetup(84.0, 506.0, 0.0), new RobotSetup(460.0, 473.0, 0.0) });
        assertEquals(1, Results[0].getRank());
        for (ITurnSnapshot Turn : Turns)
        {
            for (IBulletSnapshot Bullet : Turn.getBullets())
            {
                // Every bullet fired by AstherNano, index 0, must have power exactly 1.1.
                assertTrue(Bullet.getOwnerIndex() != 0 || Bullet.getPower() == 1.1);
            }
        }
    }
}
