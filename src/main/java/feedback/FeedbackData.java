/*
 * The working files of one feedback: a fresh folder under the app's files (feedback/<time>/) that
 * holds the event JSON, the path of the archive that is sent, and the attached files (selectedPaths,
 * also read as images). owner is the feedback screen.
 */
package feedback;

import com.common.baselibrary.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public final class FeedbackData {

    public final String fileDirectory;
    public final String jsonFilePath;
    public final String filePath;
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    /** The same list as selectedPaths. */
    public final ArrayList<String> images = selectedPaths;
    public Object owner;

    public FeedbackData() {
        File root = new File(BaseApplication.getInstance().getFilesDir(), "feedback");
        String name = String.valueOf(System.currentTimeMillis());
        fileDirectory = new File(root, name).getPath() + File.separator;
        jsonFilePath = fileDirectory + "event.json";
        filePath = new File(root, name + ".zip").getPath();
    }
}
