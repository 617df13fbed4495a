package caldavik;

import java.io.File;

/**
 * Run in a child JVM by DocumentMenuTest, since Exit ends the JVM: opens and edits the file of
 * args[0], cancels one Exit, then exits dropping the edit and saves the log to args[1].
 */
public class ExitRun extends EditorDriver {

    public static void main(String[] args) throws Exception {
        ExitRun run = new ExitRun();
        run.controller = startWin();
        run.open(new File(args[0]));
        onEdt(() -> { run.controller.view.gethActiveTArea().insert("edit ", 0); return null; });
        run.fire("Document", "Exit");
        answer("Select an Option", "Cancel");
        System.out.println("after cancel, open documents: " + onEdt(() -> run.controller.view.workDesk.getAllFrames().length));
        run.fire("Document", "Exit");
        answer("Select an Option", "No");
        answer("Save log", "Save & Exit");
        choose("Save", new File(args[1]));
        Thread.sleep(20000);
        System.exit(3);
    }
}
