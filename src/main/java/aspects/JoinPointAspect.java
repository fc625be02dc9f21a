package aspects;

import com.peltalia.mycity.utils.Logger;

import org.aspectj.lang.JoinPoint;

/**
 * The adapters' tracing aspect: one instance, whose advice logs the join point it is handed.
 */
public final class JoinPointAspect {

    private static final JoinPointAspect INSTANCE = new JoinPointAspect();

    private JoinPointAspect() {
    }

    public static JoinPointAspect aspectOf() {
        return INSTANCE;
    }

    public static void advise(JoinPoint joinPoint) {
        Logger.info("JoinPointAspect", joinPoint.toShortString());
    }
}
