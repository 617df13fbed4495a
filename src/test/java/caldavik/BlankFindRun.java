package caldavik;

import java.awt.Dialog;
import java.io.File;

/**
 * Run in a child JVM by EditMenuTest, since a blank search once hung the event thread: opens the
 * file of args[0] with the caret at args[1], puts one space in Find What, then tries Find Next and
 * Replace All with "x", printing what each left.
 */
public class BlankFindRun extends EditorDriver {

    public static void main(String[] args) throws Exception {
        BlankFindRun run = new BlankFindRun();
        run.controller = startWin();
        run.open(new File(args[0]));
        run.caret(Integer.parseInt(args[1]));
        run.fire("Edit", "Find/Replace");
        answer("Find/Replace introduction", "OK");
        Dialog find = dialog("Find/Replace");
        type(find, 0, " ");
        click(button(find, "Find Next"));
        System.out.println("Find Next: " + answer("Search complete", "OK"));
        click(button(find, "Search and Replace"));
        type(find, 1, "x");
        click(button(find, " Replace All "));
        System.out.println("after Replace All: " + run.text());
        System.exit(0);
    }
}
