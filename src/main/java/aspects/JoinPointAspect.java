package aspects;

import com.peltalia.mycity.utils.Logger;

import org.aspectj.lang.JoinPoint;

/**
 * The advice that AdapterUtils.handleJoinPoint runs for a join point: it logs the join point's
 * signature and arguments. One instance, reached through aspectOf as AspectJ aspects are.
 */
public class JoinPointAspect {

    private static final JoinPointAspect INSTANCE = new JoinPointAspect();

    public static JoinPointAspect aspectOf() {
        return INSTANCE;
    }

    public static void advise(JoinPoint joinPoint) {
        Logger.debug("JoinPointAspect", joinPoint.toLongString());
    }
}
