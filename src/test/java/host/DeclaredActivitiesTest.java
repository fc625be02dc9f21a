package host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Every activity the manifest declares, started as its callers start it (the extras of the
 * intents they build: {@link Launches}), for a signed-in citizen with the stand-in backend
 * running: each shows its layout (or, where the screen shows only a dialog, that dialog), with no
 * missing resource and no crash.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class DeclaredActivitiesTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> declaredActivities() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher activity = Pattern.compile("<activity[^>]*?android:name=\"([\\w.]+)\"").matcher(manifest);
        List<Object[]> names = new ArrayList<>();
        while (activity.find()) {
            names.add(new Object[] {activity.group(1)});
        }
        return names;
    }

    private final String name;

    public DeclaredActivitiesTest(String name) {
        this.name = name;
    }

    @Test
    public void startsAndInflatesItsLayout() throws Exception {
        StandInServer.ensureStarted();
        SignedInCitizen.signIn(RuntimeEnvironment.getApplication(), String.format("97%08d", Math.abs(name.hashCode()) % 100000000));
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Launches.putExtras(screen, intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        controller.setup();
        Activity started = controller.get();
        MainLooper.settle();
        ViewGroup content = started.findViewById(android.R.id.content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(name + " shows no layout", content != null && content.getChildCount() > 0
                || dialog != null && dialog.isShowing());
    }
}
