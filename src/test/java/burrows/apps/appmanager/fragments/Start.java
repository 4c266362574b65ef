/*
 * Builds the harness with no apps of its own and prints one text screen. The screen has the
 * toolbar title, then the tabs with the selected one in brackets (tabs A and B with A selected
 * give "[A] B "), then one line per app row with its name, package and size. Nothing is asserted,
 * so the output is only for reading.
 */
package burrows.apps.appmanager.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import burrows.apps.appmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app in its host, Robolectric, and prints what the screen shows. Not part of the test
 * run: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void showMainScreen() throws Exception {
        // No packages are added, so any rows listed are ones the Robolectric package manager
        // already holds.
        Harness h = new Harness();
        TabLayout tabs = (TabLayout) h.activity.findViewById(R.id.tabs);
        StringBuilder screen = new StringBuilder("\n== " + ((Toolbar) h.activity.findViewById(R.id.toolbar)).getTitle() + "\n");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(tabs.getTabAt(i).isSelected() ? "[" + tabs.getTabAt(i).getText() + "] " : tabs.getTabAt(i).getText() + " ");
        }
        List<String> names = h.column(h.apps(), R.id.appAppName);
        List<String> packages = h.column(h.apps(), R.id.appPackageName);
        List<String> sizes = h.column(h.apps(), R.id.appPackageSize);
        // The three columns are read separately and indexed by the names list, which assumes that
        // all three have the same length.
        for (int i = 0; i < names.size(); i++) {
            screen.append("\n  ").append(names.get(i)).append(" | ").append(packages.get(i)).append(" | ").append(sizes.get(i));
        }
        System.out.println(screen);
    }
}
