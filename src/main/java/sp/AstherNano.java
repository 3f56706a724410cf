package sp;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class AstherNano extends AdvancedRobot
{
    private double EnemyAbsBearing;//Enemy Bearing

    private double EnemyDistance;//Enemy Distance

    /**
     * Static, so the learned offset carries over between rounds.
     */
    private static double OffsetAngle;//Offset Angle for Targeting with Nano

    private double DistanceTraveled;//Distance the bullet travelled after firing

    private double StartBearing;//Enemy bearing when firing

    /**
     * Turning the radar 1.9 times the gap overshoots the enemy, keeping it inside the scan arc.
     */
    public void onScannedRobot(ScannedRobotEvent event)
    {//Reimplementing Radar

        EnemyAbsBearing = getHeadingRadians() + event.getBearingRadians();//Getting Enemy Bearing
        EnemyDistance = event.getDistance();//Getting Enemy Distance
        //Applying Reimplemented Radar
        setTurnRadarRightRadians(1.9 * Utils.normalRelativeAngle(EnemyAbsBearing - getRadarHeadingRadians()));
    }

    public void run()
    {//Setting up bot
        setAdjustRadarForGunTurn(true);//Keeps Radar still when the gun turns
        setAdjustGunForRobotTurn(true);//Keeps Gun still when the robot turns
        setTurnRadarRightRadians(Double.POSITIVE_INFINITY);//Spin radar until the enemy is found
        DistanceTraveled = -1;//No bullet being tracked
        int ClockWise = 1;
        while(true)
        {//Main Loop
            //Setting the turn of the robot to keep it perpendicular to the enemy
            setTurnRightRadians(Utils.normalRelativeAngle(EnemyAbsBearing - getHeadingRadians() - (Math.PI / 2)));
            //Applying Offset Angle calculated with nano
            setTurnGunRightRadians(Utils.normalRelativeAngle(EnemyAbsBearing - getGunHeadingRadians() + OffsetAngle));

            //Setting up back and forth movement
            if(getDistanceRemaining() == 0)
            {
                setAhead(ClockWise * 300);
                // Reverses direction for the next 300 pixel leg.
                ClockWise *= -1;
            }
            //Setting up Targeting with Nano
            //Adds up dist traveled after firing
            if(DistanceTraveled >= 0) { DistanceTraveled+=16.7; }
            // Power 1.1 bullets move 20 - 3 * 1.1 = 16.7 per tick, so once the summed distance
            // passes the enemy distance the shot has arrived and the bearing change since firing
            // enters the offset with weight one tenth.
            if(DistanceTraveled > EnemyDistance)
            {
                //Recalculating Offset Angle using running average
                OffsetAngle = (OffsetAngle * 9 + Utils.normalRelativeAngle(EnemyAbsBearing - StartBearing))/10;
                DistanceTraveled = -1;
            }
            //Firing the gun when no bullet is being tracked
            if (DistanceTraveled < 0 && setFireBullet(1.1) != null)
            {
                // Tracking starts only when setFireBullet returned a bullet; null means no shot
                // left.
                DistanceTraveled = 0;
                StartBearing = EnemyAbsBearing;
            }
            execute();//Perform all actions
        }
    }
}
